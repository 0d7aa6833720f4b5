/*
 * Shows wallet transactions as rows in a footer-loading list. Each item fills one row layout with
 * its title, amount, date, order ID, optional promo text and image. A row tap passes the row's
 * position and redirect URL to the registered CallBack. Every row uses a single view type.
 */
package com.bradalia.wallet.features.wallet_page.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.HorizontalTwoTextView;
import com.bradalia.views.widgets.SquareWidthImageView;
import com.bradalia.wallet.models.WalletItem;

public class WallerTransactionAdapter extends FooterLoaderAdapter<WalletItem> {

    public static final int CLOSET_ITEM_VIEW_TYPE = 3;

    private ImageProvider imageProvider;
    private LayoutInflater layoutInflater;
    private CallBack mCallBack;
    /**
     * Read once at construction and used to pick the image size URL.
     */
    private int densityDpi;
    private String promoText = "Promo";

    public WallerTransactionAdapter(Context context, ImageProvider imageProvider) {
        super(context);
        this.imageProvider = imageProvider;
        layoutInflater = LayoutInflater.from(context);
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public long getYourItemId(int i) {
        // The stable ID is the hash of the item's id, so equal ids give equal IDs.
        return items.get(i).getId().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        return new WalletOrderItemViewHolder(layoutInflater.inflate(R.layout.layout_wallet_order_single_item,
                parent, false));
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof WalletOrderItemViewHolder) {
            final WalletOrderItemViewHolder holder = (WalletOrderItemViewHolder) viewHolder;
            final WalletItem item = items.get(position);

            holder.headerTextView.setText(item.getTitle());
            holder.subHeaderTextView.setText(item.getAmountText());
            holder.dateText.setText(item.getTimeStamp());

            holder.orderIdTextView.setText(item.getOrderId());
            // A promo text such as "X" shows as "Promo X"; otherwise the subtext is set to empty
            // so a reused row drops the previous item's promo.
            if (!StringUtils.isNullOrEmpty(item.getPromoText())) {
                holder.orderIdTextView.setSubText((promoText
                        + " " + item.getPromoText()));
            } else {
                holder.orderIdTextView.setSubText("");
            }

            // Without an image the placeholder is loaded, which also replaces any image left in a
            // reused row.
            if (item.getImage() != null) {
                imageProvider.displayImage(item.getImage().getSmallUrl(densityDpi),0.3f,
                        holder.imageView);
            } else {
                imageProvider.loadResource(R.drawable.image_placeholder_profile,
                        holder.imageView);
            }
            // The listener goes on parentLayout and captures position and item at bind time;
            // setCallback must have been called before a tap, since mCallBack is used unchecked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   mCallBack.onItemClicked(position,item.getRedirectUrl());
                }
            });
        }
    }

    public void setCallback(CallBack callback) {
        this.mCallBack = callback;
    }


    @Override
    public int getViewType(int position) {
        // Every position reports the same type, and isValidViewType accepts only that one.
        return CLOSET_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean isValidViewType(int viewType) {
        return viewType == CLOSET_ITEM_VIEW_TYPE;
    }

    /**
     * ButterKnife.bind fills the fields in the constructor; itemView here is the bound
     * parentLayout and hides ViewHolder.itemView.
     */
    public class WalletOrderItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.header_tv)
        TextView headerTextView;
        @BindView(R.id.sub_header_tv)
        TextView subHeaderTextView;
        @BindView(R.id.order_id_tv)
        HorizontalTwoTextView orderIdTextView;
        @BindView(R.id.order_date_tv)
        TextView dateText;
        @BindView(R.id.imageview)
        SquareWidthImageView imageView;
        @BindView(R.id.parentLayout)
        RelativeLayout itemView;


        public WalletOrderItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Receives the tapped row's adapter position and its redirect URL.
     */
    public interface CallBack{
        void onItemClicked(int position,String url);
    }

}
