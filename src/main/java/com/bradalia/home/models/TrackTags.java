/*
 * Holds a display tag's text and its text and background colors, parsed as a list from a JSON
 * array or restored one at a time from a parcel.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackTags implements Parcelable {

    private String text;
    private String text_color;
    private String bg_color;

    public static final Creator<TrackTags> CREATOR = new Creator<TrackTags>() {
        @Override
        public TrackTags createFromParcel(Parcel in) {
            return new TrackTags(in);
        }

        @Override
        public TrackTags[] newArray(int size) {
            return new TrackTags[size];
        }
    };

    /**
     * The read order text, text_color, bg_color must match writeToParcel; the JSON parser sets
     * fields in a different order, which does not matter there.
     */
    protected TrackTags(Parcel in) {
        text = in.readString();
        text_color = in.readString();
        bg_color = in.readString();
    }

    public TrackTags(){}

    public static List<TrackTags> parseJSON(JSONArray tagsJSONArray) throws JSONException {
        // A null or empty array gives null, not an empty list, so callers must check for null.
        if (tagsJSONArray == null ||
                tagsJSONArray.length() == 0) return null;

        List<TrackTags> list = new ArrayList<>();

        TrackTags trackTags;
        for(int idx = 0; idx < tagsJSONArray.length(); idx++) {

            trackTags = new TrackTags();
            // Unlike the feed parsers, there is no per-element catch: one element missing any of
            // the three keys throws out of the whole call and no list is returned.
            JSONObject obj = tagsJSONArray.getJSONObject(idx);

            trackTags.bg_color = obj.getString("bg_color");
            trackTags.text = obj.getString("text");
            trackTags.text_color = obj.getString("text_color");

            list.add(trackTags);
        }

        return list;
    }

    public String getText() {
        return text;
    }

    public String getText_color() {
        return text_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(text_color);
        dest.writeString(bg_color);
    }
}
