/*
 * Shows ship-back request items in a recycler list built on FooterLoaderAdapter, with one row
 * layout for every item. The base adapter calls the getYour and bindYour hooks. Each new holder
 * binds its widgets and registers click listeners, and bindYourViewHolder passes the item to
 * setSBSItem, which fills in text, image, status tint and up to two action buttons. Clicks are
 * forwarded, with the holder's adapter position, to the ClickCallback set through setCallback;
 * with no callback set they are ignored. Colors, screen density and the image provider are read
 * once in the constructor and shared by every holder.
 */
package com.bradalia.sbs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.orders.models.OrderDisplayDetails;
import com.bradalia.orders.models.utils.ResourceUtils;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.sbs.model.ShipBackRequestItem;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.SquareWidthImageView;
import com.bradalia.views.widgets.home.holders.AdapterCallbacks;

public class ShipBackRequestAdapter extends FooterLoaderAdapter<ShipBackRequestItem> {

    /**
     * getViewType returns this value for every position, and isValidViewType accepts only this
     * value.
     */
    private static final int VIEWTYPE = 12;
    private LayoutInflater inflater;
    private ShipBackRequestAdapter.ClickCallback clickCallback;

    /**
     * Screen density, read once at construction and passed to getThumbnailUrl so the thumbnail
     * requested suits the display.
     */
    private int densityDpi;

    private int white100Color;
    private final int black20Color;
    private final int failColor;
    private ImageProvider imageProvider;

    /**
     * Reads the colors and density from the given context once; every holder created later uses
     * these stored values.
     */
    public ShipBackRequestAdapter(Context context,ImageProvider imageProvider) {
        super(context);
        this.imageProvider = imageProvider;
        this.inflater = LayoutInflater.from(context);
        this.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        black20Color = ContextCompat.getColor(context, R.color.black_20_percent);
        failColor = ContextCompat.getColor(context, R.color.order_track_fail_red);
        white100Color = ContextCompat.getColor(context, R.color.white_100_percent);
        ContextCompat.getColor(context, R.color.theme_app);
    }

