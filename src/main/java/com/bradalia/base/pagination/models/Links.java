/*
 * Holds a paged response's link strings (first, prev, next, self, last), built either from a JSON
 * object or from a Parcel, and writes itself back to a Parcel so it can travel in Bundles or
 * Intents.
 */
package com.bradalia.base.pagination.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class Links implements Parcelable {

    private String first;
    private String prev;
    private String next;
    private String self;
    private String last;

    /**
     * Reads the five strings in exactly the order writeToParcel writes them; changing one order
     * without the other shifts every value into the wrong field.
     */
    protected Links(Parcel in) {
        first = in.readString();
        prev = in.readString();
        next = in.readString();
        self = in.readString();
        last = in.readString();
    }

    public static final Creator<Links> CREATOR = new Creator<Links>() {
        @Override
        public Links createFromParcel(Parcel in) {
            return new Links(in);
        }

        @Override
        public Links[] newArray(int size) {
            return new Links[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(first);
        dest.writeString(prev);
        dest.writeString(next);
        dest.writeString(self);
        dest.writeString(last);
    }

    /**
     * With a null object all five fields stay null; otherwise optString yields an empty string for
     * any key that is absent.
     */
    public static Links parseJSON(@Nullable JSONObject jsonObject) throws JSONException {
        Links links = new Links();
        if (jsonObject == null) return links;

        links.first = jsonObject.optString("first");
        links.prev = jsonObject.optString("prev");
        links.self = jsonObject.optString("self");
        links.next = jsonObject.optString("next");
        links.last = jsonObject.optString("last");

        return links;
    }

    @Override
    public String toString() {
        return "Links{" +
                "first='" + first + '\'' +
                ", prev='" + prev + '\'' +
                ", next='" + next + '\'' +
                ", self='" + self + '\'' +
                ", last='" + last + '\'' +
                '}';
    }

    /**
     * Kept private so instances come only from parseJSON or the Parcel constructor.
     */
    private Links(){}
}
