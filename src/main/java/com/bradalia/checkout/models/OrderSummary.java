/*
 * Represents one key/value row of the order summary together with its position in the server's
 * list. parseJson turns the "entities" array into rows in order. Parcelable support lets
 * OrderSuccessFeed carry the rows inside its own parcel.
 */
package com.bradalia.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSummary implements Parcelable{
    private int index;
    private String keys;
    private String value;

    protected OrderSummary(Parcel in) {
        index = in.readInt();
        keys = in.readString();
        value = in.readString();
    }

    public OrderSummary() {}

    public static List<OrderSummary> parseJson(JSONArray array) throws JSONException {
        List<OrderSummary> orderSummaries = new ArrayList<>();
        for(int i=0; i < array.length(); i++) {
            OrderSummary orderSummary = new OrderSummary();
            JSONObject object = array.getJSONObject(i);

            // index is the array position starting at 0, so the third entity gets index 2.
            orderSummary.index = i;
            // Both "key" and "value" are required; a missing one aborts the whole list with
            // JSONException.
            orderSummary.keys = object.getString("key");
            orderSummary.value = object.getString("value");

            orderSummaries.add(orderSummary);
        }
        return orderSummaries;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor: index, then key, then value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(keys);
        dest.writeString(value);
    }

    public static final Creator<OrderSummary> CREATOR = new Creator<OrderSummary>() {
        @Override
        public OrderSummary createFromParcel(Parcel source) {
            return new OrderSummary(source);
        }

        @Override
        public OrderSummary[] newArray(int size) {
            return new OrderSummary[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return keys;
    }

    public String getValue() {
        return value;
    }
}
