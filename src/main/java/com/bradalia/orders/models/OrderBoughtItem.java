/*
 * Models one purchased order, filled either from a JSON order object or from a Parcel. The JSON
 * constructor always reads the IDs, subtotal, creation time, item, seller, tracking steps and
 * display details. When extra is set it also reads payments, status and the cancel, return,
 * complete and isSBS flags; otherwise these keep their defaults. The set methods mark a status and
 * turn off cancel and return, and writeToParcel must mirror the Parcel constructor field for
 * field.
 */
package com.bradalia.orders.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bradalia.chat.utils.DateUtils;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.utils.StringUtils;

import java.text.DateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderBoughtItem implements Parcelable {

    protected String orderId;
    protected String orderNumber;
    protected OrderTrackItem orderTrackItem;
    protected OrderDisplayDetails displayDetails;

    protected String postId;
    protected String postTitle;
    protected String postSubTitle;
    protected ProductImageItem image;

    protected String seller;

    /**
     * -1 means "not yet set". The extra branch fills it from details.post, and the constructor
     * falls back to the item's selling_price only while it is still -1.
     */
    protected int sellingPrice = -1;
    protected int orderSubTotal;
    protected String orderStatus;
    protected String printTimestamp;
    protected String printPaymentMethod;

    protected boolean cancellable;
    protected boolean returnable;
    protected boolean completed;
    private boolean isSBS;

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same position in
     * both, or every later value shifts.
     */
    protected OrderBoughtItem(Parcel in) {
        orderId = in.readString();
        orderNumber = in.readString();
        orderTrackItem = in.readParcelable(OrderTrackItem.class.getClassLoader());
        displayDetails = in.readParcelable(OrderDisplayDetails.class.getClassLoader());

        postId = in.readString();
        postTitle = in.readString();
        postSubTitle = in.readString();
        image = in.readParcelable(ProductImageItem.class.getClassLoader());

        seller = in.readString();

        sellingPrice = in.readInt();
        orderSubTotal = in.readInt();

        orderStatus = in.readString();
        printTimestamp = in.readString();
        printPaymentMethod = in.readString();

        cancellable = in.readByte() != 0;
        returnable = in.readByte() != 0;
        completed = in.readByte() != 0;
        isSBS = in.readByte() != 0;
    }

    public OrderBoughtItem(JSONObject object,
                           @NonNull DateFormat sourceDateFormat,
                           @NonNull DateFormat targetDateFormat,
                           boolean extra) throws JSONException {

        this.orderId = object.getString("_id");
        this.orderNumber = object.getString("number");

        this.orderSubTotal = object.optInt("order_subtotal");
        // The timestamp text is DateUtils.convertTimeFormat applied to created_on with the source
        // and target formats.
        this.printTimestamp = DateUtils.convertTimeFormat(object.getString("created_on"), sourceDateFormat,
                targetDateFormat);

        // This block uses get* accessors, so a missing details, payments, post, type, paid,
        // status, is_cancel or is_return key throws JSONException and aborts the whole item.
        if (extra) {
            JSONObject details = object.getJSONObject("details");
            JSONArray paymentMethods = details.getJSONArray("payments");

            int creditDeduction = 0;
            String rupeeDeduction = "";

            // Promo and nonpromo payments add their paid amounts to the credit total. Any other
            // type sets the cash label, COD for cod and Online for the rest, and the last such
            // entry wins.
            for (int i = 0; i < paymentMethods.length(); i++) {
                JSONObject payment = paymentMethods.getJSONObject(i);
                String type = payment.getString("type");
                int paid = payment.getInt("paid");

                if ("nonpromo".equals(type) || "promo".equals(type))
                    creditDeduction += paid;
                else {
                    if ("cod".equals(type)) {
                        rupeeDeduction = "COD";
                    } else {
                        rupeeDeduction = "Online";
                    }
                }
            }

            // Credits are appended only when their total is positive. For example, cod 100 plus
            // promo 50 gives COD/Credits, promo 50 alone gives Credits, online 100 alone gives
            // Online, and no payments gives an empty label.
            if (creditDeduction > 0) {

                StringBuilder rupeeBuilder = new StringBuilder();
                rupeeBuilder.append(rupeeDeduction);

                if (!rupeeDeduction.isEmpty())
                    rupeeBuilder.append("/");
                rupeeBuilder.append("Credits");

                rupeeDeduction = rupeeBuilder.toString();
            }

            JSONObject postObject = details.getJSONObject("post");
            sellingPrice = postObject.getInt("selling_price");

            // Without extra, printPaymentMethod and orderStatus stay null and the four flags stay
            // false.
            printPaymentMethod = rupeeDeduction;
            orderStatus = object.getString("status");
            cancellable = object.getBoolean("is_cancel");
            returnable = object.getBoolean("is_return");
            completed = object.optBoolean("is_complete", false);
            isSBS = object.optBoolean("is_sbs", false);
        }

        JSONObject item = object.getJSONObject("item");
        postId = item.getString("_id");
        // The title is HTML-decoded and then word-capitalized. A missing subtitle is passed on as
        // an empty string.
        postTitle = StringUtils.capWords(StringUtils.fromHtml(item.getString("title")));
        postSubTitle = StringUtils.fromHtml(item.optString("subtitle"));
        // Only the first image is used, and an empty images array throws JSONException.
        image = ProductImageItem.parseJSON(item.getJSONArray("images").getJSONObject(0));

        JSONObject sellerObject = object.optJSONObject("seller");
        // The seller stays null when the seller object is absent or empty.
        if (sellerObject != null && sellerObject.length() > 0) {
            seller = sellerObject.optString("username");
        }

        // The parsed track item is given the same image object as this order.
        orderTrackItem = OrderTrackItem.parseJSON(object.getJSONArray("track"), sourceDateFormat, targetDateFormat);
        orderTrackItem.setProductImageItem(image);

        if (sellingPrice == -1) {
            sellingPrice = item.getInt("selling_price");
        }

        displayDetails = OrderDisplayDetails.ParseJson(object.getJSONObject("display"));
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public OrderTrackItem getOrderTrackItem() {
        return orderTrackItem;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getPostSubTitle() {
        return postSubTitle;
    }

    public ProductImageItem getImage() {
        return image;
    }

    public String getSeller() {
        return seller;
    }

    public String getSubtitle() {
        return "sold by @" + seller;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPrintTimestamp() {
        return printTimestamp;
    }

    public String getPrintPaymentMethod() {
        return printPaymentMethod;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public boolean isReturnable() {
        return returnable;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isSBS() {
        return isSBS;
    }

    public int getSellingPrice() {
        return sellingPrice;
    }

    /**
     * Only true has an effect: it sets the lowercase status text and disables both cancel and
     * return. False leaves everything unchanged.
     */
    public void setCancelled(boolean cancelled) {
        if (cancelled) {
            orderStatus = "cancelled";
            cancellable = false;
            returnable = false;
        }
    }

    /**
     * Changes only the status text and the two action flags; the completed field keeps its parsed
     * value.
     */
    public void setCompleted(boolean completed) {
        if (completed) {
            orderStatus = "completed";
            cancellable = false;
            returnable = false;
        }
    }

    public void setReturned(boolean returned) {
        if (returned) {
            orderStatus = "return requested";
            cancellable = false;
            returnable = false;
        }
    }

    /**
     * Field order here defines the parcel layout that the Parcel constructor reads back. The four
     * booleans are written as single bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(orderNumber);
        dest.writeParcelable(orderTrackItem, flags);
        dest.writeParcelable(displayDetails, flags);

        dest.writeString(postId);
        dest.writeString(postTitle);
        dest.writeString(postSubTitle);
        dest.writeParcelable(image, flags);

        dest.writeString(seller);

        dest.writeInt(sellingPrice);
        dest.writeInt(orderSubTotal);

        dest.writeString(orderStatus);
        dest.writeString(printTimestamp);
        dest.writeString(printPaymentMethod);

        dest.writeByte((byte) (cancellable ? 1 : 0));
        dest.writeByte((byte) (returnable ? 1 : 0));
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeByte((byte) (isSBS ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderBoughtItem> CREATOR = new Creator<OrderBoughtItem>() {
        @Override
        public OrderBoughtItem createFromParcel(Parcel in) {
            return new OrderBoughtItem(in);
        }

        @Override
        public OrderBoughtItem[] newArray(int size) {
            return new OrderBoughtItem[size];
        }
    };

    @Override
    public String toString() {
        return "OrderBoughtItem{" +
                "orderId='" + orderId + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", postId='" + postId + '\'' +
                ", postTitle='" + postTitle + '\'' +
                ", seller='" + seller + '\'' +
                ", sellingPrice=" + sellingPrice +
                ", orderStatus='" + orderStatus + '\'' +
                '}';
    }

    public int getOrderSubTotal() {
        return orderSubTotal;
    }

    public OrderDisplayDetails getDisplayDetails() {
        return displayDetails;
    }

    public boolean isBuyOrder() {
        return true;
    }
}
