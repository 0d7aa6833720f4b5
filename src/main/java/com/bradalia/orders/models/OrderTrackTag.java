/*
 * Carries one line under a tracking stage: a title, a subtitle, a status string and an action
 * string. These are parsed from JSON and passed between components as a Parcel, and
 * OrderTrackGroup.parseJSON creates one per entry of its tags array.
 */
package com.bradalia.orders.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.text.DateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTrackTag implements Parcelable{

    private static final String TAG = OrderTrackTag.class.getSimpleName();

    /**
     * These match the status strings in OrderTrackGroupType, so the status field can be checked
     * against either set; parsing does not restrict it to these four.
     */
    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_FAILURE = "failure";
    public static final String STATUS_IN_TRANSIT = "intransit";
    public static final String STATUS_DISABLED = "disabled";

    private String title;
    private String subtitle;
    private String status;
    private String action;

    /**
     * Reads the four strings in the same order writeToParcel writes them.
     */
    protected OrderTrackTag(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        status = in.readString();
        action = in.readString();
    }

    private OrderTrackTag(){}

    /**
     * All four keys are required. Any missing one throws JSONException, which also fails the
     * enclosing group's parse.
     */
    public static OrderTrackTag parseJSON(JSONObject json, @NonNull DateFormat sourceFormat,
                                          @NonNull DateFormat targetFormat)
            throws JSONException {
        OrderTrackTag item = new OrderTrackTag();

        item.title = json.getString("title");
        item.subtitle = json.getString("subtitle");
        item.status = json.getString("status");
        item.action = json.getString("action");

        return item;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getStatus() {
        return status;
    }

    public String getAction() {
        return action;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.status);
        dest.writeString(this.action);
    }

    public static final Creator<OrderTrackTag> CREATOR = new Creator<OrderTrackTag>() {
        @Override
        public OrderTrackTag createFromParcel(Parcel source) {
            return new OrderTrackTag(source);
        }

        @Override
        public OrderTrackTag[] newArray(int size) {
            return new OrderTrackTag[size];
        }
    };
}
