/*
 * Turns a shipping-criteria JSON response into a feed of ShippingCriteriaItem entries, together
 * with an availability flag and a category id. The feed can also pass between Android components
 * as a Parcelable. Instances come only from parseJSON or from a Parcel, since the no-argument
 * constructor is private.
 */
package com.bradalia.sell.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShippingCriteriaFeed implements Parcelable {

    private boolean available;
    private List<ShippingCriteriaItem> mItems;

    private String categoryId;

    public boolean isAvailable() {
        return this.available;
    }

    public List<ShippingCriteriaItem> getItems() {
        return this.mItems;
    }

    private ShippingCriteriaFeed() {
    }

    /**
     * The keys "available", "category_id" and "content" are required, and a missing or mistyped
     * one throws JSONException. A single entry in "content" that fails to parse is logged and
     * skipped, so three entries with one bad one yield a feed of two items.
     */
    public static ShippingCriteriaFeed parseJSON(JSONObject rootObject) throws JSONException {
        ShippingCriteriaFeed feed = new ShippingCriteriaFeed();
        feed.available = rootObject.getBoolean("available");
        feed.categoryId = rootObject.getString("category_id");

        JSONArray contentArray = rootObject.getJSONArray("content");
        feed.mItems = new ArrayList<>();

        for (int i=0; i<contentArray.length(); i++) {
            try {
                ShippingCriteriaItem item = ShippingCriteriaItem.parseJSON(contentArray.getJSONObject(i));
                feed.mItems.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return feed;
    }


    /**
     * Reads available, the item list and categoryId in the same order writeToParcel writes them.
     * The flag comes from one byte, where nonzero means true.
     */
    protected ShippingCriteriaFeed(Parcel in) {
        available = in.readByte() != 0x00;
        mItems = in.createTypedArrayList(ShippingCriteriaItem.CREATOR);
        categoryId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (available ? 0x01 : 0x00));
        dest.writeTypedList(mItems);
        dest.writeString(categoryId);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ShippingCriteriaFeed> CREATOR = new Parcelable.Creator<ShippingCriteriaFeed>() {
        @Override
        public ShippingCriteriaFeed createFromParcel(Parcel in) {
            return new ShippingCriteriaFeed(in);
        }

        @Override
        public ShippingCriteriaFeed[] newArray(int size) {
            return new ShippingCriteriaFeed[size];
        }
    };
}
