/*
 * Lays out a pick-up scheduling screen in a RecyclerView: a select-all header at position 0, one
 * row per order, then a pick-up method row, a shipping address row and a date and time row.
 * setData() takes a SchedulePickupFeed and keeps its order and date lists. getItemViewType(),
 * getItemId() and onBindViewHolder() all map positions through the order count n, so orders sit at
 * 1..n and the three trailing rows at n+1..n+3. Row holders turn taps into calls on the Callback,
 * and binding also writes into the feed: it deselects cancelled orders, stores chosen quantities
 * and auto-selects a lone date or time slot.
 */
package com.bradalia.orders.features.schedule_pickup;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.address.models.AddressItem;
import com.bradalia.address.widgets.AddressCardLayout;
import com.bradalia.checkout.models.ShippingItem;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.misc.pincode_verification.model.ShipmentMethodItem;
import com.bradalia.orders.models.ScheduleDateItem;
import com.bradalia.orders.models.ScheduleOrderItem;
import com.bradalia.orders.models.SchedulePickupFeed;
import com.bradalia.orders.models.ScheduleTimeItem;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.product.models.ProductItem;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.SquareWidthImageView;

import java.util.List;

public class SchedulePickupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType() and switched on in onCreateViewHolder(); any other
     * value makes onCreateViewHolder() throw.
     */
    private static final int VIEWTYPE_SELECT_ORDERS = 1;
    private static final int VIEWTYPE_ORDER = 2;
    private static final int VIEWTYPE_PICKUP_METHOD = 3;
    private static final int VIEWTYPE_SHIPPING = 4;
    private static final int VIEWTYPE_SCHEDULE = 5;

    private String TAG = "SchedulePickupAdapter";

    /**
     * Negative IDs for the fixed rows returned by getItemId(). Order rows, and the shipping row
     * once an address is known, use the hashCode of their string IDs instead.
     */
    private static final int ITEM_ID_SELECT_ORDERS = -1;
    private static final int ITEM_ID_SHIPPING = -2;
    private static final int ITEM_ID_SCHEDULE = -3;
    private static final int ITEM_ID_PICKUP_METHOD = -4;
    /**
     * Order status that onBindViewHolder() treats as cancelled; String.equals makes the match
     * exact and case-sensitive.
     */
    private String KEY_CANCELLED = "cancelled";
    private Callback mCallback;
    private Context context;
    private LayoutInflater mInflater;

    private ImageProvider mImageProvider;

    /**
     * setData() takes mOrderList and mDateList from mFeed, and both are null when the feed is
     * null. getItemCount() returns 0 unless both lists are non-empty, so whenever a row is bound,
     * mFeed is non-null.
     */
    private SchedulePickupFeed mFeed;
    private List<ScheduleOrderItem> mOrderList;
    private List<ScheduleDateItem> mDateList;
    /**
     * Screen density, read once in the constructor and passed to getThumbnailUrl() to pick the
     * thumbnail for order images.
     */
    private int densityDpi;
    /**
     * Container of the most recently created pick-up method row, set in PickupMethodViewHolder's
     * constructor. It is null until such a holder exists, so collapse() and
     * hidePickUpMethodLayout() need one to have been created first.
     */
    private LinearLayout parentLayout;

    public SchedulePickupAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType){
            case VIEWTYPE_SELECT_ORDERS:
                holder = new SelectOrdersViewHolder(mInflater.inflate(R.layout.schedule_pickup_select_orders_layout, parent, false));
                break;

            case VIEWTYPE_ORDER:
                holder = new OrderViewHolder(mInflater.inflate(R.layout.schedule_pickup_order_layout, parent, false));
                break;

            case VIEWTYPE_PICKUP_METHOD:
                holder = new PickupMethodViewHolder(mInflater.inflate(R.layout.schedule_pickup_method_layout, parent, false));
                break;

            case VIEWTYPE_SHIPPING:
                holder = new ShippingViewHolder(mInflater.inflate(R.layout.schedule_pickup_shipping_layout, parent, false));
                break;

            case VIEWTYPE_SCHEDULE:
                holder = new ScheduleViewHolder(mInflater.inflate(R.layout.schedule_pickup_schedule_layout, parent, false));
                break;

            default:
                throw new IllegalArgumentException("There is no Type that matches the type "
                        + viewType + ". Make sure you're using types correctly");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header box is checked only if every order in the list is selected; a single
        // unselected order unchecks it.
        if (holder instanceof SelectOrdersViewHolder) {
            SelectOrdersViewHolder selectOrdersHolder = (SelectOrdersViewHolder) holder;

            boolean allSelected = true;
            for (ScheduleOrderItem item : mOrderList) {
                if (!item.isOrderSelected()) {
                    allSelected = false;
                }
            }
            selectOrdersHolder.checkBox.setChecked(allSelected);

        } else if (holder instanceof OrderViewHolder) {
            // Position p maps to mOrderList index p-1 because the header takes position 0; for
            // example, position 1 shows the first order.
            OrderViewHolder orderHolder = (OrderViewHolder) holder;
            // Get element from your dataset at this position.
            // Replace the contents of the view with that element

            ScheduleOrderItem item = mOrderList.get(position - 1);
            if (item == null) return;

            orderHolder.checkBox.setChecked(item.isOrderSelected());

            // A cancelled order hides its checkbox, options icon and quantity spinner and shows
            // the status text. On every bind, its model is also set to unselected.
            if(item.getStatus().equals(KEY_CANCELLED)){
                orderHolder.quantity_spiner.setVisibility(View.GONE);
                orderHolder.statusTextview.setVisibility(View.VISIBLE);
                orderHolder.checkBox.setVisibility(View.GONE);
                orderHolder.optionImage.setVisibility(View.GONE);
                orderHolder.spinnerLayout.setVisibility(View.VISIBLE);
                item.setOrderSelected(false);

            }else {
                orderHolder.optionImage.setVisibility(View.VISIBLE);
                orderHolder.checkBox.setVisibility(View.VISIBLE);
                 orderHolder.quantity_spiner.setVisibility(View.VISIBLE);
                orderHolder.statusTextview.setVisibility(View.GONE);
                ShipmentMethodItem pickUpMethod = mFeed.getPickUpMethod();
                // For orders that are not cancelled, the spinner container appears only when the
                // feed offers a pick-up method.
                orderHolder.spinnerLayout.setVisibility(pickUpMethod != null ? View.VISIBLE : View.GONE);
            }

            // Applied a second time because the cancelled branch may have just cleared the
            // selection shown by the first setChecked call.
            orderHolder.checkBox.setChecked(item.isOrderSelected());
            ProductItem productItem = item.getProductItem();

            // Without a product, the recycled row keeps whatever image, texts and timestamp it
            // showed last.
            if (productItem == null) return;

            List<ProductImageItem> productImagesList = productItem.getProductImagesList();
            if (productImagesList != null && !productImagesList.isEmpty() && mImageProvider != null) {

                // Only the first product image is shown, at the thumbnail size chosen for
                // densityDpi.
                String url = productImagesList.get(0).getThumbnailUrl(densityDpi);
                mImageProvider.displayImage(url, 0.3f, orderHolder.imageView);
            }

            orderHolder.titleTextView.setText(productItem.getTitle());
            orderHolder.buyerTextView.setText("sold to @" + item.getBuyerUsername());
            orderHolder.priceTextView.setText("₹ " + item.getProductItem().getSellingPrice());


            // The saved quantity is the text of the chosen spinner entry, but it is read back here
            // as an index. So entry k of R.array.pickup_qnty must read as the number k: a saved
            // "3" reselects index 3. A non-numeric quantity throws NumberFormatException, and a
            // null or empty one goes back to index 0.
            if (StringUtils.isNullOrEmpty(item.getQuantity())) {
                orderHolder.quantity_spiner.setSelection(0);
            } else {
                orderHolder.quantity_spiner.setSelection(Integer.parseInt(item.getQuantity()));
            }
            String timestamp = item.getTimestamp();

            // INVISIBLE rather than GONE keeps the row height the same whether or not a timestamp
            // exists.
            if (StringUtils.isNullOrEmpty(timestamp)) {
                orderHolder.timestampTextView.setVisibility(View.INVISIBLE);
            } else {
                orderHolder.timestampTextView.setText("Ordered " + timestamp + " ago");
                orderHolder.timestampTextView.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof PickupMethodViewHolder) {
            PickupMethodViewHolder pickupMethodHolder = (PickupMethodViewHolder) holder;
            ShipmentMethodItem pickUpMethod = mFeed.getPickUpMethod();

            if (pickUpMethod != null) {
                pickupMethodHolder.headerText.setText(pickUpMethod.getHeader());
                pickupMethodHolder.titleText.setText(pickUpMethod.getTitle());
                pickupMethodHolder.descriptionText.setText(pickUpMethod.getDescription());
                pickupMethodHolder.timeText.setText(pickUpMethod.getTiming());
                pickupMethodHolder.priceText.setText(pickUpMethod.getPrice());
                pickupMethodHolder.imageView.setImageResource(R.drawable.invalid_name);

                // The know-more label is shown only when terms are attached, and its click handler
                // depends on this because it dereferences getTnc().
                if (pickUpMethod.getTnc() != null) {
                    pickupMethodHolder.knowMoreText.setText(pickUpMethod.getTnc().getLabel());
                    pickupMethodHolder.knowMoreText.setVisibility(View.VISIBLE);
                } else {
                    pickupMethodHolder.knowMoreText.setVisibility(View.GONE);
                }
            } else {
                // With no pick-up method, the container is animated shut only while it is still
                // visible, so a rebind does not start the collapse again.
                if(parentLayout.getVisibility() == View.VISIBLE) {
                    collapse(parentLayout);
                }
            }

        } else if (holder instanceof ShippingViewHolder) {
            ShippingViewHolder shippingHolder = (ShippingViewHolder) holder;
            ShippingItem shippingItem = mFeed.getShippingItem();
            // Each bind of this row with no shipping item, or with an address that is not pick-up
            // serviceable, asks the Callback to show the add-address dialog, so the request
            // repeats on every rebind. Inside this branch the second argument always evaluates to
            // false: it is false when shippingItem is null, and otherwise the branch was entered
            // because the address is not serviceable.
            if ( ( shippingItem == null) || (!shippingItem.getAddressItem().isPickUpServicable()))
            {
                if(mCallback != null)
                    mCallback.showAddAddressDialog(shippingItem != null ? shippingItem.getTotalAddressCount() : 0,
                            shippingItem != null && shippingItem.getAddressItem().isPickUpServicable());
            }
            // Without a shipping item, the card shows a fixed message with address count 0 and
            // false in the verified-mobile flag.
            if (shippingItem == null) {

                shippingHolder.addressLayout.setAddressCount(0);
                shippingHolder.addressLayout.setAddress("Unable to get your address", false);

            } else {

                AddressItem addressItem = shippingItem.getAddressItem();
                shippingHolder.addressLayout.setAddress(addressItem.getPresentableAddress2(), addressItem.isMobileNumberVerified());
                shippingHolder.addressLayout.setAddressCount(shippingItem.getTotalAddressCount());
            }
        } else if (holder instanceof ScheduleViewHolder) {
            ScheduleViewHolder scheduleHolder = (ScheduleViewHolder) holder;

            // A feed with exactly one date gets that date selected, and a selected date with
            // exactly one time slot gets that slot selected. Both choices are stored in mFeed, not
            // only displayed.
            if (mFeed.getDateItems() != null && mFeed.getDateItems().size() == 1) {
                mFeed.setSelectedDateItem(mFeed.getDateItems().get(0));
            }

            ScheduleDateItem selectedDateItem = mFeed.getSelectedDateItem();
            // An unselected date or time shows empty text, so a recycled view does not keep an old
            // value.
            if (selectedDateItem == null) {
                scheduleHolder.dateTextView.setText("");
            } else {
                scheduleHolder.dateTextView.setText(selectedDateItem.getPrintDate());

                if (selectedDateItem.getScheduleTimeItems() != null &&
                        selectedDateItem.getScheduleTimeItems().size() == 1) {
                    mFeed.setSelectedTimeItem(selectedDateItem.getScheduleTimeItems().get(0));
                }
            }

            ScheduleTimeItem selectedTimeItem = mFeed.getSelectedTimeItem();
            if (selectedTimeItem == null) {
                scheduleHolder.timeTextView.setText("");
            } else {
                scheduleHolder.timeTextView.setText(selectedTimeItem.getPrintTime());
            }
        }
    }

    /**
     * IDs follow the same position layout as getItemViewType(). With 3 orders: 0 is the header, 1
     * to 3 are order-ID hashCodes, 4 is the pick-up method, 5 the shipping row and 6 the schedule
     * row.
     */
    @Override
    public long getItemId(int position) {
        if (position == 0) {
            return ITEM_ID_SELECT_ORDERS;
        } else if (position == mOrderList.size() + 1) {
            return ITEM_ID_PICKUP_METHOD;
        } else if (position == mOrderList.size() + 2) {
            // The shipping row's ID changes from ITEM_ID_SHIPPING to the address ID's hashCode
            // once an address is known, so a new address counts as a different row.
            if (mFeed == null) return ITEM_ID_SHIPPING;
            ShippingItem shippingItem = mFeed.getShippingItem();
            if (shippingItem == null) return ITEM_ID_SHIPPING;
            return shippingItem.getAddressItem().getAddressId().hashCode();
        } else if (position == mOrderList.size() + 3) {
            return ITEM_ID_SCHEDULE;
        }

        ScheduleOrderItem item = mOrderList.get(position - 1);
        return item.getOrderId().hashCode();
    }

    /**
     * Mirrors getItemId(): positions 0, n+1, n+2 and n+3 are the fixed rows, and every position in
     * between is an order.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEWTYPE_SELECT_ORDERS;
        } else if (position == mOrderList.size() + 1) {
            return VIEWTYPE_PICKUP_METHOD;
        } else if (position == mOrderList.size() + 2) {
            return VIEWTYPE_SHIPPING;
        } else if (position == mOrderList.size() + 3) {
            return VIEWTYPE_SCHEDULE;
        }

        return VIEWTYPE_ORDER;
    }



    /**
     * Collapses the pick-up method container when asked from outside the adapter; a pick-up method
     * holder must already have set parentLayout.
     */
    public void hidePickUpMethodLayout()
    {
        collapse(parentLayout);
    }

    @Override
    public int getItemCount() {
        // Empty orders or empty dates hide the whole list, header and trailing rows included.
        // Otherwise the count is n orders plus four fixed rows, so 3 orders give 7.
        if(mOrderList == null || mOrderList.isEmpty() || mDateList == null || mDateList.isEmpty()) return 0;

        return mOrderList.size() + 4;
    }

    /**
     * Replaces the feed and refreshes every row; passing null clears both lists, so getItemCount()
     * returns 0.
     */
    public void setData(SchedulePickupFeed feed) {
        this.mFeed = feed;

        if (feed == null) {
            this.mOrderList = null;
            this.mDateList = null;
        } else {
            this.mOrderList = feed.getOrderItems();
            this.mDateList = feed.getDateItems();
        }

        notifyDataSetChanged();
    }

    public void setImageProvider(ImageProvider imageProvider) {
        this.mImageProvider = imageProvider;
    }

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Header row. Tapping either its container or its checkbox reports the checkbox's new state to
     * Callback.onSelectAllClicked().
     */
    public class SelectOrdersViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkbox)
        AppCompatCheckBox checkBox;

        @BindView(R.id.select_all_layout)
        LinearLayout selectAllLayout;

        public SelectOrdersViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            selectAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no Callback, a tap on the container does nothing, not even toggling the
                    // box. The toggle is done by hand here because the container was tapped, not
                    // the box.
                    if (mCallback == null) return;
                    checkBox.setChecked(!checkBox.isChecked());
                    mCallback.onSelectAllClicked(checkBox.isChecked());
                }
            });

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox has already toggled itself by the time onClick runs, so
                    // isChecked() gives the new state.
                    if (mCallback == null) return;
                    mCallback.onSelectAllClicked(checkBox.isChecked());
                }
            });
        }
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.checkbox)
        AppCompatCheckBox checkBox;

        @BindView(R.id.imageview)
        ImageView imageView;

        @BindView(R.id.options_imageview)
        ImageView optionImage;

        @BindView(R.id.title_textview)
        TextView titleTextView;

        @BindView(R.id.buyer_textview)
        TextView buyerTextView;

        @BindView(R.id.price_textview)
        TextView priceTextView;

        @BindView(R.id.qnty_spinner)
        Spinner quantity_spiner;

        @BindView(R.id.status_textView)
        TextView statusTextview;
        @BindView(R.id.timestamp_textview)
        TextView timestampTextView;
        @BindView(R.id.spinner_layout)
        LinearLayout spinnerLayout;
        /**
         * Entries come from R.array.pickup_qnty. The adapter is built with the outer adapter's
         * context before the views are bound.
         */
        ArrayAdapter<String>  quantityAdapter ;

        public OrderViewHolder(View view) {
            super(view);
            quantityAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_layout,
                    context.getResources().getStringArray(R.array.pickup_qnty));
            ButterKnife.bind(this, view);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is -1 (NO_POSITION) for a detached holder and 0 for the
                    // header, so both are ignored. The Callback receives the order-list index,
                    // which is the adapter position minus one.
                    if (getAdapterPosition() <= 0) return;
                    if (mCallback != null)
                        mCallback.onOrderSelected(checkBox.isChecked(), getAdapterPosition() - 1);
                }
            });
            quantity_spiner.setAdapter(quantityAdapter);
            quantity_spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long l) {
                    // Choosing index 0 records nothing. Any other choice is written into the order
                    // model before the Callback is told.
                    if (position == 0) return;
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

                    String itemName = parentView.getItemAtPosition(position).toString();
                    mOrderList.get(getAdapterPosition() - 1).setQuantity(itemName);
                    if (mCallback != null)
                        mCallback.onQuantitySelected(itemName, getAdapterPosition() - 1);

                }
                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });
            optionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCallback != null) {
                        // Unlike onOrderSelected(), this passes the raw adapter position rather
                        // than the list index, and it always reports the order as cancellable.
                        mCallback.onOptionSelected(getAdapterPosition(), true, v);
                    }
                }
            });
        }
    }

    public class PickupMethodViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.imageview)
        SquareWidthImageView imageView;
        @BindView(R.id.header_tv)
        TextView headerText;
        @BindView(R.id.know_more_text)
        TextView knowMoreText;
        @BindView(R.id.bottom_bar_layout)
        LinearLayout bottomLayout;
        @BindView(R.id.not_interested_layout)
        FrameLayout notInterestedLayout;
        @BindView(R.id.sign_up_layout)
        FrameLayout signUpLayout;


        public PickupMethodViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            // parentLayout is shared by the whole adapter, so each new pick-up method holder
            // replaces the container that collapse() and hidePickUpMethodLayout() act on.
            parentLayout = (LinearLayout) view.findViewById(R.id.parent_layout_pm);
            notInterestedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The 500 ms slide and the height collapse start together, so the row moves
                    // left while it shrinks and ends GONE.
                    slidefromRightToLeft(parentLayout);
                    collapse(parentLayout);

                }
            });

            signUpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCallback != null)
                        mCallback.onSelectPickUpMethodClicked();
                }
            });

            knowMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reachable only while knowMoreText is visible, which onBindViewHolder()
                    // allows only when the pick-up method has terms; mFeed is non-null whenever
                    // rows are bound.
                    if (mCallback != null)
                        mCallback.showTnCs(mFeed.getPickUpMethod().getTnc().getLink());
                }
            });

        }
    }

    public class ShippingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.address_layout)
        AddressCardLayout addressLayout;

        public ShippingViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            // Address card actions are passed on unchanged to the adapter's Callback, if one is
            // set.
            addressLayout.setCallback(new AddressCardLayout.AddressCallback() {
                @Override
                public void onChangeAddressClicked() {
                    if (mCallback != null) {
                        mCallback.onChangeAddressClicked();
                    }
                }

                @Override
                public void onAddAddressClicked() {
                    if (mCallback != null) {
                        mCallback.onAddAddressClicked();
                    }
                }
            });

        }
    }

    public class ScheduleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.date_textview)
        TextView dateTextView;
        @BindView(R.id.time_textview)
        TextView timeTextView;

        public ScheduleViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            // Date and time taps only notify the Callback; on its next bind, this row shows
            // whatever mFeed holds as selected.
            dateTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallback != null) {
                        mCallback.onDateClicked();
                    }
                }
            });
            timeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallback != null) {
                        mCallback.onTimeClicked();
                    }
                }
            });
        }
    }

    /**
     * Receives user actions from every row. Positions differ by method: onOrderSelected() and
     * onQuantitySelected() get an index into the feed's order list, while onOptionSelected() gets
     * the adapter position.
     */
    public interface Callback {
        void onOrderSelected(boolean isSelected, int position);

        void onSelectAllClicked(boolean flag);

        void onOptionSelected(int position, boolean isOrderCancellable, View view);

        void showAddAddressDialog(int count, boolean pickUpservicable);

        void showTnCs(String link);

        void onSelectPickUpMethodClicked();

        void onQuantitySelected(String itemName,int position);

        void onDateClicked();

        void onTimeClicked();

        void onChangeAddressClicked();

        void onAddAddressClicked();
    }


    /**
     * Animates the layout's height from its current height to 0 before it is set to GONE.
     */
    private void collapse(LinearLayout layout) {
        // The animation starts from the current measured height, so a layout not yet laid out
        // animates from 0 to 0 and then goes GONE. The animator runs for ValueAnimator's default
        // duration. Afterwards the layout params keep height 0, so showing the layout again needs
        // its height reset as well as its visibility.
        int finalHeight = layout.getHeight();
        final LinearLayout paramLayout = layout;
        ValueAnimator anim = slideAnimator(finalHeight , 0, layout);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                paramLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {


            }
        });
        anim.start();
    }

    /**
     * Returns an unstarted animator that writes each interpolated value into LayoutParams.height
     * and reapplies the params so the layout is measured again, for example stepping from 120 down
     * to 0 for a 120-pixel row.
     */
    private ValueAnimator slideAnimator(int start, int end, final LinearLayout layout) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                layoutParams.height = value;
                layout.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Moves the layout left by its own width over 500 ms. With fillAfter false, the drawing snaps
     * back when the animation ends, because a TranslateAnimation only shifts where the view is
     * drawn, not its real position.
     */
    public void slidefromRightToLeft(final LinearLayout layout) {
        TranslateAnimation animate = new TranslateAnimation(
                0,
                - layout.getWidth(),
                0,
                0);
        animate.setDuration(500);
        animate.setFillAfter(false);
        layout.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }
        });

    }
}
