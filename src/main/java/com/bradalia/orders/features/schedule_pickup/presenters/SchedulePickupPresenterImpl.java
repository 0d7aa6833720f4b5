/*
 * Runs the schedule-pickup screen. It fetches a SchedulePickupFeed for an address and keeps it as
 * the one shared state, then changes that feed as the user picks orders, quantities, date and
 * time, and redraws the view after each change. Scheduling takes two steps:
 * onSchedulePickupButtonClicked checks the form and asks for confirmation, then schedulePickup
 * sends the selected orders with the chosen slot and address. Every Rx request runs on the IO
 * scheduler, reports on the main-thread scheduler and joins one CompositeSubscription, which
 * detachView unsubscribes. Most UI handlers return early while no feed is loaded, and cancelling
 * uses an order id set beforehand through setSelectedOrderId.
 */
package com.bradalia.orders.features.schedule_pickup.presenters;

import com.bradalia.R;
import com.bradalia.address.models.AddressItem;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.models.ShippingItem;
import com.bradalia.misc.pincode_verification.model.ShipmentMethodItem;
import com.bradalia.orders.features.schedule_pickup.SchedulePickupView;
import com.bradalia.orders.models.ScheduleDateItem;
import com.bradalia.orders.models.ScheduleOrderItem;
import com.bradalia.orders.models.SchedulePickupFeed;
import com.bradalia.orders.models.ScheduleTimeItem;
import com.bradalia.orders.models.api.OrdersApi;
import com.bradalia.orders.models.api.ScheduleApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SchedulePickupPresenterImpl implements SchedulePickupPresenter {

    private String TAG = SchedulePickupPresenterImpl.class.getSimpleName();

    /**
     * The last usable feed. It holds order selections, quantities and the chosen date and time. It
     * is set to null after a failed or unusable load, so the handlers stop acting on old data.
     */
    private SchedulePickupFeed schedulePickupFeed;
    private SchedulePickupView schedulePickupView;
    private ScheduleApi scheduleApi;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;
    /**
     * Gathers every request in flight so that detachView can cancel them all at once.
     */
    private CompositeSubscription _subscription;
    private PreferenceHandler preferenceHandler;
    private OrdersApi ordersApi;
    /**
     * The order that callCancelApi targets. It is set only through setSelectedOrderId, so that
     * call must come before a cancel.
     */
    private String orderId;
    private ELEventLogger eventLogger;


    public SchedulePickupPresenterImpl(SchedulePickupView schedulePickupView,
                                       ScheduleApi scheduleApi,
                                       RxSchedulersHook rxSchedulersHook,
                                       NetworkUtils networkUtils,
                                       ELEventLogger eventLogger,
                                       PreferenceHandler preferenceHandler,
                                       OrdersApi ordersApi) {
        this.schedulePickupView = schedulePickupView;
        // Created here rather than in attachView, so it lasts as long as the presenter. After
        // detachView has unsubscribed it, a CompositeSubscription unsubscribes anything added
        // later straight away.
        this._subscription = new CompositeSubscription();
        this.scheduleApi = scheduleApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.preferenceHandler = preferenceHandler;
        this.ordersApi = ordersApi;
        this.eventLogger = eventLogger;
    }

    @Override
    public boolean attachView() {
        // Always reports success and sets nothing up.
        return true;
    }

    @Override
    public void detachView() {
        if (_subscription != null) {
            _subscription.unsubscribe();
        }
    }

    @Override
    public void loadData(final boolean showDialog, String selectedAddressId) {
        // With no connection nothing is requested, and the stored feed stays as it is.
        if (!networkUtils.isConnected()) {
            schedulePickupView.showErrorSnackbar(R.string.internet_error);
            return;
        }


        if (showDialog) {
            schedulePickupView.showProgressDialog("Loading data. Please wait");
        } else {
            schedulePickupView.setContent(null);
            schedulePickupView.showSchedulePickupButton(false);
            schedulePickupView.hideErrorSnackbar();
            schedulePickupView.showLoadingProgress(true);
        }

        Subscription subscription = scheduleApi.getSchedulePickupDetails(selectedAddressId)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .delaySubscription(300, TimeUnit.MILLISECONDS)
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<SchedulePickupFeed>() {
                    @Override
                    public void call(SchedulePickupFeed schedulePickupFeed) {
                        // Both indicators are hidden because either load style may have shown one.
                        schedulePickupView.hideProgressDialog();
                        schedulePickupView.showLoadingProgress(false);

                        List<ScheduleOrderItem> orderItems = schedulePickupFeed.getOrderItems();
                        List<ScheduleDateItem> dateItems = schedulePickupFeed.getDateItems();

                        // A non-null but empty order list means there is nothing to pick up. The
                        // method returns before the field is assigned, so the stored feed is kept.
                        if (orderItems != null && orderItems.isEmpty()) {
                            schedulePickupView.showErrorSnackbar(R.string.schedule_no_pickup);
                            return;
                        }

                        // A usable response needs an order list and at least one date. Anything
                        // else, including a null order list, drops the stored feed and shows a
                        // server error.
                        if (orderItems != null && dateItems != null && !dateItems.isEmpty()) {

                            // On a dialog reload over an existing feed, orders checked in the old
                            // feed are checked in the new one, and the old date and time are
                            // copied across. For example, old A and C checked with a new feed of
                            // A, B and C gives A and C checked.
                            if (showDialog && SchedulePickupPresenterImpl.this.schedulePickupFeed != null) {

                                // This must run before the field is overwritten below, because
                                // getSelectedOrderIds reads the old feed.
                                List<String> selectedOrderIdsList = SchedulePickupPresenterImpl.this.getSelectedOrderIds();

                                if (selectedOrderIdsList != null && !selectedOrderIdsList.isEmpty()) {
                                    List<ScheduleOrderItem> itemList = schedulePickupFeed.getOrderItems();
                                    if (itemList != null && !itemList.isEmpty()) {
                                        for (ScheduleOrderItem orderItem : itemList) {
                                            for (String selectedOrderId : selectedOrderIdsList) {
                                                if (orderItem.getOrderId() != null && selectedOrderId != null) {
                                                    if (selectedOrderId.equals(orderItem.getOrderId())) {
                                                        orderItem.setOrderSelected(true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // These are the old feed's objects, not looked up in the new
                                // lists. onDateClicked and onTimeClicked later find them by value.
                                schedulePickupFeed.setSelectedDateItem(SchedulePickupPresenterImpl.this.schedulePickupFeed.getSelectedDateItem());
                                schedulePickupFeed.setSelectedTimeItem(SchedulePickupPresenterImpl.this.schedulePickupFeed.getSelectedTimeItem());
                            }
                            SchedulePickupPresenterImpl.this.schedulePickupFeed = schedulePickupFeed;

                            ShippingItem shippingItem = schedulePickupFeed.getShippingItem();
                            AddressItem addressItem = shippingItem.getAddressItem();

                            // The address counts as selected only when it is present and marked
                            // serviceable for pickup.
                            boolean isAddressSelected = false;

                            if (addressItem != null && addressItem.isPickUpServicable()) {
                                isAddressSelected = true;
                            }

                            // The view gets the address count and the selection state. Content and
                            // the button are shown only when this call returns false.
                            if (!schedulePickupView.showAddressRequiredDialog(shippingItem.getTotalAddressCount(), isAddressSelected)) {
                                schedulePickupView.setContent(schedulePickupFeed);
                                schedulePickupView.showSchedulePickupButton(true);
                            }

                        } else {
                            SchedulePickupPresenterImpl.this.schedulePickupFeed = null;
                            schedulePickupView.showErrorSnackbar(R.string.server_error);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Any failure discards the stored feed, so the handlers treat the screen
                        // as empty until a reload succeeds.
                        SchedulePickupPresenterImpl.this.schedulePickupFeed = null;

                        // API errors that carry a display message show that text. Everything else,
                        // including an empty message, falls back to the generic server error.
                        if (throwable instanceof ELAPIThrowable) {
                            ELAPIThrowable elapiThrowable = (ELAPIThrowable) throwable;
                            String message = elapiThrowable.getErrorDisplay();

                            if (!StringUtils.isNullOrEmpty(message)) {
                                schedulePickupView.showErrorSnackbar(message);
                                return;
                            }
                        }

                        schedulePickupView.showErrorSnackbar(R.string.server_error);
                    }
                });
        _subscription.add(subscription);
    }

    @Override
    public void reloadData(final AddressItem addressItem) {
        // An address without an id loads with a null id. Both paths use dialog mode, so the
        // current choices are carried over.
        if (addressItem != null && !StringUtils.isNullOrEmpty(addressItem.getAddressId())) {
            loadData(true, addressItem.getAddressId());
        } else {
            loadData(true, null);
        }
    }

    @Override
    public void onDateClicked() {
        if (schedulePickupFeed == null) {
            return;
        }

        List<ScheduleDateItem> scheduleDateItems = schedulePickupFeed.getDateItems();

        if (scheduleDateItems == null || scheduleDateItems.isEmpty()) {
            return;
        }

        // A value of -1 tells the dialog to preselect no row.
        int selectedDatePos = -1;
        ScheduleDateItem selectedDateItem = schedulePickupFeed.getSelectedDateItem();

        if (selectedDateItem != null) {
            // The match is by date value rather than by identity, because the selected item may
            // come from an earlier feed. The loop does not stop at a match, so with duplicates the
            // last one wins.
            for (int i=0; i<scheduleDateItems.size(); i++) {
                if (selectedDateItem.getDateValue().equals(scheduleDateItems.get(i).getDateValue())) {
                    selectedDatePos = i;
                }
            }
        }

        schedulePickupView.showDateListDialog(scheduleDateItems, selectedDatePos);
    }

    @Override
    public void onTimeClicked() {
        if (schedulePickupFeed == null) {
            return;
        }

        ScheduleDateItem selectedDateItem = schedulePickupFeed.getSelectedDateItem();

        // Time slots belong to the chosen date, so a date must be picked first.
        if (selectedDateItem == null) {
            schedulePickupView.showShortToast("Select date first");
            return;
        }

        List<ScheduleTimeItem> scheduleTimeItems = selectedDateItem.getScheduleTimeItems();

        if (scheduleTimeItems == null || scheduleTimeItems.isEmpty()) {
            return;
        }

        int selectedTimePos = -1;
        ScheduleTimeItem selectedTimeItem = schedulePickupFeed.getSelectedTimeItem();

        if (selectedTimeItem != null) {
            // A slot matches only when both its start and end values are equal. As with dates, the
            // last matching index wins.
            for (int i=0; i<scheduleTimeItems.size(); i++) {
                if (selectedTimeItem.getTimeStartValue().equals(scheduleTimeItems.get(i).getTimeStartValue())
                    && selectedTimeItem.getTimeEndValue().equals(scheduleTimeItems.get(i).getTimeEndValue())) {
                    selectedTimePos = i;
                }
            }
        }

        schedulePickupView.showTimeListDialog(scheduleTimeItems, selectedTimePos);
    }

    @Override
    public void onAllOrdersSelectionChanged(boolean isChecked) {
        if (schedulePickupFeed == null) {
            return;
        }

        List<ScheduleOrderItem> list = schedulePickupFeed.getOrderItems();

        if (list == null || list.isEmpty()) {
            return;
        }

        // Sets every order to the same state, then redraws the whole feed.
        for (ScheduleOrderItem item : list) {
            item.setOrderSelected(isChecked);
        }

        schedulePickupView.setContent(schedulePickupFeed);
    }

    @Override
    public void onOrderSelectionChanged(boolean isChecked, int adapterPosition) {
        // The position is checked against both ends of the list before use. Out-of-range positions
        // are ignored.
        if (schedulePickupFeed == null || adapterPosition < 0) {
            return;
        }

        List<ScheduleOrderItem> list = schedulePickupFeed.getOrderItems();

        if (list == null || list.isEmpty() || adapterPosition >= list.size()) {
            return;
        }

        list.get(adapterPosition).setOrderSelected(isChecked);
        schedulePickupView.setContent(schedulePickupFeed);
    }

    @Override
    public void onDateSelected(ScheduleDateItem item) {
        if (schedulePickupFeed == null) {
            return;
        }

        ScheduleTimeItem selectedTime = schedulePickupFeed.getSelectedTimeItem();

        // The date is applied when no time is chosen yet or when it differs from the current date.
        // Picking the same date again while a time is set changes nothing, so that time is kept.
        if (selectedTime == null || !schedulePickupFeed.getSelectedDateItem().equals(item)) {
            schedulePickupFeed.setSelectedDateItem(item);

            /*Clear timeItem selected when date item has been selected or changed*/
            schedulePickupFeed.setSelectedTimeItem(null);

            schedulePickupView.setContent(schedulePickupFeed);
        }
    }

    @Override
    public void onTimeSelected(ScheduleTimeItem item) {
        if(schedulePickupFeed == null) {
            return;
        }

        // The item is stored as given. onTimeClicked only offers slots of the selected date.
        schedulePickupFeed.setSelectedTimeItem(item);
        schedulePickupView.setContent(schedulePickupFeed);
    }

    @Override
    public void onAddOrSelectAddressCancelled() {
        if (schedulePickupFeed == null) {
            return;
        }

        ShippingItem shippingItem = schedulePickupFeed.getShippingItem();

        if (shippingItem == null) {
            return;
        }

        // Reloads when the user leaves the address flow still without a usable address: none
        // saved, none chosen, or the chosen one without pickup. Passing null requests the feed
        // with no address id.
        if (shippingItem.getTotalAddressCount() == 0 || shippingItem.getAddressItem() == null
                || !shippingItem.getAddressItem().isPickupAvailable()) {
            reloadData(null);
        }
    }

    /**
     * Quantities are required only when the feed has a pickup method. In that case each selected
     * order needs a non-empty quantity string. For example, A selected with "2" and B selected
     * with "" gives false. Unselected orders are never checked.
     */
    private boolean isQuantitySelected() {
        if(schedulePickupFeed == null) {
            return false;
        }

        if (schedulePickupFeed.getPickUpMethod() == null) {
            return true;
        }

        List<ScheduleOrderItem> orderItemList = schedulePickupFeed.getOrderItems();

        if (orderItemList == null || orderItemList.isEmpty()) {
            return true;
        }

        for (ScheduleOrderItem scheduleOrderItem : orderItemList) {
            if (scheduleOrderItem.isOrderSelected()) {
                if (StringUtils.isNullOrEmpty(scheduleOrderItem.getQuantity())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns null only when no feed is loaded. Returns an empty list when the feed has no orders
     * or none is checked. Otherwise returns the checked ids in feed order.
     */
    private List<String> getSelectedOrderIds() {

        if(schedulePickupFeed == null) {
            return null;
        }

        List<ScheduleOrderItem> list = schedulePickupFeed.getOrderItems();
        List<String> orderIds = new ArrayList<>();

        if(list == null || list.isEmpty()) {
            return orderIds;
        }

        for(ScheduleOrderItem item : list) {
            if(item.isOrderSelected()) {
                orderIds.add(item.getOrderId());
            }
        }

        return orderIds;
    }

    /**
     * Collects every missing field instead of stopping at the first, so one dialog lists them all.
     * For example, no order and no time gives two lines. Returns true only when the list stays
     * empty.
     */
    private boolean isFormComplete() {
        if (schedulePickupFeed == null) {
            return false;
        }

        List<String> errorList = new ArrayList<>();

        List<String> selectedOrders = getSelectedOrderIds();

        if (selectedOrders == null || selectedOrders.isEmpty()) {
            errorList.add("- Select at least one order");
        }

        if (schedulePickupFeed.getShippingItem() == null || schedulePickupFeed.getShippingItem().getAddressItem() == null) {
            errorList.add("- Select address for pickup");
        }

        if (schedulePickupFeed.getSelectedDateItem() == null) {
            errorList.add("- Select date for pickup");
        }

        if (schedulePickupFeed.getSelectedTimeItem() == null) {
            errorList.add("- Select time for pickup");
        }

        if (!isQuantitySelected()) {
            errorList.add("- Select number of pieces");
        }

        if (errorList.size() > 0) {
            schedulePickupView.showIncompleteFormDialog(errorList);
            return false;
        }

        return true;
    }

    @Override
    public void onSchedulePickupButtonClicked() {
        // isFormComplete has already ensured that a date and time exist, so their printable forms
        // can be read directly.
        if (isFormComplete()) {
            schedulePickupView.showConfirmationDialog(schedulePickupFeed.getSelectedDateItem().getPrintDate(),
                    schedulePickupFeed.getSelectedTimeItem().getPrintTime());
        }
    }

    @Override
    public void schedulePickup() {

        // The form is expected to be checked already through onSchedulePickupButtonClicked,
        // because this method reads the selected date, time and address directly.
        if (!networkUtils.isConnected()) {
            schedulePickupView.showErrorSnackbar(R.string.internet_error);
            return;
        }

        List<String> orderIds = getSelectedOrderIds();
        // The request body holds only the checked orders, each with its quantity.
        JSONArray jsonItem = getItemObject();

        schedulePickupView.showProgressDialog("Submitting data. Please wait");

        // The date value, slot start and end values, and the address id are sent alongside the
        // items.
        Subscription subscription = scheduleApi.schedulePickup(
                jsonItem,
                schedulePickupFeed.getSelectedDateItem().getDateValue(),
                schedulePickupFeed.getSelectedTimeItem().getTimeStartValue(),
                schedulePickupFeed.getSelectedTimeItem().getTimeEndValue(),
                schedulePickupFeed.getShippingItem().getAddressItem().getAddressId()
        )
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        schedulePickupView.hideProgressDialog();

                        // True means the server accepted the pickup. False shows a failure dialog
                        // instead.
                        if (aBoolean) {

                            if (preferenceHandler == null) {
                                return;
                            }

                            int ratingCount = preferenceHandler.getPickUpCount();
                            boolean isDaaAlert = preferenceHandler.getDAAAlert();

                            // The first success, when the preference flag is on, shows the rating
                            // dialog and raises the stored count from 0 to 1, so later pickups
                            // take the other branch. That first path shows no success dialog and
                            // logs no event.
                            if (ratingCount == 0 && isDaaAlert) {

                                preferenceHandler.savePickUpCount(++ratingCount);
                                schedulePickupView.showRatingDialog();

                            } else {
                                schedulePickupView.showSchedulePickupResultDialog("Pickup has been scheduled successfully.");

                                // Analytics gets the date value, the printable time and the pickup
                                // method title, or "NA" when there is no method.
                                ShipmentMethodItem methodItem = schedulePickupFeed.getPickUpMethod();
                                eventLogger.logSchedulePickup(schedulePickupFeed.getSelectedDateItem().getDateValue(), schedulePickupFeed.getSelectedTimeItem().getPrintTime(),
                                        methodItem == null ? "NA" : methodItem.getTitle());
                            }


                        } else {
                            schedulePickupView.showSchedulePickupResultDialog("Schedule pickup has failed. Please try again after some time");
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        schedulePickupView.hideProgressDialog();

                        // Uses the same message fallback as loadData, but shows it in the result
                        // dialog.
                        if (throwable instanceof ELAPIThrowable) {
                            ELAPIThrowable elapiThrowable = (ELAPIThrowable) throwable;

                            String msg = elapiThrowable.getErrorDisplay();

                            if (!StringUtils.isNullOrEmpty(msg)) {
                                schedulePickupView.showSchedulePickupResultDialog(msg);
                                return;
                            }
                        }

                        schedulePickupView.showSchedulePickupResultDialog(R.string.server_error);
                    }
                });

        _subscription.add(subscription);
    }

    @Override
    public void callCancelApi(String reason, String remark) {
        if (!networkUtils.isConnected()) {
            schedulePickupView.showErrorSnackbar(R.string.internet_error);
            return;
        }

        // The inline loading is hidden on a true result and on error.
        schedulePickupView.showLoadingProgress(true);
        Subscription subscription = ordersApi.cancelSchedulePickup(orderId, reason, remark, false)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            // On a true result, the view is told which order changed.
                            schedulePickupView.updateView(orderId);
                            schedulePickupView.showLoadingProgress(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A non-empty error message is shown as a toast. A missing or empty one
                        // falls back to the generic app error in a snackbar.
                        String message = throwable.getMessage();
                        if (StringUtils.isNullOrEmpty(message)) {
                            schedulePickupView.showErrorSnackbar(R.string.app_error);
                        } else {
                            schedulePickupView.showShortToast(message);
                        }
                        schedulePickupView.showLoadingProgress(false);
                    }
                });
        _subscription.add(subscription);
    }

    @Override
    public void setSelectedOrderId(String selectedOrderId) {
        this.orderId = selectedOrderId;
    }

    @Override
    public void onOrderQuantityChanged(String quantity, int position) {

        if (schedulePickupFeed == null) {
            return;
        }

        List<ScheduleOrderItem> list = schedulePickupFeed.getOrderItems();

        if (list == null || list.isEmpty()) {
            return;
        }

        ScheduleOrderItem scheduleOrderItem = list.get(position);
        // The quantity is kept as the raw string. isQuantitySelected only checks that it is
        // non-empty, and getItemObject sends it unchanged.
        scheduleOrderItem.setQuantity(quantity);
        schedulePickupView.setContent(schedulePickupFeed);
    }

    /**
     * Builds the schedule request body: one object per checked order, with its id under "_id" and
     * its quantity string. For example, A checked with "3" and B unchecked gives
     * [{"_id":"A","quantity":"3"}]. Returns null with no feed and an empty array with no orders.
     */
    private JSONArray getItemObject() {

        if (schedulePickupFeed == null) {
            return null;
        }

        List<ScheduleOrderItem> list = schedulePickupFeed.getOrderItems();
        JSONArray jsonArray = new JSONArray();

        if (list == null || list.isEmpty()) {
            return jsonArray;
        }

        for (ScheduleOrderItem scheduleOrderItem : list) {
            if(scheduleOrderItem.isOrderSelected()) {
                JSONObject item = null;

                try {

                    item = new JSONObject();
                    item.put("_id", scheduleOrderItem.getOrderId());
                    item.put("quantity", scheduleOrderItem.getQuantity());

                    jsonArray.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return jsonArray;
    }
}
