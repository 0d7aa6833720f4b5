package com.bradalia.sell.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A hash tag attached to a post: its id, name and how many posts carry it. The count is kept as
 * text, ready to be shown.
 */
public class HashTagItem implements Parcelable {

    private String id;
    private String name;
    private String count;

    public HashTagItem(String id, String name, String count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    protected HashTagItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        count = in.readString();
    }

    /**
     * Reads tags shaped like {"_id": .., "name": .., "count": ..}; "id" is accepted for the id too.
     */
    public static HashTagItem parseJSON(JSONObject json) {
        String id = json.has("_id") ? json.optString("_id") : json.optString("id", null);
        String count = json.has("count") ? json.optString("count") : null;
        return new HashTagItem(id, json.optString("name", null), count);
    }

    public static List<HashTagItem> ParseJSON(JSONArray array) throws JSONException {
        List<HashTagItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(parseJSON(array.getJSONObject(i)));
        }
        return items;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HashTagItem> CREATOR = new Creator<HashTagItem>() {
        @Override
        public HashTagItem createFromParcel(Parcel in) {
            return new HashTagItem(in);
        }

        @Override
        public HashTagItem[] newArray(int size) {
            return new HashTagItem[size];
        }
    };

    @Override
    public String toString() {
        return "HashTagItem{id=" + id + ", name=" + name + ", count=" + count + "}";
    }
}
