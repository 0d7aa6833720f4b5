/*
 * Feeds a RecyclerView with a shopping cart: an optional warning header at position 0, one row per
 * cart item, and an order summary footer after the last item. setData supplies the CartFeed and
 * its item list, and setShowWarning turns the header on or off. Every position method first
 * removes the header offset, so that item index i maps to list entry i and index
 * cartItemList.size() is the footer. Clicks on a row's remove button, thumbnail and seller image
 * go to a CartCallback with the same offset removed.
 */
package com.bradalia.checkout.features.cart;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.checkout.models.CartFeed;
import com.bradalia.checkout.models.CartItem;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.CircleImageView;
import com.bradalia.views.widgets.HorizontalTwoTextView;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives item-list indices, not adapter positions. The adapter ignores the boolean results.
     */
    public interface CartCallback {
        boolean onThumbnailClicked(int pos);
        boolean onProfileClicked(int pos);
        boolean removeItem(int pos);
    }

    private static final String TAG = "CartAdapter";

    /**
     * Stable id returned for the header row.
     */
    private static final int WARNING_HEADER_ID = -1;
    /**
     * View type codes. onCreateViewHolder throws for any other value.
     */
    private static final int VIEWTYPE_WARNING_HEADER = 1;
    private static final int VIEWTYPE_CART_ITEM = 2;
    private static final int VIEWTYPE_ORDER_ITEM = 3;

    private LayoutInflater layoutInflater;
    private CartCallback cartCallback;
    private CartFeed cartFeed;
    private List<CartItem> cartItemList;
    private ImageProvider imageProvider;
    private int profileImageSize;
    private int black60Color;
    private int themeColor;
    private int greenHighlightColor;
    private int densityDpi;

    /**
     * When true, position 0 is the header and all other positions move down by one.
     */
    private boolean showWarning = false;

    public CartAdapter(Context context, ImageProvider imageProvider) {
        layoutInflater = LayoutInflater.from(context);
        this.imageProvider = imageProvider;
        // Pixel size used as both the width and the height of the seller image.
        profileImageSize = context.getResources().getDimensionPixelOffset(R.dimen.profile_image_medium);
        black60Color = ContextCompat.getColor(context, R.color.black_60_percent);
        themeColor = ContextCompat.getColor(context, R.color.theme_app);
        greenHighlightColor = ContextCompat.getColor(context, R.color.green_highlight_color);

        // Passed to getSmallUrl so the item image URL matches the screen density.
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEWTYPE_CART_ITEM:
                return new CartItemViewHolder(layoutInflater.inflate(R.layout.item_cart_order, parent, false));
            case VIEWTYPE_WARNING_HEADER:
                return new WarningHeaderViewHolder(layoutInflater.inflate(R.layout.cart_item_sold_out_layout, parent, false));
            case VIEWTYPE_ORDER_ITEM:
                return new OrderItemViewHolder(layoutInflater.inflate(R.layout.cart_item_order_summary_layout, parent, false));
        }

        throw new IllegalArgumentException("There is no Type that matches the type " + viewType + ". Make sure you're using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (showWarning) {
            // The header text is set only when the feed has a non-empty error message.
            if (position == 0 && !StringUtils.isNullOrEmpty(cartFeed.getErrorMessage())) {
                WarningHeaderViewHolder warningHeaderViewHolder = (WarningHeaderViewHolder) holder;
                warningHeaderViewHolder.headertext.setText(cartFeed.getErrorMessage());
            }

            // This also applies at position 0. The header then maps to -1, which is not the footer
            // index while there are items, so the header returns at the instanceof check below.
            position--;
        }

        // Footer case. For example, with the header shown and 3 items, adapter position 4 becomes
        // 3, which equals size(). Only the tip is bound here; the summary rows are not written by
        // this method.
        if (position == cartItemList.size()) {
            OrderItemViewHolder orderItemViewHolder = (OrderItemViewHolder) holder;

            // With no tip the whole card is hidden. Both branches set visibility because a holder
            // can be reused for a feed with a different tip state.
            if (StringUtils.isNullOrEmpty(cartFeed.getTip())) {
                orderItemViewHolder.tipLayout.setVisibility(View.GONE);
            } else {
                orderItemViewHolder.tipView.setText(cartFeed.getTip());
                orderItemViewHolder.tipLayout.setVisibility(View.VISIBLE);
            }

            return;
        } else {
            // Skips the header holder, whose index is -1 here.
            if (!(holder instanceof CartItemViewHolder)) {
                return;
            }
        }

        CartItemViewHolder cartItemViewHolder = (CartItemViewHolder) holder;
        CartItem cartItem = cartItemList.get(position);

        // A null entry leaves the row's views as they were.
        if (cartItem == null) return;

        cartItemViewHolder.titleView.setText(cartItem.getTitle());

        ProductImageItem productImageItem = cartItem.getProductImageItem();
        if (productImageItem != null) {
            imageProvider.displayImage(productImageItem.getSmallUrl(densityDpi), 0.3f,
                    cartItemViewHolder.imageView);
        } else {
            // Items without image data get the placeholder drawable instead.
            imageProvider.loadResource(R.drawable.image_placeholder_profile, cartItemViewHolder.imageView);
        }

        // Loads the seller image as a profileImageSize square, showing the profile placeholder
        // while it loads.
        imageProvider.displayImage(cartItem.getSellerImageUrl(), 0.3f,
                profileImageSize, profileImageSize, R.drawable.image_placeholder_profile,
                -1, cartItemViewHolder.profileView);

        // Example: size M and brand B give "Size: M | Brand: B". Only brand B gives "Brand: B",
        // and neither gives an empty string.
        String specs = "";
        String sizeName = cartItem.getSizeName();
        if (!StringUtils.isNullOrEmpty(sizeName)) {
            specs += "Size: " + sizeName;
        }

        String brandName = cartItem.getBrandName();
        if (!StringUtils.isNullOrEmpty(brandName)) {
            if (!StringUtils.isNullOrEmpty(sizeName)) {
                specs += " | ";
            }
            specs += ("Brand: " + brandName);
        }

        cartItemViewHolder.specsView.setText(specs);
        cartItemViewHolder.priceView.setText("₹ " + cartItem.getSellingPrice());

        // Zero or negative prices both show "Free Delivery".
        int deliveryPrice = cartItem.getDeliveryPrice();
        if (deliveryPrice > 0) {
            cartItemViewHolder.deliveryView.setText("+ Delivery ₹ " + deliveryPrice);
        } else {
            cartItemViewHolder.deliveryView.setText("Free Delivery");
        }

        // An invalid item shows "UNAVAILABLE" in the theme color, whatever its purchase price. A
        // valid item shows the MRP only when the purchase price is positive. The text color is set
        // in both branches because holders are reused between the two states.
        if (cartItem.isValid()) {
            if (cartItem.getPurchasePrice() > 0) {
                cartItemViewHolder.mrpView.setText("MRP: ₹ " + cartItem.getPurchasePrice());
                cartItemViewHolder.mrpView.setTextColor(black60Color);
                cartItemViewHolder.mrpView.setVisibility(View.VISIBLE);
            } else {
                cartItemViewHolder.mrpView.setVisibility(View.GONE);
            }
        } else {
            cartItemViewHolder.mrpView.setText("UNAVAILABLE");
            cartItemViewHolder.mrpView.setTextColor(themeColor);
            cartItemViewHolder.mrpView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {

        // Same header offset as onBindViewHolder and getItemViewType.
        if (showWarning) {
            if (position == 0) return WARNING_HEADER_ID;
            else position--;
        }

        if (position == cartItemList.size()) {
            // The footer id is the hash of three values joined as text. For example, a total of
            // 1200, inspection charges of 50 and a count of 2 give "1200502". The footer id
            // therefore changes whenever any of the three changes.
            long id = (String.valueOf(cartFeed.getTotalSellingPrice()) +
                    String.valueOf(cartFeed.getInspectionCharges()) +
                    String.valueOf(cartFeed.getItemCount())).hashCode();

            // Makes the footer id zero or below. Because the hash is an int widened to long,
            // negating it cannot overflow.
            if (id > 0) id = -id;

            return id;
        }

        // An item's id is the hash of its post id, so it stays with the item when rows shift.
        return cartItemList.get(position).getPostId().hashCode();
    }

    @Override
    public int getItemCount() {

        // With a null or empty list there are no rows at all, so the header and footer are hidden
        // even if showWarning is true.
        if (cartItemList == null || cartItemList.size() == 0) {
            return 0;
        }

        // Items, plus the footer, plus the header if shown. For example, 3 items with the warning
        // give 5 rows.
        return cartItemList.size() + 1 + (showWarning ? 1 : 0);
    }

    /**
     * Does not notify observers. The list redraws only after a notify call on the adapter.
     */
    public void setData(CartFeed data) {
        this.cartFeed = data;
        // data must be non-null. A null item list makes getItemCount return 0.
        this.cartItemList = data.getItems();
    }

    /**
     * Changing this shifts every position by one, so the whole list needs rebinding afterwards.
     */
    public void setShowWarning(boolean val) {
        this.showWarning = val;
    }

    @Override
    public int getItemViewType(int position) {

        if (showWarning) {
            if (position == 0) return VIEWTYPE_WARNING_HEADER;
            else position--;
        }

        // Any non-header index other than the footer is treated as a cart item.
        if (position == cartItemList.size()) return VIEWTYPE_ORDER_ITEM;
        return VIEWTYPE_CART_ITEM;
    }

    public void setCallback(CartCallback cartCallback) {
        this.cartCallback = cartCallback;
    }

    /**
     * An inner class, so the click listeners read the adapter's current cartCallback and
     * showWarning when the click happens.
     */
    public class CartItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview)
        ImageView imageView;

        @BindView(R.id.profile_view)
        CircleImageView profileView;

        @BindView(R.id.title_view)
        TextView titleView;

        @BindView(R.id.specs_view)
        TextView specsView;

        @BindView(R.id.mrp_view)
        TextView mrpView;

        @BindView(R.id.remove_button)
        TextView removeButton;

        @BindView(R.id.price_view)
        TextView priceView;

        @BindView(R.id.delivery_view)
        TextView deliveryView;

        public CartItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // getAdapterPosition() is reduced by one when the header is shown, turning it into an
            // item-list index for the callback. For example, adapter position 2 with the header
            // becomes item 1.
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cartCallback != null) {
                        int adapterPosition;
                        adapterPosition = getAdapterPosition();
                        if(showWarning){
                            adapterPosition -= 1;
                        }
                        cartCallback.removeItem(adapterPosition);
                    }
                }
            });

            // Thumbnail clicks use the same position adjustment as remove.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cartCallback != null) {
                        int adapterPosition;
                        adapterPosition = getAdapterPosition();
                        if(showWarning){
                            adapterPosition -= 1;
                        }
                        cartCallback.onThumbnailClicked(adapterPosition);
                    }
                }
            });

            // Seller image clicks use the same position adjustment as remove.
            profileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cartCallback != null) {
                        int adapterPosition;
                        adapterPosition = getAdapterPosition();
                        if(showWarning){
                            adapterPosition -= 1;
                        }
                        cartCallback.onProfileClicked(adapterPosition);
                    }
                }
            });


        }
    }


    /**
     * The adapter writes only tipLayout and tipView. The four summary rows keep whatever the
     * layout or other code gives them.
     */
    public class OrderItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.subtotal_view)
        HorizontalTwoTextView subtotalView;

        @BindView(R.id.inspection_charges_view)
        HorizontalTwoTextView inspectionChargesView;

        @BindView(R.id.delivery_charges_view)
        HorizontalTwoTextView deliveryChargesView;

        @BindView(R.id.order_total_view)
        HorizontalTwoTextView orderTotalView;

        @BindView(R.id.tip_layout)
        CardView tipLayout;

        @BindView(R.id.tip_view)
        TextView tipView;

        public OrderItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The adapter sets only headertext. imageView is bound but never written here.
     */
    public class WarningHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header_textview)
        TextView headertext;

        @BindView(R.id.imageview)
        ImageView imageView;


        public WarningHeaderViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
