/*
 * Turns a schedule-pickup response into the lists and details a pickup screen needs, and keeps the
 * date and time slot the user picks. The only way to build one is parseJSON, which reads cancel
 * reasons and optional direct-ship data from "meta_data", then orders, dated schedules and the
 * pickup address from "data". The selected date and time are never set by parsing; callers fill
 * them in later through the setters.
 */
package com.bradalia.orders.models;

import com.bradalia.checkout.models.ShippingItem;
import com.bradalia.misc.pincode_verification.model.ShipmentMethodItem;
import com.bradalia.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchedulePickupFeed {

    private static final String TAG = "SchedulePickupFeed";

    private List<ScheduleOrderItem> orderItems;
    private List<ScheduleDateItem> dateItems;

    /**
     * Both selections start null and stay null until a caller sets them; parseJSON does not pick a
     * default slot.
     */
    private ScheduleDateItem selectedDateItem;
    private ScheduleTimeItem selectedTimeItem;

    private ShippingItem shippingItem;

    private List<CancelReasonItem> cancelReasonItems = new ArrayList<>();
    private ShipmentMethodItem pickUpMethod;
    /**
     * The private constructor means every instance comes from parseJSON.
     */
    private SchedulePickupFeed(){}

    public static SchedulePickupFeed parseJSON(JSONObject jsonObject) throws JSONException {
        JSONObject data = jsonObject.getJSONObject("data");

        SchedulePickupFeed feed = new SchedulePickupFeed();
        // meta_data is required and getJSONObject throws JSONException if it is missing, which
        // aborts the whole parse; direct_ship_data is optional and is null when absent.
        JSONObject directShipData = jsonObject.getJSONObject("meta_data").optJSONObject("direct_ship_data");
        //cancel reason parsing under meta_data
        JSONObject metaData = jsonObject.getJSONObject("meta_data");
        // cancel_reasons is required here, read from meta_data rather than from data.
        JSONArray jsonArray = metaData.getJSONArray("cancel_reasons");
        feed.cancelReasonItems = CancelReasonItem.ParseReason(jsonArray);

        //parsing the rest...
        jsonArray = data.getJSONArray("orders");
        feed.orderItems = new ArrayList<>();
        for (int idx = 0; idx < jsonArray.length(); idx++) {
            // Each order is parsed in response order, and one malformed order fails the whole
            // feed.
            feed.orderItems.add(ScheduleOrderItem.parseJSON(jsonArray.getJSONObject(idx)));
        }

        AppLog.d(TAG, "order list size : " + feed.orderItems.size());

        jsonArray = data.getJSONArray("schedules");
        feed.dateItems = new ArrayList<>();
        for (int idx = 0; idx < jsonArray.length(); idx++) {
            ScheduleDateItem item = ScheduleDateItem.parseJSON(jsonArray.getJSONObject(idx));
            // Dates with no time slots are dropped, so dateItems can be shorter than the schedules
            // array. For example, 3 schedules where one has an empty slot list give 2 date items.
            if (!item.getScheduleTimeItems().isEmpty()) {
                feed.dateItems.add(item);
            }
        }

        AppLog.d(TAG, "date list size : " + feed.dateItems.size());

        //parse pickup details.
        JSONObject pickup = data.getJSONObject("pickup");
        // An empty pickup object leaves shippingItem null, so getShippingItem can return null.
        if (pickup != null && pickup.length() > 0) {
            feed.shippingItem = ShippingItem.parseSchedulePickupJSON(pickup);
        }
        // Absent or empty direct_ship_data leaves pickUpMethod null until setPickUpMethod is
        // called.
        if (directShipData != null && directShipData.length() > 0) {
            feed.pickUpMethod = ShipmentMethodItem.ParsePickUpMethod(directShipData);
        }
        return feed;
    }

    public List<ScheduleOrderItem> getOrderItems() {
        return orderItems;
    }

    public List<ScheduleDateItem> getDateItems() {
        return dateItems;
    }

    public ShippingItem getShippingItem() {
        return shippingItem;
    }

    public ScheduleDateItem getSelectedDateItem() {
        return selectedDateItem;
    }

    public void setSelectedDateItem(ScheduleDateItem selectedDateItem) {
        this.selectedDateItem = selectedDateItem;
    }

    public ScheduleTimeItem getSelectedTimeItem() {
        return selectedTimeItem;
    }

    public void setSelectedTimeItem(ScheduleTimeItem selectedTimeItem) {
        this.selectedTimeItem = selectedTimeItem;
    }

    public List<CancelReasonItem> getCancelReason() {
        return cancelReasonItems;
    }

    public ShipmentMethodItem getPickUpMethod() {
        return pickUpMethod;
    }

    public void setPickUpMethod(ShipmentMethodItem pickupMethod ) {
        this.pickUpMethod = pickupMethod;
    }
}
