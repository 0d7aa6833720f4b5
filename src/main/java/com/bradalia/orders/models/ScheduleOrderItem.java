/*
 * Parses an order shown when scheduling a pickup: its id, subtotal, relative creation time,
 * product and buyer. It then carries selection, quantity and status values that are set afterwards
 * through the setters.
 */
package com.bradalia.orders.models;

import com.bradalia.chat.utils.DateUtils;
import com.bradalia.product.models.ProductItem;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleOrderItem {

    private String orderId;
    private int orderSubTotal;
    private String timestamp;
    private ProductItem productItem;
    private String buyerUserId;
    private String buyerUsername;
    private boolean isOrderSelected;
    private String quantity;
    private String status;

    private ScheduleOrderItem(){}

    public static ScheduleOrderItem parseJSON(JSONObject json) throws JSONException {
        ScheduleOrderItem item = new ScheduleOrderItem();

        item.orderId = json.getString("_id");
        // A missing or non-numeric subtotal becomes -1.
        item.orderSubTotal = json.optInt("order_subtotal", -1);
        // A creation time that fails to parse is logged and leaves timestamp null without failing
        // the order; a missing created_on key still throws JSONException.
        try {
            item.timestamp = DateUtils.getUploadedTimeWithoutPrefix(json.getString("created_on"));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The product is parsed from the whole order object, not from a nested one.
        item.productItem = ProductItem.parseSchedulePickupJSON(json);
        JSONObject buyer = json.getJSONObject("buyer");
        item.buyerUserId = buyer.getString("_id");
        item.buyerUsername = buyer.getString("username");

        // Every freshly parsed order starts as active, while quantity stays null and selection
        // false until set.
        item.status = "active";
        return item;
    }


    public String getOrderId() {
        return orderId;
    }

    public int getOrderSubTotal() {
        return orderSubTotal;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public ProductItem getProductItem() {
        return productItem;
    }

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public String getBuyerUsername() {
        return buyerUsername;
    }

    public boolean isOrderSelected() {
        return isOrderSelected;
    }

    public void setOrderSelected(boolean orderSelected) {
        isOrderSelected = orderSelected;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
