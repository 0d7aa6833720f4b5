/*
 * A text option with a selection flag. ParseReason builds unselected items from a JSON array, and
 * the Parcelable methods carry text and flag across Android parcels.
 */
package com.bradalia.orders.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CancelReasonItem implements Parcelable {

    private String text;
    private boolean isSelected;

    public CancelReasonItem() {

    }


    /**
     * Reads fields in the order writeToParcel writes them: the text, then the flag as one byte,
     * where any non-zero value means selected.
     */
    protected CancelReasonItem(Parcel in) {
        text = in.readString();
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CancelReasonItem> CREATOR = new Creator<CancelReasonItem>() {
        @Override
        public CancelReasonItem createFromParcel(Parcel in) {
            return new CancelReasonItem(in);
        }

        @Override
        public CancelReasonItem[] newArray(int size) {
            return new CancelReasonItem[size];
        }
    };

    /**
     * Each element becomes its toString text, so a number 3 becomes "3". All items start
     * unselected, and an empty array yields an empty list.
     */
    public static List<CancelReasonItem> ParseReason(JSONArray jsonArray) throws JSONException {
        List<CancelReasonItem> cancelReasonItems = new ArrayList<CancelReasonItem>();

        for (int i = 0; i < jsonArray.length(); i++) {
            CancelReasonItem newItem = new CancelReasonItem();
            newItem.text = jsonArray.get(i).toString();
            newItem.isSelected = false;
            cancelReasonItems.add(newItem);
        }

        return cancelReasonItems;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
