/*
 * Feed entry whose sub-items are group header items. JSON content is parsed one element at a time
 * through GroupHeaderItem.parseJSON, and a parcel restores the list with GroupHeaderItem's
 * CREATOR.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupHeaderFeedItem extends GenericFeedItem<GroupHeaderItem> {

    public GroupHeaderFeedItem(Parcel in) {
        super(in);
    }

    public GroupHeaderFeedItem(JSONObject feedItem) throws JSONException {
        super(feedItem);
    }

    @Override
    protected List<GroupHeaderItem> parseContent(JSONArray content) {
        List<GroupHeaderItem> list = new ArrayList<>();

        for(int i = 0; i < content.length(); i++) {
            try {
                JSONObject object = content.getJSONObject(i);
                GroupHeaderItem bannerFeedItem = GroupHeaderItem.parseJSON(object);
                list.add(bannerFeedItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    @Override
    protected List<GroupHeaderItem> getContentFromParcel(Parcel in) {
        return in.createTypedArrayList(GroupHeaderItem.CREATOR);
    }

    @Override
    public int getType() {
        return TYPE_GROUP_HEADER;
    }

    /**
     * Builds this type straight from the parcel, without the leading type int that the base
     * CREATOR reads.
     */
    public static final Parcelable.Creator<GroupHeaderFeedItem> CREATOR = new Parcelable.Creator<GroupHeaderFeedItem>() {
        @Override
        public GroupHeaderFeedItem createFromParcel(Parcel source) {
            return new GroupHeaderFeedItem(source);
        }

        @Override
        public GroupHeaderFeedItem[] newArray(int size) {
            return new GroupHeaderFeedItem[size];
        }
    };
}
