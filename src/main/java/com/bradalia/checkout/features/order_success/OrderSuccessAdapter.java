/*
 * Drives the order-success screen as one RecyclerView list. The list holds a header row, the
 * visible ordered products, an optional view-all toggle, an order summary, the shipping address
 * and the delivery time. setFeed splits the feed's items into the first two, kept in
 * currentOrdersList, and the rest, kept in remainingOrdersList. getItemCount, getItemViewType and
 * getItemId all derive the same row layout from those list sizes. The toggle's click moves the
 * remainder in or out of the current list and refreshes every row, and taps on the delivery row go
 * to an optional Callback.
 */
package com.bradalia.checkout.features.order_success;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.checkout.models.OrderSuccessFeed;
import com.bradalia.checkout.models.OrderSuccessItem;
import com.bradalia.checkout.models.OrderSummary;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.HorizontalTwoTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderSuccessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View types

    private static final int VIEW_TYPE_SUCCESS_HEADER = 1;
    /**
     * Each view type maps to one row layout in onCreateViewHolder, and getItemViewType returns
     * them by position.
     */
    private static final int VIEW_TYPE_ORDER = 2;
    private static final int VIEW_TYPE_VIEW_ALL = 3;
    private static final int VIEW_TYPE_ORDER_SUMMARY = 4;
    private static final int VIEW_TYPE_SHIPPING = 5;
    private static final int VIEW_TYPE_DELIVERY = 6;

    // IDs

    private final int ITEM_ID_SUCCESS_HEADER = -1;
    /**
     * Fixed negative ids for the non-product rows. Product rows use their order id's hashCode in
     * getItemId instead.
     */
    private final int ITEM_ID_VIEW_ALL = -2;
    private final int ITEM_ID_ORDER_SUMMARY = -3;
    private final int ITEM_ID_SHIPPING = -4;
    private final int ITEM_ID_DELIVERY = -5;

    private LayoutInflater layoutInflater;
    private OrderSuccessFeed orderSuccessFeed;
    /**
     * Every item of the current feed. The two lists below are derived from it in setFeed.
     */
    private List<OrderSuccessItem> fullOrdersList;
    /**
     * Items past the first MINIMUM_ORDERS_TO_SHOW. It stays empty when the feed has that many
     * items or fewer.
     */
    private List<OrderSuccessItem> remainingOrdersList;
    /**
     * Items shown now: the first MINIMUM_ORDERS_TO_SHOW when collapsed, or those followed by
     * remainingOrdersList when expanded. Product rows take positions 1 up to its size.
     */
    private List<OrderSuccessItem> currentOrdersList;
    /**
     * Both the collapsed count and the threshold above which a view-all row is added. With 2, a
     * feed of three or more items gets the toggle.
     */
    private int MINIMUM_ORDERS_TO_SHOW = 2;
    private int black60Color;
    private int greenHighlightColor;
    /**
     * Chooses the header text in onBindViewHolder.
     */
    private boolean isFromDeeplink;
    /**
     * Passed to the image item so it can pick a medium image URL for this screen density.
     */
    private int densityDpi;
    private Callback callback;
    private ImageProvider imageProvider;

    /**
     * Resolves the inflater, colours and screen density from the context once, up front.
     */
    public OrderSuccessAdapter(Context context, ImageProvider imageProvider) {
        layoutInflater = LayoutInflater.from(context);
        this.imageProvider = imageProvider;
        black60Color = ContextCompat.getColor(context, R.color.black_60_percent);
        greenHighlightColor = ContextCompat.getColor(context, R.color.green_highlight_color);
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView adds the row itself. An unknown
        // type throws rather than returning null.
        switch (viewType) {
            case VIEW_TYPE_SUCCESS_HEADER:
                return new SuccessHeaderViewHolder(layoutInflater.inflate(R.layout.order_success_item_success_header_layout, parent, false));
            case VIEW_TYPE_ORDER:
                return new OrderViewHolder(layoutInflater.inflate(R.layout.order_success_item_order_layout, parent, false));
            case VIEW_TYPE_VIEW_ALL:
                return new ViewAllViewHolder(layoutInflater.inflate(R.layout.order_success_item_view_all_layout, parent, false));
            case VIEW_TYPE_ORDER_SUMMARY:
                return new OrderSummaryViewHolder(layoutInflater.inflate(R.layout.order_success_item_order_summary_layout, parent, false));
            case VIEW_TYPE_SHIPPING:
                return new ShippingViewHolder(layoutInflater.inflate(R.layout.order_success_item_shipping_layout, parent, false));
            case VIEW_TYPE_DELIVERY:
                return new DeliveryViewHolder(layoutInflater.inflate(R.layout.order_success_item_delivery_layout, parent, false));
            default:
                throw new IllegalArgumentException("There is no Type that matches the type " +
                        viewType + ". Make sure you're using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder's class rather than on position, so each branch reads only the
        // feed or list data its own row needs.
        if (holder instanceof SuccessHeaderViewHolder) {
            SuccessHeaderViewHolder successHeaderViewHolder = (SuccessHeaderViewHolder) holder;
            // A deeplinked open shows "ORDER ID #" followed by the feed's order number. Otherwise
            // the header shows the fixed success string.
            if(isFromDeeplink){
                successHeaderViewHolder.titleText.setText("ORDER ID #" + orderSuccessFeed.getOrderNumber());
            }
            else {
                successHeaderViewHolder.titleText.setText(R.string.order_success);
            }
        }
        else if (holder instanceof OrderViewHolder) {
            OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
            // Position 0 is the header, so the product row at position p shows item p-1, and
            // position 1 shows the first item.
            OrderSuccessItem orderSuccessItem = currentOrdersList.get(position-1);
            orderViewHolder.itemView.setVisibility(View.VISIBLE);

            ProductImageItem imageItem = orderSuccessItem.getProductImageItem();
            // With an image item, loads the medium URL for the device density. Without one, loads
            // a placeholder drawable into the same view, so a reused row does not keep an earlier
            // product's image.
            if(imageItem != null) {
                imageProvider.displayImage(imageItem.getMediumUrl(densityDpi), orderViewHolder.productImageView);
            }
            else{
                imageProvider.loadResource(R.drawable.image_placeholder_profile, orderViewHolder.productImageView);
            }
            orderViewHolder.productTitleText.setText(orderSuccessItem.getTitle());
            orderViewHolder.productSubTitleText.setText(orderSuccessItem.getSubTitle());
            orderViewHolder.priceTextView.setText(orderSuccessItem.getSellingPrice());
        }
        else if(holder instanceof ViewAllViewHolder){
            ViewAllViewHolder viewAllViewHolder = (ViewAllViewHolder) holder;
            // The label follows the current state. More than two shown means expanded, so it
            // offers VIEW LESS; two means collapsed, so it offers VIEW ALL.
            viewAllViewHolder.viewAllTextView.setText(currentOrdersList.size() > MINIMUM_ORDERS_TO_SHOW ? "VIEW LESS" : "VIEW ALL");
        }
        else if(holder instanceof OrderSummaryViewHolder){
            OrderSummaryViewHolder orderSummaryViewHolder = (OrderSummaryViewHolder) holder;
            orderSummaryViewHolder.summaryTitleTextView.setText(orderSuccessFeed.getOrderSummaryTitle());
            // Keys and values are built from the same summary list by the two helpers below.
            orderSummaryViewHolder.keysTextView.setText(getPresentableKeys(orderSuccessFeed.getOrderSummaryItem()));
            orderSummaryViewHolder.valuesTextView.setText(getPresentableValues(orderSuccessFeed.getOrderSummaryItem()));
            orderSummaryViewHolder.finalPaymentTextView.setText(orderSuccessFeed.getFinalAmountTitle());
            // The title goes in the widget's main text and the amount in its sub text.
            orderSummaryViewHolder.finalPaymentTextView.setSubText(orderSuccessFeed.getFinalAmountValue());

            // Both branches set visibility because a reused holder may have been hidden by an
            // earlier bind. A null or empty title hides both the header and the whole payment
            // card.
            if(!StringUtils.isNullOrEmpty(orderSuccessFeed.getPaymentMethodTitle())) {
                orderSummaryViewHolder.paymentMethodLayout.setVisibility(View.VISIBLE);
                orderSummaryViewHolder.paymentMethodHeaderTextView.setVisibility(View.VISIBLE);
                orderSummaryViewHolder.paymentMethodHeaderTextView.setText(orderSuccessFeed.getPaymentMethodTitle());
                orderSummaryViewHolder.paymentMethodTextView.setText(orderSuccessFeed.getPaymentMethodType());
            }
            else{
                orderSummaryViewHolder.paymentMethodHeaderTextView.setVisibility(View.GONE);
                orderSummaryViewHolder.paymentMethodLayout.setVisibility(View.GONE);
            }
        }
        else if(holder instanceof ShippingViewHolder){
            ShippingViewHolder shippingViewHolder = (ShippingViewHolder) holder;
            shippingViewHolder.addressTitleText.setText(orderSuccessFeed.getAddressTitle());

            // Without an address the row shows a fixed support message, so a reused row does not
            // keep earlier address text.
            if(orderSuccessFeed.getShippingAddress() != null) {
                shippingViewHolder.addressTextView.setText(orderSuccessFeed.getShippingAddress().getPresentableAddress2());
            }
            else{
                shippingViewHolder.addressTextView.setText("We encountered an issue with the address. Please contact customer support");
            }
        }
        else if(holder instanceof DeliveryViewHolder){
            DeliveryViewHolder deliveryViewHolder = (DeliveryViewHolder) holder;
            deliveryViewHolder.deliveryTitleTextView.setText(orderSuccessFeed.getDeliveryTimeTitle());
            deliveryViewHolder.deliveryTimeTextView.setText(orderSuccessFeed.getDeliveryTime());
        }
    }

    @Override
    public int getItemCount() {
        // With no items there are no rows at all, not even the header or summary.
        if(ListUtils.isNullOrEmpty(fullOrdersList)){
            return 0;
        }
        // The extra rows are the header, summary, shipping and delivery, plus view-all when the
        // feed exceeds two items. Five items collapsed give 2 + 5 = 7 rows, and expanded give 5 +
        // 5 = 10. Two items give 2 + 4 = 6.
        int extraItems = fullOrdersList.size() > MINIMUM_ORDERS_TO_SHOW ? 5 : 4;
        return currentOrdersList.size() + extraItems;
    }

    @Override
    public long getItemId(int position) {
        // Mirrors getItemViewType's position layout. Any position not matched as a fixed row is a
        // product row.
        if(position == 0){
            return ITEM_ID_SUCCESS_HEADER;
        }
        if(fullOrdersList.size() > MINIMUM_ORDERS_TO_SHOW) {
            // With the toggle, the fixed rows follow the products in the order view-all, summary,
            // shipping, delivery. With two products shown, they sit at positions 3, 4, 5 and 6.
            if (position == currentOrdersList.size() + 1) {
                return ITEM_ID_VIEW_ALL;
            }
            if (position == currentOrdersList.size() + 2) {
                return ITEM_ID_ORDER_SUMMARY;
            }
            if (position == currentOrdersList.size() + 3) {
                return ITEM_ID_SHIPPING;
            }
            if (position == currentOrdersList.size() + 4) {
                return ITEM_ID_DELIVERY;
            }
        }
        else{
            // Without the toggle the summary directly follows the last product. Two products put
            // summary, shipping and delivery at 3, 4 and 5.
            if (position == currentOrdersList.size() + 1) {
                return ITEM_ID_ORDER_SUMMARY;
            }
            if (position == currentOrdersList.size() + 2) {
                return ITEM_ID_SHIPPING;
            }
            if (position == currentOrdersList.size() + 3) {
                return ITEM_ID_DELIVERY;
            }
        }
        // Product rows use the hash of their order id, and position-1 skips the header.
        return currentOrdersList.get(position-1).getOrderId().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount and getItemId about which position holds which row.
        // Changing the row order means changing all three.
        if(position == 0){
            return VIEW_TYPE_SUCCESS_HEADER;
        }
        if(fullOrdersList.size() > MINIMUM_ORDERS_TO_SHOW){
            if (position == currentOrdersList.size() + 1) {
                return VIEW_TYPE_VIEW_ALL;
            }
            if(position == currentOrdersList.size() + 2){
                return VIEW_TYPE_ORDER_SUMMARY;
            }
            if(position == currentOrdersList.size() + 3){
                return VIEW_TYPE_SHIPPING;
            }
            if(position == currentOrdersList.size() + 4){
                return VIEW_TYPE_DELIVERY;
            }
        }
        else{
            if(position == currentOrdersList.size() + 1){
                return VIEW_TYPE_ORDER_SUMMARY;
            }
            if(position == currentOrdersList.size() + 2){
                return VIEW_TYPE_SHIPPING;
            }
            if(position == currentOrdersList.size() + 3){
                return VIEW_TYPE_DELIVERY;
            }
        }
        // Every position between the header and the first fixed row is a product.
        return VIEW_TYPE_ORDER;
    }

    /**
     * Replaces the whole feed and resets to the collapsed state. It notifies nothing itself, so a
     * list already on screen changes only after a refresh.
     */
    public void setFeed(OrderSuccessFeed orderSuccessFeed, boolean isFromDeeplink){
        this.isFromDeeplink = isFromDeeplink;
        this.orderSuccessFeed = orderSuccessFeed;

        // Creates each derived list on first use and empties it on later calls.
        if(currentOrdersList == null){
            currentOrdersList = new ArrayList<>();
        }
        else{
            currentOrdersList.clear();
        }

        if(remainingOrdersList == null){
            remainingOrdersList = new ArrayList<>();
        }
        else{
            remainingOrdersList.clear();
        }

        // getOrderSuccessItems must not return null, because size() is called on the result next.
        this.fullOrdersList = this.orderSuccessFeed.getOrderSuccessItems();

        // Five items put zero-based items 2, 3 and 4 in remainingOrdersList. Two or fewer items
        // leave it empty.
        if(fullOrdersList.size()> MINIMUM_ORDERS_TO_SHOW){
            for(int i = MINIMUM_ORDERS_TO_SHOW; i < fullOrdersList.size(); i++){
                remainingOrdersList.add(fullOrdersList.get(i));
            }
        }

        // The current list starts as every item minus the remainder, leaving the first two.
        // removeAll matches by equals, so it drops any item equal to one in the remainder.
        currentOrdersList.addAll(fullOrdersList);
        currentOrdersList.removeAll(remainingOrdersList);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Builds one paragraph per summary entry, each key followed by a blank line, and draws a key
     * at 75% size when its value is null or empty. Entries (Subtotal, 100) and (Note, empty) give
     * "Subtotal\n\nNote\n\n" with only "Note" shrunk.
     */
    public CharSequence getPresentableKeys(List<OrderSummary> orderSummaryList){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        for(OrderSummary orderSummary : orderSummaryList){
            String key = orderSummary.getKey();
            spannableStringBuilder.append(key);

            if(StringUtils.isNullOrEmpty(orderSummary.getValue())){
                // The span covers exactly the key just appended, from length minus key length to
                // the end. EXCLUSIVE_EXCLUSIVE keeps the line breaks appended afterwards out of
                // it.
                spannableStringBuilder.setSpan(new RelativeSizeSpan(0.75f),
                        spannableStringBuilder.length() - key.length(),
                        spannableStringBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            spannableStringBuilder.append("\n\n");
        }
        return spannableStringBuilder;
    }

    /**
     * Skips entries with a null or empty value, so the values text has one paragraph per non-empty
     * value. With the example above it is "100\n\n".
     */
    public CharSequence getPresentableValues(List<OrderSummary> orderSummaryList){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        for(OrderSummary orderSummary : orderSummaryList){
            if(!StringUtils.isNullOrEmpty(orderSummary.getValue())) {
                spannableStringBuilder.append(orderSummary.getValue());
                spannableStringBuilder.append("\n\n");
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Holds one product row's views, filled by ButterKnife.bind in the constructor.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_imageview) ImageView productImageView;
        @BindView(R.id.item_subtitle_textview) TextView productSubTitleText;
        @BindView(R.id.item_title_textview) TextView productTitleText;
        @BindView(R.id.price_textview) TextView priceTextView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Static, since the header row needs nothing from the adapter instance.
     */
    public static class SuccessHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header_title) TextView titleText;

        public SuccessHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inner rather than static so its click listener can change the adapter's lists and call
     * notifyDataSetChanged.
     */
    public class ViewAllViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_all_textview) TextView viewAllTextView;

        public ViewAllViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            viewAllTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // More than two shown means expanded, so the click collapses by removing the
                    // remainder. Otherwise it expands by appending the remainder after the first
                    // two, which keeps feed order.
                    if(currentOrdersList.size() > MINIMUM_ORDERS_TO_SHOW){
                        currentOrdersList.removeAll(remainingOrdersList);
                    }
                    else{
                        currentOrdersList.addAll(remainingOrdersList);
                    }
                    // A full refresh is needed because the summary, shipping and delivery rows all
                    // shift position and the toggle's own label changes.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Holds the summary card, including the payment-method card that onBindViewHolder shows or
     * hides.
     */
    public class OrderSummaryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.keys_textview) TextView keysTextView;
        @BindView(R.id.value_textview) TextView valuesTextView;
        @BindView(R.id.total_payable_textview) HorizontalTwoTextView finalPaymentTextView;
        @BindView(R.id.title_textview) TextView summaryTitleTextView;
        @BindView(R.id.payment_method_textview) TextView paymentMethodTextView;
        @BindView(R.id.payment_method_header_tv) TextView paymentMethodHeaderTextView;
        @BindView(R.id.payment_method_layout) CardView paymentMethodLayout;

        public OrderSummaryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Its title view shares the id title_text with DeliveryViewHolder, and each lookup stays
     * within its own row layout.
     */
    public class ShippingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.address_view) TextView addressTextView;
        @BindView(R.id.title_text) TextView addressTitleText;

        public ShippingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inner so its click listener can read the adapter's callback and feed when tapped.
     */
    public class DeliveryViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.title_text) TextView deliveryTitleTextView;
        @BindView(R.id.delivery_time_textview) TextView deliveryTimeTextView;
        @BindView(R.id.track_orders_textview) TextView trackOrdersTextView;
        @BindView(R.id.track_orders_layout) FrameLayout trackOrdersLayout;

        public DeliveryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            trackOrdersLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback is optional; without one a tap does nothing. The order id is
                    // read from the feed at tap time, so it follows the latest setFeed.
                    if(callback != null){
                        // get(0) requires the feed to carry at least one order id, and only the
                        // first one is passed.
                        callback.onTrackOrdersClicked(orderSuccessFeed.getOrderIds().get(0));
                    }
                }
            });
        }
    }

    /**
     * Receives taps on the track-orders row, along with the feed's order id.
     */
    public interface Callback{
        public void onTrackOrdersClicked(String orderId);
    }
}
