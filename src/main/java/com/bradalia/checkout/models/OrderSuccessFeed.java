/*
 * Models the order confirmation screen. parseJSON reads the response's "data" object into item,
 * summary, address, payment and delivery fields. Parcelable support lets the result travel between
 * Android components. The Parcel constructor and writeToParcel must handle fields in the same
 * order, including the nested OrderSuccessItem and OrderSummary lists read through their own
 * CREATORs. isFirstOrder is not read from JSON; it is set by setIsFirstOrder or restored from a
 * parcel.
 */
package com.bradalia.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.address.models.AddressItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSuccessFeed implements Parcelable {
    private List<OrderSuccessItem> orderSuccessItems;
    private String orderSummaryTitle;
    private String paymentMethodTitle;
    private String paymentMethodType;
    private AddressItem shippingAddress;
    private String addressTitle;
    private String deliveryTimeTitle;
    private String deliveryTime;
    private String orderNumber;
    private String finalAmountTitle;
    private String finalAmountValue;
    private boolean isFirstOrder;
    private String couponCode;
    private String dataUrl;
    private List<String> orderIds;
    private List<String> orderNumbers;
    private List<OrderSummary> orderSummaryItem;

    public OrderSuccessFeed() {}

    /**
     * Reads fields in the order writeToParcel wrote them: the summary list comes second, straight
     * after the items list, unlike the declaration order. Changing one side without the other
     * misreads every later field.
     */
    protected OrderSuccessFeed(Parcel in) {
        orderSuccessItems = in.createTypedArrayList(OrderSuccessItem.CREATOR);
        orderSummaryItem = in.createTypedArrayList(OrderSummary.CREATOR);
        orderSummaryTitle = in.readString();
        paymentMethodTitle = in.readString();
        paymentMethodType = in.readString();
        shippingAddress = in.readParcelable(AddressItem.class.getClassLoader());
        addressTitle = in.readString();
        deliveryTimeTitle = in.readString();
        deliveryTime = in.readString();
        orderNumber = in.readString();
        finalAmountTitle = in.readString();
        finalAmountValue = in.readString();
        isFirstOrder = in.readByte() != 0;
        couponCode = in.readString();
        dataUrl =  in.readString();
        orderIds = in.createStringArrayList();
        orderNumbers = in.createStringArrayList();
    }

    public static OrderSuccessFeed parseJSON(JSONObject object) throws JSONException {

        JSONObject dataObj = object.getJSONObject("data");
        OrderSuccessFeed orderSuccessFeed = new OrderSuccessFeed();

        // "meta_data" is optional. When it is absent, dataUrl stays null; when it is present
        // without "data_url", dataUrl becomes an empty string.
        JSONObject metaDataObject = object.optJSONObject("meta_data");
        if(metaDataObject != null)
            orderSuccessFeed.dataUrl =  metaDataObject.optString("data_url");

        JSONArray itemsObj = dataObj.getJSONArray("items");
        List<OrderSuccessItem> items = new ArrayList<>();
        for(int i=0; i<itemsObj.length(); i++) {
            JSONObject itemObj = itemsObj.getJSONObject(i);
            OrderSuccessItem orderSuccessItem = OrderSuccessItem.parseJSON(itemObj);
            items.add(orderSuccessItem);
        }
        orderSuccessFeed.orderSuccessItems = items;

        // The first entry of "orders" becomes orderNumber through toString, so [1001, 1002] gives
        // "1001". An empty array makes get(0) throw JSONException.
        JSONArray orderObject = dataObj.getJSONArray("orders");
        orderSuccessFeed.orderNumber = orderObject.get(0).toString();

        JSONObject deliveryObj = dataObj.getJSONObject("delivery");
        // The delivery and payment objects must exist, or getJSONObject throws. When they are
        // empty, their fields stay null.
        if(deliveryObj != null && deliveryObj.length()>0) {
            orderSuccessFeed.deliveryTime = deliveryObj.getString("estimated_time");
            orderSuccessFeed.deliveryTimeTitle = deliveryObj.getString("label");
        }

        JSONObject paymentObj = dataObj.getJSONObject("payment_method");
        if(paymentObj != null && paymentObj.length() > 0) {
            orderSuccessFeed.paymentMethodType = paymentObj.getString("payment_method");
            orderSuccessFeed.paymentMethodTitle = paymentObj.getString("label");
        }

        // The same address object feeds both AddressItem.parseAddress and the "label" used as
        // addressTitle.
        JSONObject addressObj = dataObj.getJSONObject("address");
        orderSuccessFeed.shippingAddress = AddressItem.parseAddress(addressObj);
        orderSuccessFeed.addressTitle = addressObj.getString("label");

        JSONObject summaryObj = dataObj.getJSONObject("summary");
        JSONArray orderSummaryObj = summaryObj.getJSONArray("entities");

        // Summary rows keep their array order, and OrderSummary.parseJson assigns their indices.
        orderSuccessFeed.orderSummaryItem = OrderSummary.parseJson(orderSummaryObj);
        orderSuccessFeed.orderSummaryTitle = summaryObj.getString("label");

        // finalAmountValue is kept as the display string; getTotalFinalAmount parses it only when
        // called.
        JSONObject finalAmount = summaryObj.getJSONObject("final_amount");
        orderSuccessFeed.finalAmountTitle = finalAmount.getString("key");
        orderSuccessFeed.finalAmountValue = finalAmount.getString("value");

        // optString yields an empty string when the response has no voucher.
        orderSuccessFeed.couponCode = dataObj.optString("voucher");

        // "orderIds" must be an array. Each entry is copied in order with optString.
        JSONArray orderIdsJson = dataObj.getJSONArray("orderIds");
        if(orderIdsJson != null) {
            orderSuccessFeed.orderIds = new ArrayList<>();
            for(int i=0;i< orderIdsJson.length();i++) {
                String orderId = orderIdsJson.optString(i);
                orderSuccessFeed.orderIds.add(orderId);
            }
        }

        // The same "orders" array is read a second time, now through optLong, so each entry is
        // turned into a decimal string: [1001, "1002"] gives ["1001", "1002"]. An entry that
        // cannot be read as a number becomes "0".
        JSONArray orderNumbersJson = dataObj.getJSONArray("orders");
        if(orderNumbersJson != null) {
            orderSuccessFeed.orderNumbers = new ArrayList<>();
            for(int i=0;i < orderNumbersJson.length();i++) {
                long orderNumber = orderNumbersJson.optLong(i);
                orderSuccessFeed.orderNumbers.add(String.valueOf(orderNumber));
            }
        }

        return orderSuccessFeed;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(orderSuccessItems);
        dest.writeTypedList(orderSummaryItem);
        dest.writeString(orderSummaryTitle);
        dest.writeString(paymentMethodTitle);
        dest.writeString(paymentMethodType);
        dest.writeParcelable(shippingAddress, flags);
        dest.writeString(addressTitle);
        dest.writeString(deliveryTimeTitle);
        dest.writeString(deliveryTime);
        dest.writeString(orderNumber);
        dest.writeString(finalAmountTitle);
        dest.writeString(finalAmountValue);
        // Booleans take one byte, 1 for true and 0 for false, and the Parcel constructor treats
        // any non-zero byte as true.
        dest.writeByte((byte) (isFirstOrder ? 1 : 0));
        dest.writeString(couponCode);
        dest.writeString(dataUrl);
        dest.writeStringList(orderIds);
        dest.writeStringList(orderNumbers);
    }

    public static final Parcelable.Creator<OrderSuccessFeed> CREATOR = new Creator<OrderSuccessFeed>() {
        @Override
        public OrderSuccessFeed createFromParcel(Parcel source) {
            return new OrderSuccessFeed(source);
        }

        @Override
        public OrderSuccessFeed[] newArray(int size) {
            return new OrderSuccessFeed[size];
        }
    };

    public List<OrderSuccessItem> getOrderSuccessItems() {
        return orderSuccessItems;
    }

    public String getOrderSummaryTitle() {
        return orderSummaryTitle;
    }

    public String getPaymentMethodTitle() {
        return paymentMethodTitle;
    }

    public String getPaymentMethodType() {
        return paymentMethodType;
    }

    public AddressItem getShippingAddress() {
        return shippingAddress;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public String getDeliveryTimeTitle() {
        return deliveryTimeTitle;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getFinalAmountTitle() {
        return finalAmountTitle;
    }

    public String getFinalAmountValue() {
        return finalAmountValue;
    }

    public boolean getIsFirstOrder() {
        return isFirstOrder;
    }

    public void setIsFirstOrder(boolean isFirstOrder) {
        this.isFirstOrder = isFirstOrder;
    }

    public String getCouponCode() {
        return couponCode;
    }

    /**
     * Strips "Rs." and the surrounding spaces before parsing, so "Rs. 1250" gives 1250. Any other
     * text left over, such as a comma or decimal point, makes Integer.parseInt throw
     * NumberFormatException. A null value throws NullPointerException.
     */
    public int getTotalFinalAmount() {
        return Integer.parseInt(finalAmountValue.replace("Rs.",  "").trim());
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }

    public List<String> getOrderNumbers() {
        return orderNumbers;
    }

    public List<OrderSummary> getOrderSummaryItem() {
        return orderSummaryItem;
    }
}
