/*
 * Holds one stage of an order's tracking timeline: its colour, upper-cased title, active flag,
 * type, message for when it is inactive, and the tags shown under it. parseJSON builds a group
 * from JSON and parses each tag in order through OrderTrackTag.parseJSON. The Parcel constructor
 * and writeToParcel carry the same fields, in the same order, between components, and
 * OrderTrackItem reads these groups to find the latest active one.
 */
package com.bradalia.orders.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bradalia.base.utils.BGColorPalette;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderTrackGroup implements Parcelable {

    /**
     * Raw colour string from the JSON, kept beside the parsed int so callers can read either
     * without reparsing.
     */
    private String colorCode;
    /**
     * Colour value produced by BGColorPalette.parseColor from colorCode; both are parcelled, so
     * nothing is recomputed on restore.
     */
    private int color;

    private String title;
    private boolean isActive;
    private String type;

    private String inactiveMessage;

    private List<OrderTrackTag> orderTrackTags;

    /**
     * Field order here must match writeToParcel exactly; a mismatch shifts every later read.
     */
    protected OrderTrackGroup(Parcel in) {
        colorCode = in.readString();
        color = in.readInt();
        title = in.readString();
        // The boolean is stored as one byte, 1 for true and 0 for false.
        isActive = in.readByte() != 0;
        type = in.readString();
        inactiveMessage = in.readString();
        orderTrackTags = in.createTypedArrayList(OrderTrackTag.CREATOR);
    }

    private OrderTrackGroup(){}

    /**
     * Every key is read with a get method, so a missing or mistyped field or any bad tag throws
     * JSONException and no group is returned.
     */
    public static OrderTrackGroup parseJSON(@NonNull JSONObject json, @NonNull DateFormat sourceFormat,
                                            @NonNull DateFormat targetFormat)
            throws JSONException {
        OrderTrackGroup item = new OrderTrackGroup();

        item.colorCode = json.getString("color");
        item.color = BGColorPalette.parseColor(item.colorCode);

        // Upper-casing uses the default locale.
        item.title = json.getString("title").toUpperCase();
        item.isActive = json.getBoolean("is_active");
        item.type = json.getString("type");
        item.inactiveMessage = json.getString("inactive_message");

        // Tags keep the array order, and an empty array gives an empty list rather than null.
        JSONArray array = json.getJSONArray("tags");

        List<OrderTrackTag> inputList = new ArrayList<>();
        OrderTrackTag orderTrackTag;

        for (int i = 0; i < array.length(); i++) {
            // The date formats are only passed through to the tag parser.
            orderTrackTag = OrderTrackTag.parseJSON(array.getJSONObject(i), sourceFormat, targetFormat);
            inputList.add(orderTrackTag);
        }

        item.orderTrackTags = inputList;

        return item;
    }

    public String getColorCode() {
        return colorCode;
    }

    public int getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return isActive;
    }

    public String getType() {
        return type;
    }

    public String getInactiveMessage() {
        return inactiveMessage;
    }

    public List<OrderTrackTag> getOrderTrackTags() {
        return orderTrackTags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(colorCode);
        dest.writeInt(color);
        dest.writeString(title);
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeString(type);
        dest.writeString(inactiveMessage);
        dest.writeTypedList(orderTrackTags);
    }

    public static final Parcelable.Creator<OrderTrackGroup> CREATOR = new Parcelable.Creator<OrderTrackGroup>() {
        @Override
        public OrderTrackGroup createFromParcel(Parcel source) {
            return new OrderTrackGroup(source);
        }

        @Override
        public OrderTrackGroup[] newArray(int size) {
            return new OrderTrackGroup[size];
        }
    };
}
