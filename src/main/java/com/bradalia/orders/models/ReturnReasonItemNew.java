package com.bradalia.orders.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A selectable return reason: the reason text and a warning shown once it is picked. It parcels
 * message, warning and then one selection byte, and the Parcel constructor reads them in the same
 * order.
 */
public class ReturnReasonItemNew implements Parcelable {

    private String message;
    private String warning;
    private boolean isSelected;

    public ReturnReasonItemNew() {
    }

    protected ReturnReasonItemNew(Parcel in) {
        message = in.readString();
        warning = in.readString();
        isSelected = in.readByte() != 0;
    }

    /**
     * Each element is an object {"message", "warning"}; a missing warning reads as "". Items start
     * unselected.
     */
    public static List<ReturnReasonItemNew> parseJSON(JSONArray jsonArray) throws JSONException {
        List<ReturnReasonItemNew> items = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            ReturnReasonItemNew item = new ReturnReasonItemNew();
            item.message = object.getString("message");
            item.warning = object.optString("warning", "");
            item.isSelected = false;
            items.add(item);
        }

        return items;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(warning);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReturnReasonItemNew> CREATOR = new Creator<ReturnReasonItemNew>() {
        @Override
        public ReturnReasonItemNew createFromParcel(Parcel in) {
            return new ReturnReasonItemNew(in);
        }

        @Override
        public ReturnReasonItemNew[] newArray(int size) {
            return new ReturnReasonItemNew[size];
        }
    };
}
