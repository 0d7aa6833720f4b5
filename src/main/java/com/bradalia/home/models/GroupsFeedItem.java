/*
 * Feed entry that takes its parsing and parcel handling from MultipleGroupsFeedItem and changes
 * only the type it reports, TYPE_GROUPS. The base constructor compares that type with view_type
 * and throws when they differ.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupsFeedItem extends MultipleGroupsFeedItem {

    public GroupsFeedItem(JSONObject feedItem) throws JSONException {
        super(feedItem);
    }

    protected GroupsFeedItem(Parcel in){
        super(in);
    }

    @Override
    public int getType() {
        return TYPE_GROUPS;
    }


    public static final Parcelable.Creator<GroupsFeedItem> CREATOR = new Parcelable.Creator<GroupsFeedItem>() {
        @Override
        public GroupsFeedItem createFromParcel(Parcel source) {
            return new GroupsFeedItem(source);
        }

        @Override
        public GroupsFeedItem[] newArray(int size) {
            return new GroupsFeedItem[size];
        }
    };
}
