/*
 * Wraps each return reason string from a JSON response in a Parcelable item, so a list of reasons
 * can be shown and handed between components.
 */
package com.bradalia.orders.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnReasonItem implements Parcelable {

    private String text;

    /**
     * The public no-argument constructor lets the text be filled in later through setText.
     */
    public ReturnReasonItem() {}

    protected ReturnReasonItem(Parcel in) {
        this.text = in.readString();
    }

    /**
     * Expects the reasons as a plain string array under data. Order is kept, an empty array gives
     * an empty list, and a missing data key throws JSONException. For data holding two strings,
     * the result has two items in that order.
     */
    public static List<ReturnReasonItem> parseJSON(JSONObject json) throws JSONException {
        List<ReturnReasonItem> returnReasonItemList = new ArrayList<>();

        ReturnReasonItem item;
        JSONArray array = json.getJSONArray("data");

        for (int i = 0; i < array.length(); i++) {
            item = new ReturnReasonItem();
            item.setText(array.getString(i));
            returnReasonItemList.add(item);
        }

        return returnReasonItemList;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
    }

    public static final Creator<ReturnReasonItem> CREATOR = new Creator<ReturnReasonItem>() {
        @Override
        public ReturnReasonItem createFromParcel(Parcel source) {
            return new ReturnReasonItem(source);
        }

        @Override
        public ReturnReasonItem[] newArray(int size) {
            return new ReturnReasonItem[size];
        }
    };
}