    @Override
    public long getYourItemId(int i) {
        return items.get(i).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_order_layout_new, viewGroup, false);
        return new SBSViewHolder(view);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Relies on being called only for positions inside items, and on every holder being an
        // SBSViewHolder, since the cast is unchecked.
        ShipBackRequestItem item = items.get(i);
        SBSViewHolder holder = (SBSViewHolder) viewHolder;
        holder.setSBSItem(item);
    }

    public void setCallback(ShipBackRequestAdapter.ClickCallback callback) {
        this.clickCallback = callback;
    }

    @Override
    public int getViewType(int position) {
        return VIEWTYPE;
    }

    @Override
    public boolean isValidViewType(int viewType) {
        return viewType == VIEWTYPE;
    }

    /**
     * Receiver for row interactions. Each method gets the adapter position of the clicked row, and
     * the CTA methods also get the link or API address taken from the item's display details.
     */
    public interface ClickCallback extends AdapterCallbacks.PostCallback, AdapterCallbacks
            .GenericCallback,AdapterCallbacks.DeepLinkCallback {
        void onTrackClicked(int position);
        void onOptionsClicked(@NonNull View itemView, int position);
        void onProductImageClicked(int position);
        void onSellerNameClicked(int position);
        void onCTAButtonClicked(@NonNull String uri,int position);
        void onCTAApiClicked(@NonNull String uri,int position);
    }

    /**
     * This is an inner (non-static) class, so its listeners read clickCallback and items from the
     * enclosing adapter at click time, not at creation.
     */
    public class SBSViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_id_textview)
        TextView orderIdText;
        @BindView(R.id.processing_date)
        TextView createdOnDate;

        @BindView(R.id.product_imageview)
        SquareWidthImageView productImageView;
        @BindView(R.id.product_title_textview)
        TextView productTitleText;
        @BindView(R.id.product_subtitle_textview)
        TextView productSubTitleText;
        @BindView(R.id.options_imageview)
        ImageView optionsImageView;

        @BindView(R.id.track_title_textview)
        TextView trackTitletext;

        @BindView(R.id.status_imageview)
        ImageView statusIcon;
        @BindView(R.id.left_drawable)
        ImageView ctaLeftDrawable;
        @BindView(R.id.right_drawable)
        ImageView ctaRightDrawable;
        @BindView(R.id.status_title_textview)
        TextView statusTitleText;
        @BindView(R.id.status_subtitle_textview)
        TextView statusSubTitleText;

        @BindView(R.id.process_status_text)
        TextView stateTitleText;
        @BindView(R.id.delivery_date_textview)
        TextView stateSubTitleText;

        @BindView(R.id.left_button)
        TextView leftButton;
        @BindView(R.id.right_button)
        TextView rightButton;

        @BindView(R.id.divider2)
        View buttonDivider;

        @BindView(R.id.parent_layout)
        ConstraintLayout parentLayout;

        @BindView(R.id.left_button_layout)
        LinearLayout leftButtonLayout;
        @BindView(R.id.right_button_layout)
        LinearLayout rightButtonLayout;

        public SBSViewHolder(View view) {
            super(view);

            // Binds the annotated fields before the listeners below dereference them. Moving this
            // after them would fail with a null reference.
            ButterKnife.bind(this, view);

            // Image and title clicks both report onProductImageClicked. The position may be -1
            // (RecyclerView.NO_POSITION) during a layout change and is passed on unchecked here.
            productImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallback != null) {
                        clickCallback.onProductImageClicked(getAdapterPosition());
                    }
                }
            });

            optionsImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((clickCallback != null) && (optionsImageView != null)) {
                        clickCallback.onOptionsClicked(optionsImageView, getAdapterPosition());
                    }
                }
            });

            productTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickCallback != null){
                        clickCallback.onProductImageClicked(getAdapterPosition());
                    }
                }
            });

            productSubTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickCallback != null){
                        clickCallback.onSellerNameClicked(getAdapterPosition());
                    }
                }
            });

            leftButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickCallback != null){
                        int adapterpos = getAdapterPosition();
                        // Skips negative positions such as NO_POSITION (-1) and the position equal
                        // to items.size(), which has no item. For example, with 5 items a click
                        // reported at position 5 returns here.
                        if (adapterpos < 0 || adapterpos == items.size())
                            return;
                        String url = items.get(getAdapterPosition()).getDisplayDetails().getLeftButtonlink();
                        String apiUrl = items.get(getAdapterPosition()).getDisplayDetails().getLeftButtonapi();
                        // A non-empty API address takes precedence over the link. When the API
                        // address is set, onCTAApiClicked fires and the link is not used. When it
                        // is null or empty, the link is passed as is to onCTAButtonClicked.
                        if(!StringUtils.isNullOrEmpty(apiUrl)){
                            clickCallback.onCTAApiClicked(apiUrl,getAdapterPosition());
                        }else{
                            clickCallback.onCTAButtonClicked(url,getAdapterPosition());
                        }
                    }
                }
            });

            rightButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickCallback != null){
                        int adapterpos = getAdapterPosition();
                        // Uses the same position guard and API-before-link choice as the left
                        // button, but reads the right-button fields.
                        if (adapterpos < 0 || adapterpos == items.size())
                            return;
                        String url = items.get(getAdapterPosition()).getDisplayDetails().getRightButtonlink();
                        String apiUrl = items.get(getAdapterPosition()).getDisplayDetails().getRightButtonapi();
                        if(!StringUtils.isNullOrEmpty(apiUrl)){
                            clickCallback.onCTAApiClicked(apiUrl,getAdapterPosition());
                        }else{
                            clickCallback.onCTAButtonClicked(url,getAdapterPosition());
                        }
                    }
                }
            });


            // Taps on the row's parent layout report onTrackClicked.
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickCallback != null){
                        clickCallback.onTrackClicked(SBSViewHolder.this.getAdapterPosition());
                    }
                }
            });

        }

        /**
         * Each optional view is explicitly shown or hidden on every bind, because holders are
         * recycled and would otherwise keep the previous item's state.
         */
        public void setSBSItem(@NonNull ShipBackRequestItem item) {

            // With an SBS number of 123, the header reads "SBS ID #123".
            orderIdText.setText("SBS ID #"+item.getSbsNumber());
            String date = item.getPrintTimestamp();
            if(StringUtils.isNullOrEmpty(date)){
                createdOnDate.setVisibility(View.GONE);
            }else{
                createdOnDate.setText(date);
                createdOnDate.setVisibility(View.VISIBLE);
            }

             // get image
            ProductImageItem productImage = item.getImage();
            // Without an image, the placeholder resource is loaded into the same view, replacing
            // any image left from a recycled row.
            if (productImage != null) {
                imageProvider.displayImage(productImage.getThumbnailUrl(densityDpi),
                        0.3f, productImageView);
            } else {
                imageProvider.loadResource(R.drawable.image_placeholder_profile, productImageView);
            }

            productTitleText.setText(item.getPostTitle());
            if(!StringUtils.isNullOrEmpty(item.getPostSubTitle())){
                productSubTitleText.setText(item.getPostSubTitle());
            }else{
                // Set to an empty string when missing, so no subtitle text from a recycled row
                // remains.
                productSubTitleText.setText("");
            }
            // Display details are dereferenced without a null check, so each item must carry them.
            OrderDisplayDetails displayDetails = item.getDisplayDetails();

            trackTitletext.setText(displayDetails.getGroup());
            statusTitleText.setText(displayDetails.getTitle());
            statusSubTitleText.setText(displayDetails.getSubtitle());

            stateTitleText.setText(displayDetails.getStateTitle());
            String bgColor = displayDetails.getStateColor();
            // getStateColor must be a string that Color.parseColor accepts, such as "#RRGGBB".
            // Otherwise parseColor throws and the bind fails.
            stateTitleText.setBackgroundColor(Color.parseColor(bgColor));

            String stateSubtitle = displayDetails.getStateSubTitle();
            if(StringUtils.isNullOrEmpty(stateSubtitle)){
                stateSubTitleText.setVisibility(View.GONE);
            }else{
                stateSubTitleText.setVisibility(View.VISIBLE);
                stateSubTitleText.setText(stateSubtitle);
            }

            // The left button is shown only when its label is non-empty. The label also selects
            // the icon through ResourceUtils.
            if(!StringUtils.isNullOrEmpty(displayDetails.getLeftButtonLabel())){
                leftButtonLayout.setVisibility(View.VISIBLE);
                buttonDivider.setVisibility(View.VISIBLE);
                leftButton.setText(displayDetails.getLeftButtonLabel());
                int id = ResourceUtils.getOrderCtaResources(displayDetails.getLeftButtonLabel());
                // A resource id of 0 means no drawable matches the label, and the icon background
                // is cleared.
                if(id != 0){
                    ctaLeftDrawable.setBackgroundResource(id);
                }else{
                    ctaLeftDrawable.setBackgroundResource(0);
                }
            }else{
                buttonDivider.setVisibility(View.GONE);
                leftButtonLayout.setVisibility(View.GONE);
            }

            if(!StringUtils.isNullOrEmpty(displayDetails.getRightButtonLabel())){
                // The divider is set again here, so its final state depends only on the right
                // label. For example, a left label with an empty right label leaves the divider
                // GONE.
                buttonDivider.setVisibility(View.VISIBLE);
                rightButtonLayout.setVisibility(View.VISIBLE);
                rightButton.setText(displayDetails.getRightButtonLabel());
                int id =ResourceUtils.getOrderCtaResources(displayDetails.getRightButtonLabel());
                if(id != 0){
                    ctaRightDrawable.setBackgroundResource(id);
                }else{
                    ctaRightDrawable.setBackgroundResource(0);
                }
            }else{
                buttonDivider.setVisibility(View.GONE);
                rightButtonLayout.setVisibility(View.GONE);
            }

            // getStatus must be non-null, because it is compared below. "failure" and "disabled",
            // in any case, use the fixed fail and 20% black colors. Any other status parses
            // getColor, which must then be a valid color string.
            int resourceId = ResourceUtils.getOrderTrackDrawableResourceId(displayDetails.getStatus());
            int color;
            if (displayDetails.getStatus().equalsIgnoreCase("failure"))
                color = failColor;
            else if (displayDetails.getStatus().equalsIgnoreCase("disabled"))
                color = black20Color;
            else
                color = Color.parseColor(displayDetails.getColor());

            if (resourceId != 0) {
                statusIcon.setImageResource(resourceId);

                Drawable drawable = statusIcon.getDrawable();
                // mutate gives this view its own drawable state, so the MULTIPLY tint does not
                // spread to other views that share the same resource.
                drawable.mutate();
                drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            } else {
                // A status with no matching drawable (id 0) clears the icon, so a recycled row
                // shows none.
                statusIcon.setImageDrawable(null);
            }

        }

    }

    private void tintTrackViews(@NonNull ImageView icon, @NonNull TextView title, int color) {
        if (color == -1) {
            color = white100Color;
        }

        // icon
        Drawable drawable = icon.getDrawable();
        if (drawable != null)
            drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

        // title
        title.setTextColor(color);

    }

}
