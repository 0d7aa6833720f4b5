/*
 * Models one purchased item on the order confirmation screen. It is built by parseJSON from an
 * element of the response's "items" array and passed between components as a Parcelable. parseJSON
 * also converts the GMT creation time into a localized display string once, so getPrintedTimeStamp
 * needs no further formatting. The Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.bradalia.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.chat.utils.DateUtils;
import com.bradalia.orders.models.OrderDisplayDetails;
import com.bradalia.product.models.ProductImageItem;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSuccessItem implements Parcelable {
    private String orderId;
    private String orderNumber;
    private String sellingPrice;
    private String title;
    private ProductImageItem productImageItem;
    private boolean isFromOffer;
    private String subTitle;
    protected OrderDisplayDetails displayDetails;
    private String authorUsername;
    private String printedTimeStamp;
    private boolean isReturnable;
    private boolean isCancellable;

    public OrderSuccessItem() {}

    /**
     * isCancellable is read before isReturnable to mirror writeToParcel, even though the fields
     * are declared the other way round.
     */
    protected OrderSuccessItem(Parcel in) {
        orderId = in.readString();
        orderNumber = in.readString();
        sellingPrice = in.readString();
        title = in.readString();
        productImageItem = in.readParcelable(ProductImageItem.class.getClassLoader());
        isFromOffer = in.readByte() != 0;
        subTitle = in.readString();
        displayDetails = in.readParcelable(OrderDisplayDetails.class.getClassLoader());
        authorUsername = in.readString();
        isCancellable = in.readByte() != 0;
        isReturnable = in.readByte() != 0;
        printedTimeStamp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(orderNumber);
        dest.writeString(sellingPrice);
        dest.writeString(title);
        // Nested parcelables go through writeParcelable, so the reading side passes the matching
        // class loader to readParcelable.
        dest.writeParcelable(productImageItem, flags);
        dest.writeByte((byte) (isFromOffer ? 1 : 0));
        dest.writeString(subTitle);
        dest.writeParcelable(displayDetails, flags);
        dest.writeString(authorUsername);
        dest.writeByte((byte) (isCancellable ? 1 : 0));
        dest.writeByte((byte) (isReturnable ? 1 : 0));
        dest.writeString(printedTimeStamp);
    }

    public static final Parcelable.Creator<OrderSuccessItem> CREATOR = new Creator<OrderSuccessItem>() {
        @Override
        public OrderSuccessItem createFromParcel(Parcel source) {
            return new OrderSuccessItem(source);
        }

        @Override
        public OrderSuccessItem[] newArray(int size) {
            return new OrderSuccessItem[size];
        }
    };

    public static OrderSuccessItem parseJSON(JSONObject object) throws JSONException {
        OrderSuccessItem orderSuccessItem = new OrderSuccessItem();
        // "_id", "images", "display_price", "title", "subtitle" and "is_offer" are required. A
        // missing one throws JSONException and aborts the enclosing OrderSuccessFeed parse.
        orderSuccessItem.orderId = object.getString("_id");

        // With no images, ProductImageItem.emptyInstance() is stored instead of leaving the field
        // null.
        JSONArray imgJson = object.getJSONArray("images");
        if (imgJson.length() > 0) {
            orderSuccessItem.productImageItem = ProductImageItem.parseJSON(imgJson.get(0));
        } else {
            orderSuccessItem.productImageItem = ProductImageItem.emptyInstance();
        }

        orderSuccessItem.sellingPrice = object.getString("display_price");
        orderSuccessItem.title = object.getString("title");
        orderSuccessItem.subTitle = object.getString("subtitle");
        orderSuccessItem.isFromOffer = object.getBoolean("is_offer");
        // "number", "display", "created_on" and "author" are read with opt*. A missing "number"
        // gives an empty string, a missing "display" passes null to OrderDisplayDetails.ParseJson,
        // and a missing "author" leaves authorUsername null.
        orderSuccessItem.orderNumber = object.optString("number");
        JSONObject displayObject = object.optJSONObject("display");
        orderSuccessItem.displayDetails = OrderDisplayDetails.ParseJson(displayObject);
        // The input pattern expects a literal 'T' and 'Z' and is read as GMT; kk takes hours 1 to
        // 24. The output pattern prints day, short month, 12-hour time and an AM/PM marker in the
        // device's default zone and locale. For example, 14:05 GMT on a device set to GMT prints
        // its time as 02:05 PM.
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss.SSS'Z'");
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM hh:mm aa", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getDefault());
        orderSuccessItem.printedTimeStamp = DateUtils.convertTimeFormat(object.optString("created_on"), date, dateFormat);
        JSONObject authorObject = object.optJSONObject("author");
        if(authorObject != null) {
            orderSuccessItem.authorUsername = authorObject.optString("username");
        }
        return orderSuccessItem;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Replaces the value parsed from "number", which is an empty string when that key was absent.
     */
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public String getTitle() {
        return title;
    }

    public ProductImageItem getProductImageItem() {
        return productImageItem;
    }

    public boolean isFromOffer() {
        return isFromOffer;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public OrderDisplayDetails getDisplayDetails() {
        return displayDetails;
    }

    public String getAuthorUsername() {
        return authorUsername;
    }

    public String getPrintedTimeStamp() {
        return printedTimeStamp;
    }
}
