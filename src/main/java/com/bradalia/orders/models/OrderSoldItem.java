/*
 * Extends a bought-order item with the buyer's username, read from JSON or a Parcel, and uses it
 * to mark the order as a sale and to build its label.
 */
package com.bradalia.orders.models;

import android.os.Parcel;
import android.support.annotation.NonNull;

import java.text.DateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSoldItem extends OrderBoughtItem {

    private String buyer;

    /**
     * Must read the inherited fields first and the buyer last, mirroring the order in
     * writeToParcel.
     */
    protected OrderSoldItem(Parcel in) {
        super(in);
        this.buyer = in.readString();
    }

    public OrderSoldItem(JSONObject json, @NonNull DateFormat sourceFormat,
                         @NonNull DateFormat targetFormat, boolean extra)
            throws JSONException {

        super(json, sourceFormat, targetFormat, extra);

        // A missing buyer object or username throws JSONException after the inherited fields are
        // already parsed, so no item is produced.
        JSONObject buyerObj = json.getJSONObject("buyer");
        this.buyer = buyerObj.getString("username");
    }


    public static final Creator<OrderSoldItem> CREATOR = new Creator<OrderSoldItem>() {
        @Override
        public OrderSoldItem createFromParcel(Parcel source) {
            return new OrderSoldItem(source);
        }

        @Override
        public OrderSoldItem[] newArray(int size) {
            return new OrderSoldItem[size];
        }
    };

    public String getBuyer() {
        return buyer;
    }

    @Override
    public boolean isBuyOrder() {
        return false;
    }

    @Override
    public String getSubtitle() {
        // For buyer user1 this yields Sold to @user1.
        return "Sold to @" + buyer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.buyer);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
