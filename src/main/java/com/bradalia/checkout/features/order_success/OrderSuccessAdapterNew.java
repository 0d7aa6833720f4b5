/*
 * Shows order-success entries in a RecyclerView, fills an order row from an OrderSuccessItem, and
 * routes taps to a ClickCallback. setData replaces the held list and refreshes the view.
 * onCreateViewHolder inflates a row by view type, and onBindViewHolder hands the item at that
 * position to OrderViewHolder.setOrderItem. That method sets texts, the product image, state
 * colours, the call-to-action buttons and a tinted status icon. Row listeners read the shared
 * items list and clickCallback only when tapped, so setClickCallback may be called before or after
 * data arrives, and taps with no callback set do nothing.
 */
package com.bradalia.checkout.features.order_success;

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
import com.bradalia.checkout.models.OrderSuccessItem;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.orders.features.feed.sections.OrderAdapter2;
import com.bradalia.orders.models.OrderDisplayDetails;
import com.bradalia.orders.models.utils.ResourceUtils;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.SquareWidthImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderSuccessAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows and to resolve colours while binding.
     */
    private Context context;
    List<OrderSuccessItem> items;
    OrderAdapter2.ClickCallback clickCallback;
    GlideImageProvider imageProvider;
    /**
     * Screen density, read once in the constructor and passed to getThumbnailUrl for every row.
     */
    private final int densityDpi;

    /**
     * Colour ints resolved once in the constructor so binding a row does not look them up again.
     * black20Color and failColor tint the status icon.
     */
    private final int black20Color;
    private final int failColor;
    private final int white100Color;

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_ORDER = 2;
    private static final int VIEW_TYPE_SUCCESS_HEADER = 1;


    public OrderSuccessAdapterNew(Context context) {
        this.context = context;
        imageProvider = new GlideImageProvider(context);
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;


        black20Color = ContextCompat.getColor(context, R.color.black_20_percent);
        failColor = ContextCompat.getColor(context, R.color.order_track_fail_red);
        white100Color = ContextCompat.getColor(context, R.color.white_100_percent);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);

        switch (viewType) {

            case VIEW_TYPE_SUCCESS_HEADER:
                // The header row uses a holder type declared in OrderSuccessAdapter. Layouts are
                // inflated with attachToRoot false because RecyclerView attaches rows itself.
                return new OrderSuccessAdapter.SuccessHeaderViewHolder(inflater.inflate(
                        R.layout.order_success_item_success_header_layout, parent,
                        false));

            case VIEW_TYPE_ORDER:
                return new OrderViewHolder(inflater.inflate(R.layout.item_order_layout_new, parent,
                        false));

            default:
                // Any other view type throws. getItemViewType here only ever yields
                // VIEW_TYPE_ORDER.
                throw new IllegalArgumentException("Unsupported Viewtype");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderSuccessItem orderSuccessItem = items.get(position);
        // This cast holds because getItemViewType returns VIEW_TYPE_ORDER for every position, so
        // every holder is an OrderViewHolder.
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        // The options icon is hidden on every bind, before the item's own fields are set.
        orderViewHolder.optionsImageView.setVisibility(View.GONE);
        orderViewHolder.setOrderItem(orderSuccessItem);
    }

    @Override
    public int getItemCount() {
        // Reports at most one row. A list of three items gives 1, so only items.get(0) is ever
        // bound; a null or empty list gives 0.
        if (items != null && !items.isEmpty()) {
            return 1;
        }

        return 0;
    }

    public void setData(List<OrderSuccessItem> items) {

        // An existing non-empty list is cleared and reused, and a null or empty one is replaced by
        // a new ArrayList. Passing null makes addAll throw NullPointerException.
        if (this.items != null && this.items.size() > 0) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);

        // Triggers a full refresh, with no per-item change notifications.
        this.notifyDataSetChanged();
    }

    public OrderSuccessItem getItemAt(int adapterPosition) {
        // Returns null instead of throwing when the list is missing or the position is out of
        // range. With 2 items, positions -1 and 2 both give null.
        if (this.items != null && !this.items.isEmpty() && adapterPosition > -1
                && adapterPosition < this.items.size()) {
            return this.items.get(adapterPosition);
        }

        return null;
    }

    public void setClickCallback(OrderAdapter2.ClickCallback callback) {
        this.clickCallback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is treated as an order row.
        return VIEW_TYPE_ORDER;
    }

    class OrderSuccessHeaderItemViewHolder extends RecyclerView.ViewHolder {
        public OrderSuccessHeaderItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds one order row. The constructor binds its fields and installs listeners once per
     * holder. Those listeners read the adapter's current callback and items at tap time, not at
     * bind time.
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
            // Binding must run first because the listeners below attach to the fields it fills.
            ButterKnife.bind(this, itemView);

            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed. This listener and the other unguarded ones pass it on unchanged.
            productImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallback != null) {
                        clickCallback.onProductImageClicked(getAdapterPosition());
                    }
                }
            });

            optionsImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallback != null && optionsImageView != null) {
                        clickCallback.onOptionsClicked(optionsImageView, getAdapterPosition());
                    }
                }
            });

            // Tapping the title reports the same event as tapping the product image.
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
                        int adapterPos = getAdapterPosition();

                        // Skips the tap while the position is -1 or equals the list size. With one
                        // item, position 0 passes and items.get(0) supplies the button's data.
                        if (adapterPos < 0 || adapterPos == items.size()) {
                            return;
                        }

                        String link = items.get(adapterPos).getDisplayDetails().getLeftButtonlink();
                        String api = items.get(adapterPos).getDisplayDetails().getLeftButtonapi();
                        // A non-empty API string takes priority. Otherwise the link is passed,
                        // even when it is null or empty.
                        if (!StringUtils.isNullOrEmpty(api)) {
                            clickCallback.onCTAApiClicked(api, getAdapterPosition());
                        } else {
                            clickCallback.onCTAButtonClicked(link, getAdapterPosition());
                        }
                    }
                }
            });

            rightButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallback != null) {
                        int adapterPos = getAdapterPosition();

                        // Same position guard and API-before-link rule as the left button.
                        if (adapterPos < 0 || adapterPos == items.size()) {
                            return;
                        }

                        String link = items.get(adapterPos).getDisplayDetails().getRightButtonlink();
                        String api = items.get(adapterPos).getDisplayDetails().getRightButtonapi();

                        if (!StringUtils.isNullOrEmpty(api)) {
                            clickCallback.onCTAApiClicked(api, getAdapterPosition());
                        } else {
                            clickCallback.onCTAButtonClicked(link, getAdapterPosition());
                        }
                    }
                }
            });

            // Taps on the row container that no child listener consumes are reported as a track
            // click.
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
         * Sets or resets every view on each call, including the empty and hidden cases, because
         * recycled holders would otherwise keep the previous item's values.
         */
        public void setOrderItem(@NonNull OrderSuccessItem orderSuccessItem) {
            orderIdText.setText("ORDER ID #" + orderSuccessItem.getOrderNumber());
            orderIdText.setTextColor(context.getResources().getColor(R.color.white));

            String timestamp = orderSuccessItem.getPrintedTimeStamp();

            createdOnDate.setTextColor(context.getResources().getColor(R.color.white));
            // Hidden when the timestamp is null or empty, and made visible again otherwise, since
            // a recycled row may have hidden it.
            if (StringUtils.isNullOrEmpty(timestamp)) {
                createdOnDate.setVisibility(View.GONE);

            } else {
                createdOnDate.setText(timestamp);
                createdOnDate.setVisibility(View.VISIBLE);
            }

            ProductImageItem imageItem = orderSuccessItem.getProductImageItem();
            if (imageItem != null) {
                // The thumbnail URL is chosen using densityDpi; 0.3f is passed to displayImage
                // unchanged.
                imageProvider.displayImage(imageItem.getThumbnailUrl(densityDpi),
                        0.3f, productImageView);
            } else {
                // Items without an image item show the placeholder drawable instead.
                imageProvider.loadResource(R.drawable.image_placeholder_profile, productImageView);
            }

            productTitleText.setText(orderSuccessItem.getTitle());
            if (!StringUtils.isNullOrEmpty(orderSuccessItem.getSubTitle())) {
                productSubTitleText.setText(orderSuccessItem.getSubTitle());
            } else {
                // Cleared rather than left alone, so a recycled row does not show the previous
                // subtitle.
                productSubTitleText.setText("");
            }

            // displayDetails is used without a null check, so every item must carry one.
            OrderDisplayDetails displayDetails = orderSuccessItem.getDisplayDetails();
            trackTitletext.setText(displayDetails.getGroup());
            statusTitleText.setText(displayDetails.getTitle());
            stateTitleText.setText(displayDetails.getStateTitle());
            statusSubTitleText.setText(displayDetails.getSubtitle());
            String stateColor = displayDetails.getStateColor();
            // Color.parseColor throws IllegalArgumentException for an unparseable string, so
            // getStateColor must return a valid colour such as #RRGGBB.
            stateTitleText.setBackgroundColor(Color.parseColor(stateColor));

            String stateSubTitle = displayDetails.getStateSubTitle();
            if (StringUtils.isNullOrEmpty(stateSubTitle)) {
                stateSubTitleText.setVisibility(View.GONE);
            } else {
                stateSubTitleText.setVisibility(View.VISIBLE);
                stateSubTitleText.setText(stateSubTitle);
            }

            // Both button blocks set buttonDivider, and the right block runs last, so its result
            // wins. A left label without a right label leaves the divider GONE, while a right
            // label alone makes it VISIBLE.
            if (!StringUtils.isNullOrEmpty(displayDetails.getLeftButtonLabel())) {
                leftButtonLayout.setVisibility(View.VISIBLE);
                buttonDivider.setVisibility(View.VISIBLE);

                leftButton.setText(displayDetails.getLeftButtonLabel());
                // A return value of 0 means no icon is mapped for this label, and the background
                // is cleared.
                int drawable = ResourceUtils.getOrderCtaResources(displayDetails.getLeftButtonLabel());
                if (drawable != 0) {
                    ctaLeftDrawable.setBackgroundResource(drawable);
                } else {
                    ctaLeftDrawable.setBackgroundResource(0);
                }


            } else {
                buttonDivider.setVisibility(View.GONE);
                leftButtonLayout.setVisibility(View.GONE);
            }
            if (!StringUtils.isNullOrEmpty(displayDetails.getRightButtonLabel())) {
                buttonDivider.setVisibility(View.VISIBLE);
                rightButtonLayout.setVisibility(View.VISIBLE);
                rightButton.setText(displayDetails.getRightButtonLabel());

                int drawable = ResourceUtils.getOrderCtaResources(displayDetails.getRightButtonLabel());
                if (drawable != 0) {
                    ctaRightDrawable.setBackgroundResource(drawable);
                } else {
                    ctaRightDrawable.setBackgroundResource(0);
                }
            } else {
                buttonDivider.setVisibility(View.GONE);
                rightButtonLayout.setVisibility(View.GONE);
            }
            // set the status icon and tint it by status
            int drawableResource = ResourceUtils.getOrderTrackDrawableResourceId(displayDetails.getStatus());

            int color;
            // Statuses compare case-insensitively, so "FAILURE" gets failColor and "Disabled" gets
            // black20Color. Any other status parses getColor, which must be a valid colour string.
            if (displayDetails.getStatus().equalsIgnoreCase("failure")) {
                color = failColor;
            } else if (displayDetails.getStatus().equalsIgnoreCase("disabled")) {
                color = black20Color;
            } else {
                color = Color.parseColor(displayDetails.getColor());
            }

            // When 0 is returned, no icon is mapped, and the icon is cleared.
            if (drawableResource != 0) {
                statusIcon.setImageResource(drawableResource);
                Drawable drawable = statusIcon.getDrawable();
                // mutate gives this drawable its own state, so the colour filter does not change
                // other users of the same resource. MULTIPLY scales the icon's pixels by color.
                drawable.mutate();
                drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

            } else {
                statusIcon.setImageDrawable(null);
            }
        }

    }
}
