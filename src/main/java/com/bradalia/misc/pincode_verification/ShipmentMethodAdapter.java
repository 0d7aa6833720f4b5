/*
 * Shows shipment methods in a RecyclerView as one row per item plus a trailing footer row, and
 * keeps at most one method marked selected. Callers hand in the list with setData and a listener
 * with setCallBack. Taps on a row or its radio button run updateList, which flips the selected
 * flags in the shared list, reports the change to the listener and redraws every row. Binding a
 * row whose item is selected reports that selection again, and the T&C label passes the item's
 * link to the listener.
 */
package com.bradalia.misc.pincode_verification;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.misc.pincode_verification.model.ShipmentMethodItem;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.SquareWidthImageView;

import java.util.List;

public class ShipmentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns TYPE_FOOTER only for the position just past the last item.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 0;

    private ShippingSelectionCallBack shippingSelectionCallBack;
    /**
     * Set by reference in setData and changed in place by updateList and reloadList, so the
     * caller's list sees the new selected flags.
     */
    private List<ShipmentMethodItem> mItems;

    /**
     * A null id, a null title and position -1 together mean that nothing is selected.
     */
    public interface ShippingSelectionCallBack {
        void onShippingSelection(@NonNull String id, String title, int position);
        void showTnCs(String link);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipment_method_layout, parent, false);
            return new ShipmentItemViewHolder(view);
        }else if (viewType == TYPE_FOOTER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shipment_method_footer_layout, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShipmentItemViewHolder) {
            ShipmentItemViewHolder shipmentItemViewHolder = (ShipmentItemViewHolder) holder;
            shipmentItemViewHolder.titleText.setText(mItems.get(position).getTitle());
            shipmentItemViewHolder.descriptionText.setText(mItems.get(position).getDescription());
            shipmentItemViewHolder.timeText.setText(mItems.get(position).getTiming());
            // With a discount value, priceText shows getPrice and discountTextVIew shows the
            // discount struck through. Without one, discountTextVIew shows getPrice unstruck and
            // priceText is hidden.
            if (!StringUtils.isNullOrEmpty(mItems.get(position).getDiscountprice())) {
                shipmentItemViewHolder.priceText.setText(mItems.get(position).getPrice());
                shipmentItemViewHolder.discountTextVIew.setText(mItems.get(position).getDiscountprice());
                shipmentItemViewHolder.discountTextVIew.setPaintFlags(shipmentItemViewHolder.discountTextVIew.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                shipmentItemViewHolder.discountTextVIew.setVisibility(View.VISIBLE);
                shipmentItemViewHolder.priceText.setVisibility(View.VISIBLE);
            } else{
                shipmentItemViewHolder.discountTextVIew.setText(mItems.get(position).getPrice());
                // The strike flag is cleared explicitly because a recycled view keeps the paint
                // flags from its earlier bind.
                shipmentItemViewHolder.discountTextVIew.setPaintFlags(shipmentItemViewHolder.discountTextVIew.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                shipmentItemViewHolder.discountTextVIew.setVisibility(View.VISIBLE);
                shipmentItemViewHolder.priceText.setVisibility(View.GONE);
            }
            shipmentItemViewHolder.onwardText.setText(mItems.get(position).getPrice_subtitle());
            // A selected item reports itself to the listener each time its row is bound, not only
            // when it was tapped.
            if (mItems.get(position).isSelected()){
                shippingSelectionCallBack.onShippingSelection(mItems.get(position).getId(), mItems.get(position).getTitle(), position);
            }
            shipmentItemViewHolder.radioButton.setChecked(mItems.get(position).isSelected());
            if(mItems.get(position).getTitle().equalsIgnoreCase("Direct Shipment")){
                shipmentItemViewHolder.imageView.setImageResource(R.drawable.invalid_name);
            }else{
                shipmentItemViewHolder.imageView.setImageResource(R.drawable.path);
            }
            // The label shows only when the item has a tnc object, and the click handler in the
            // holder reads the link from that same object.
            if (mItems.get(position).getTnc() != null){
                shipmentItemViewHolder.tncLabeltext.setText(mItems.get(position).getTnc().getLabel());
                shipmentItemViewHolder.tncLabeltext.setVisibility(View.VISIBLE);
            }else{
                shipmentItemViewHolder.tncLabeltext.setVisibility(View.GONE);
            }

        } else if (holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The text is set but then hidden, so the footer row takes its slot in the list while
            // showing nothing.
            footerViewHolder.footerText.setText(R.string.you_can_change_this_later_in_your_profile);
            footerViewHolder.footerText.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is counted for the footer: 3 items give a count of 4. A null or empty
        // list gives 0, so no footer appears either.
        if (mItems != null && mItems.size() > 0) {
            return mItems.size() + 1;
        }
        return 0;
    }

    /**
     * Returns priceText unchanged when there is no discount text. Otherwise it joins both with a
     * space, e.g. "50" and "80" give "50 80", with "80" struck through.
     */
    public CharSequence displayPrice(String priceText, String discountPriceText){
        if (!StringUtils.isNullOrEmpty(discountPriceText)) {
            SpannableString spannableString = new SpannableString(discountPriceText);
            // The span covers the whole discount text, and TextUtils.concat keeps spans, so only
            // the discount part of the result is struck through.
            spannableString.setSpan(new StrikethroughSpan(), 0, discountPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            CharSequence price = TextUtils.concat(priceText, " ", spannableString);
            return price;
        }
        return priceText;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * No notify method is called here, so the RecyclerView redraws only when something else
     * notifies it.
     */
    public void setData(List<ShipmentMethodItem> items){
        this.mItems = items;

    }

    /**
     * The footer sits at index mItems.size(), one past the last item, so mItems must already be
     * set.
     */
    private boolean isFooterPosition(int position){
        if(position == mItems.size()){
            return true;
        }
        return false;
    }

    public void setCallBack(ShippingSelectionCallBack callBack){
        shippingSelectionCallBack = callBack ;
    }

    public class ShipmentItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.title)
        TextView titleText;

        @BindView(R.id.description_textview)
        TextView descriptionText;

        @BindView(R.id.time_textview)
        TextView timeText;

        @BindView(R.id.radio_button)
        RadioButton radioButton;

        @BindView(R.id.price_textview)
        TextView priceText;

        @BindView(R.id.onward_textview)
        TextView onwardText;

        @BindView(R.id.tnc_label_text)
        TextView tncLabeltext;

        @BindView(R.id.discount_textview)
        TextView discountTextVIew;

        @BindView(R.id.imageview)
        SquareWidthImageView imageView;

        public ShipmentItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The radio button and the whole row both pass the holder's current adapter position
            // to updateList.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateList(getAdapterPosition());
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateList(getAdapterPosition());
                }
            });

           tncLabeltext.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   if (shippingSelectionCallBack != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                       shippingSelectionCallBack.showTnCs(mItems.get(getAdapterPosition()).getTnc().getLink());
                   }

               }
           });
        }
    }


    public class FooterViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.pinCode_footer_text)
        TextView footerText;

        private FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Works like updateList, but each item that is not newly selected is cleared and reported as
     * "nothing selected", and the new selection itself is never reported. E.g. with 3 items and
     * unselected position 1, item 1 becomes selected and the listener gets (null, null, -1) twice,
     * once for item 0 and once for item 2.
     */
    public void reloadList(int position){
        for ( int i = 0 ; i < mItems.size() ; i++){
            // Because the guard runs inside the loop, -1 or a position greater than the size
            // returns before any change and also skips notifyDataSetChanged.
            if (position == -1 || position > mItems.size()){
                return;
            }
            if (!mItems.get(position).isSelected() && i == position){
                mItems.get(position).setSelected(true);
            } else {
                mItems.get(i).setSelected(false);
                if (shippingSelectionCallBack != null){
                    shippingSelectionCallBack.onShippingSelection(null, null, -1);
                }
            }

        }

        notifyDataSetChanged();
    }

    // Toggles the item at the given position and deselects all others
    public void updateList(int position){

        // Tapping an already selected item deselects it, so every item ends unselected, and that
        // is reported with nulls and -1. Every other item is deselected silently.
        for ( int i = 0 ; i < mItems.size() ; i++){

            if (position == -1 || position > mItems.size()){
                return;
            }
            // The flag at position is read again on each pass, so once it is set at i == position,
            // later passes take the else branch. E.g. with 3 items, item 1 selected and position 0
            // tapped: pass 0 selects item 0 and reports (id, title, 0), and passes 1 and 2 clear
            // items 1 and 2 without any report.
            if (!mItems.get(position).isSelected() && i == position){
                mItems.get(position).setSelected(true);
                if (shippingSelectionCallBack != null){
                    shippingSelectionCallBack.onShippingSelection(mItems.get(position).getId(), mItems.get(position).getTitle(), position);
                }
            } else{

                mItems.get(i).setSelected(false);
                if (shippingSelectionCallBack != null && i == position){
                    shippingSelectionCallBack.onShippingSelection(null, null, -1);
                }
            }
        }
        // Redraws every row, which rebinds the selected row and so reports its selection a second
        // time through onBindViewHolder.
        notifyDataSetChanged();
    }
}
