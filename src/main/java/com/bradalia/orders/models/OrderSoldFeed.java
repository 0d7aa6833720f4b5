/*
 * Turns a JSON array of sold orders into OrderSoldItem entries and restores them from a Parcel,
 * reusing the feed machinery inherited from OrderBoughtFeed. Both hooks return
 * List<OrderBoughtItem>, so sold items travel through the same inherited list as bought ones while
 * still reporting themselves as sales.
 */
package com.bradalia.orders.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderSoldFeed extends OrderBoughtFeed {

    public static final Parcelable.Creator<OrderSoldFeed> CREATOR = new Parcelable.Creator<OrderSoldFeed>() {
        @Override
        public OrderSoldFeed createFromParcel(Parcel source) {
            return new OrderSoldFeed(source);
        }

        @Override
        public OrderSoldFeed[] newArray(int size) {
            return new OrderSoldFeed[size];
        }
    };

    public OrderSoldFeed(@NonNull DateFormat sourceDateFormat, @NonNull DateFormat targetDateFormat) {
        super(sourceDateFormat, targetDateFormat);
    }

    public OrderSoldFeed(Parcel in) {
        super(in);
    }

    @Override
    protected List<OrderBoughtItem> parseContent(JSONArray response) {
        List<OrderBoughtItem> list = new ArrayList<>();
        OrderSoldItem item;

        // An element that raises JSONException, such as one without a buyer object, is logged and
        // dropped. The result can therefore be shorter than the array: three objects with one bad
        // gives two items.
        for (int i = 0; i < response.length(); i++) {
            try {
                item = new OrderSoldItem(response.getJSONObject(i), sourceDateFormat,
                        targetDateFormat, true);
                list.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    @Override
    protected List<OrderBoughtItem> unParcel(Parcel in) {
        // Reads the entries as OrderSoldItem records and copies them into a fresh list, because a
        // List<OrderSoldItem> cannot be returned where a List<OrderBoughtItem> is expected.
        List<OrderSoldItem> oldList = in.createTypedArrayList(OrderSoldItem.CREATOR);
        List<OrderBoughtItem> newList = new ArrayList<>();
        newList.addAll(oldList);
        return newList;
    }
}
