/*
 * Supplies RecyclerView rows for a paged list of bought orders. It builds on FooterLoaderAdapter,
 * which holds the items list and calls the getYour and bindYour hooks here. Each row is inflated
 * from one layout and wrapped in an OrderViewHolder, whose fields are bound by ButterKnife.
 * Binding a position hands that item to setOrderItem, which fills the texts, the image, the
 * call-to-action buttons and a tinted status icon. Taps on parts of a row go to the ClickCallback
 * set through setClickCallback, together with the adapter position, and every listener ignores
 * taps while no callback is set.
 */
package com.bradalia.orders.features.feed.sections;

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
import com.bradalia.orders.models.OrderBoughtItem;
import com.bradalia.orders.models.OrderDisplayDetails;
import com.bradalia.orders.models.utils.ResourceUtils;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.SquareWidthImageView;

public class OrderAdapter2 extends FooterLoaderAdapter<OrderBoughtItem>{

    /**
     * The only view type this adapter creates for its rows. isValidViewType rejects any other
     * value.
     */
    private static final int VIEWTYPE = 12;

    private LayoutInflater inflater;
    private ImageProvider imageProvider;
    /**
     * Screen density, used to pick a thumbnail URL sized for the device.
     */
    private int densityDpi;
    private int white100Color;
    /**
     * Tint used for the status icon when the status is "disabled".
     */
    private final int black20Color;
    /**
     * Tint used for the status icon when the status is "failure".
     */
    private final int failColor;

    /**
     * Receiver of row taps. It may stay null, in which case each listener returns without doing
     * anything.
     */
    private OrderAdapter2.ClickCallback clickCallback;

    /**
     * The row ID is the hash code of the order's ID, so the same order gets the same ID when the
     * list is reloaded or reordered.
     */
    @Override
    public long getYourItemId(int position) {
        return items.get(position).getOrderId().hashCode();
    }

    public OrderAdapter2(Context context, ImageProvider imageProvider) {
        super(context);
        this.imageProvider = imageProvider;
        inflater = LayoutInflater.from(context);
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;

        black20Color = ContextCompat.getColor(context, R.color.black_20_percent);
        failColor = ContextCompat.getColor(context, R.color.order_track_fail_red);

        white100Color = ContextCompat.getColor(context, R.color.white_100_percent);
        ContextCompat.getColor(context, R.color.theme_app);
    }

    /**
     * Every item row has the same type, whatever its position.
     */
    @Override
    public int getViewType(int position) {
        return VIEWTYPE;
    }

    @Override
    public RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed so
        // that the layout's params are resolved against it.
        View view = inflater.inflate(R.layout.item_order_layout_new, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void bindYourViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder made by getYourItemViewHolder is an OrderViewHolder.
        OrderBoughtItem orderBoughtItem = items.get(position);
        ((OrderViewHolder) holder).setOrderItem(orderBoughtItem);
    }

    @Override
    public boolean isValidViewType(int viewType) {
        return viewType == VIEWTYPE;
    }

    private void tintTrackViews (@NonNull ImageView iconView, @NonNull TextView titleText, int highlightColor) {
        if (highlightColor == -1) {
            highlightColor = white100Color;
        }

        Drawable d = iconView.getDrawable();
        if (d != null) {
            d.setColorFilter(highlightColor, PorterDuff.Mode.MULTIPLY);
        }
        titleText.setTextColor(highlightColor);
    }

