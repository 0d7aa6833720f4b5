/*
 * Holds one labelled entry of a profile's about data: an identifier and a value, each with its own
 * color string, plus an icon, an integer flag and a description. Instances come from parseJson,
 * which reads a JSON object, or from the public constructor. They travel between Android
 * components as a Parcelable, and its constructor and writeToParcel share one fixed field order.
 */
package com.bradalia.profile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.utils.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutItem implements Parcelable{
    private String fieldIdentifier;
    private String fieldValue;
    private String imageIcon;
    private String fieldIdentifierColor;
    private String fieldValueColor;
    private int flag;
    private String description;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with the identifier color
     * before the icon. Adding or reordering a field in one method without the other shifts every
     * later value.
     */
    protected AboutItem(Parcel in) {
        fieldIdentifier = in.readString();
        fieldValue = in.readString();
        fieldIdentifierColor = in.readString();
        imageIcon = in.readString();
        fieldValueColor = in.readString();
        flag = in.readInt();
        description = in.readString();
    }

    /**
     * Arguments follow the parcel order, so fieldIdentifierColor comes before imageIcon, unlike
     * the field declarations. Two adjacent String arguments swapped by a caller still compile
     * without error.
     */
    public AboutItem(String fieldIdentifier, String fieldValue, String fieldIdentifierColor, String imageIcon, String fieldValueColor, int flag, String description) {
        this.fieldIdentifier = fieldIdentifier;
        this.fieldValue = fieldValue;
        this.fieldIdentifierColor = fieldIdentifierColor;
        this.imageIcon = imageIcon;
        this.fieldValueColor = fieldValueColor;
        this.flag = flag;
        this.description = description;
    }

    private AboutItem() {

    }


    /**
     * Returns null for a null object or one with no keys. Otherwise missing keys do not fail:
     * optString gives an empty string and optInt gives 0. For example, {"value": "5"} yields
     * fieldValue "5", flag 0 and every other string empty.
     */
    public static AboutItem parseJson(JSONObject object) throws JSONException {
        if (object == null || object.length() == 0) return null;

        AboutItem item = new AboutItem();
        item.fieldIdentifier = object.optString(ApiResponse.KEY_KEY);
        item.fieldValue = object.optString("value");
        item.fieldIdentifierColor = object.optString("key_color");
        item.imageIcon = object.optString("image_icon");
        item.fieldValueColor = object.optString("value_color");
        item.flag = object.optInt("flag");
        item.description = object.optString("description");

        return item;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fieldIdentifier);
        dest.writeString(fieldValue);
        dest.writeString(fieldIdentifierColor);
        dest.writeString(imageIcon);
        dest.writeString(fieldValueColor);
        dest.writeInt(flag);
        dest.writeString(description);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AboutItem> CREATOR = new Creator<AboutItem>() {
        @Override
        public AboutItem createFromParcel(Parcel in) {
            return new AboutItem(in);
        }

        @Override
        public AboutItem[] newArray(int size) {
            return new AboutItem[size];
        }
    };

    public String getFieldIdentifier() {
        return fieldIdentifier;
    }

    public String getFieldValue() {
        return fieldValue;
    }


    public String getImageIcon() {
        return imageIcon;
    }

    public String getFieldIdentifierColor() {
        return fieldIdentifierColor;
    }

    public String getFieldValueColor() {
        return fieldValueColor;
    }


    public int getFlag() {
        return flag;
    }

    public String getDescription() {
        return description;
    }
}