    /**
     * Not static, so its listeners and setOrderItem can read the adapter's items, clickCallback,
     * imageProvider and colours.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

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

        public OrderViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the listeners below, because they are attached to the bound
            // fields.
            ButterKnife.bind(this, itemView);



            // The image and the title both report onProductImageClicked, so tapping either one
            // triggers the same product action.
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
                public void onClick(View view) {
                    // Passes the options view itself along with the position.
                    if (clickCallback != null && optionsImageView != null) {
                        clickCallback.onOptionsClicked(optionsImageView, getAdapterPosition());
                    }
                }
            });

            productTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallback != null) {
                        clickCallback.onProductImageClicked(getAdapterPosition());
                    }
                }
            });

            productSubTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallback != null) {
                        clickCallback.onSellerNameClicked(getAdapterPosition());
                    }
                }
            });

            leftButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallback != null) {
                        // A position below zero means the row currently has no position
                        // (NO_POSITION is -1). A position equal to items.size() lies past the last
                        // item. Either would make items.get throw, so the tap is dropped.
                        if (getAdapterPosition() < 0 || getAdapterPosition() == items.size()) {
                            return;
                        }

                        String link = items.get(getAdapterPosition()).getDisplayDetails().getLeftButtonlink();
                        String api = items.get(getAdapterPosition()).getDisplayDetails().getLeftButtonapi();
                        // A non-empty API value takes priority. For example, with api null and any
                        // link, the tap goes to onCTAButtonClicked with that link and position.
                        if (!StringUtils.isNullOrEmpty(api)) {
                            clickCallback.onCTAApiClicked(api, getAdapterPosition());
                        } else {
                            clickCallback.onCTAButtonClicked(link, getAdapterPosition());
                        }
                    }
                }
            });

            // Follows the same rules as the left button, but reads the right-button API and link.
            rightButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallback != null) {
                        if (getAdapterPosition() < 0 || getAdapterPosition() == items.size()) {
                            return;
                        }

                        String link = items.get(getAdapterPosition()).getDisplayDetails().getRightButtonlink();
                        String api = items.get(getAdapterPosition()).getDisplayDetails().getRightButtonapi();
                        if (!StringUtils.isNullOrEmpty(api)) {
                            clickCallback.onCTAApiClicked(api, getAdapterPosition());
                        } else {
                            clickCallback.onCTAButtonClicked(link, getAdapterPosition());
                        }
                    }
                }
            });

            // A tap on the row background reports onTrackClicked. Child views with their own
            // listeners above handle their own taps.
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallback != null) {
                        clickCallback.onTrackClicked(getAdapterPosition());
                    }
                }
            });

        }

        /**
         * Holders are recycled, so each view whose content or visibility depends on the item is
         * set in both branches. A branch that skipped a view would leave the previous order's
         * value showing. Both getDisplayDetails() and its getStatus() are dereferenced, so they
         * must be non-null.
         */
        public void setOrderItem (@NonNull OrderBoughtItem orderItem) {

            // The order number follows a fixed prefix, and string concatenation would render a
            // null number as the text "null".
            orderIdText.setText("ORDER ID #" + orderItem.getOrderNumber());

            String orderedOn = orderItem.getPrintTimestamp();
            // A missing date is hidden with GONE, so it takes no space in the row.
            if (StringUtils.isNullOrEmpty(orderedOn)) {
                createdOnDate.setVisibility(View.GONE);
            } else {
                createdOnDate.setText(orderedOn);
                createdOnDate.setVisibility(View.VISIBLE);
            }


            ProductImageItem image = orderItem.getImage();
            // With an image, the thumbnail URL is chosen for densityDpi. Without one, a
            // placeholder drawable is loaded into the same view, so the previous row's picture
            // does not remain.
            if (image != null) {
                imageProvider.displayImage(image.getThumbnailUrl(densityDpi),
                        0.3f, productImageView);
            } else {
                imageProvider.loadResource(R.drawable.image_placeholder_profile, productImageView);
            }

            productTitleText.setText(orderItem.getPostTitle());

            // When the subtitle is empty, the text is cleared.
            if (!StringUtils.isNullOrEmpty(orderItem.getPostSubTitle())) {
                productSubTitleText.setText(orderItem.getPostSubTitle());
            } else {
                productSubTitleText.setText("");
            }

            OrderDisplayDetails displayDetails = orderItem.getDisplayDetails();

            // These texts are set without empty checks. TextView shows a null value as empty text.
            trackTitletext.setText(displayDetails.getGroup());
            statusTitleText.setText(displayDetails.getTitle());

            statusSubTitleText.setText(displayDetails.getSubtitle());

            stateTitleText.setText(displayDetails.getStateTitle());
            String color = displayDetails.getStateColor();

            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so the
            // state colour must be a colour string such as #RRGGBB or #AARRGGBB.
            stateTitleText.setBackgroundColor(Color.parseColor(color));
            String stateSubTitle = displayDetails.getStateSubTitle();
            if (StringUtils.isNullOrEmpty(stateSubTitle)) {
                stateSubTitleText.setVisibility(View.GONE);
            } else {
                stateSubTitleText.setVisibility(View.VISIBLE);
                stateSubTitleText.setText(stateSubTitle);
            }

            // A button is shown only when its label is non-empty, and its icon is looked up from
            // the label text.
            if (!StringUtils.isNullOrEmpty(displayDetails.getLeftButtonLabel())) {
                leftButtonLayout.setVisibility(View.VISIBLE);
                buttonDivider.setVisibility(View.VISIBLE);
                leftButton.setText(displayDetails.getLeftButtonLabel());

                int buttonResourceId = ResourceUtils.getOrderCtaResources(displayDetails.getLeftButtonLabel());
                // 0 means no drawable matches the label. In that case the background is cleared.
                if (buttonResourceId != 0) {
                    ctaLeftDrawable.setBackgroundResource(buttonResourceId);
                } else {
                    ctaLeftDrawable.setBackgroundResource(0);
                }
            } else {
                buttonDivider.setVisibility(View.GONE);
                leftButtonLayout.setVisibility(View.GONE);
            }

            // Same handling as the left button, for the right-button label and icon.
            if (!StringUtils.isNullOrEmpty(displayDetails.getRightButtonLabel())) {
                buttonDivider.setVisibility(View.VISIBLE);
                rightButtonLayout.setVisibility(View.VISIBLE);
                rightButton.setText(displayDetails.getRightButtonLabel());

                int buttonResourceId = ResourceUtils.getOrderCtaResources(displayDetails.getRightButtonLabel());
                if (buttonResourceId != 0) {
                    ctaRightDrawable.setBackgroundResource(buttonResourceId);
                } else {
                    ctaRightDrawable.setBackgroundResource(0);
                }
            } else {
                buttonDivider.setVisibility(View.GONE);
                rightButtonLayout.setVisibility(View.GONE);
            }


            // The icon is looked up from the status string, and the tint is chosen separately
            // below.
            int icon = ResourceUtils.getOrderTrackDrawableResourceId(displayDetails.getStatus());
            int highlightColor;
            // The status is compared case-insensitively, so "FAILURE" selects failColor and
            // "Disabled" selects black20Color. Any other status uses the item's own colour string,
            // which is parsed like the state colour above.
            if (displayDetails.getStatus().equalsIgnoreCase("failure")) {
                highlightColor = OrderAdapter2.this.failColor;
            } else if (displayDetails.getStatus().equalsIgnoreCase("disabled")) {
                highlightColor = OrderAdapter2.this.black20Color;
            } else {
                highlightColor = Color.parseColor(displayDetails.getColor());
            }

            // When no drawable matches the status, the status icon is cleared.
            if (icon != 0) {
                statusIcon.setImageResource(icon);
                Drawable stateIconDrawable = statusIcon.getDrawable();
                // mutate() gives this row its own drawable state. Without it, the colour filter
                // would be shared by every view showing the same resource, which would tint other
                // rows too.
                stateIconDrawable.mutate();
                // MULTIPLY multiplies each pixel by the colour, so white areas take the colour and
                // transparent areas stay transparent.
                stateIconDrawable.setColorFilter(highlightColor, PorterDuff.Mode.MULTIPLY);
            } else {
                statusIcon.setImageDrawable(null);
            }

        }
    }


    /**
     * Events for row taps, each carrying the adapter position at the time of the tap.
     */
    public interface ClickCallback {
        void onProductImageClicked (int position);
        void onCTAApiClicked(@NonNull String api, int position);
        void onCTAButtonClicked(@NonNull String button, int position);
        void onOptionsClicked (@NonNull View imageview, int position);
        void onSellerNameClicked(int position);
        void onTrackClicked(int position);
    }

    /**
     * May be called at any time, including with null. Listeners read the field on each tap, so
     * they always use the latest value.
     */
    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

}
