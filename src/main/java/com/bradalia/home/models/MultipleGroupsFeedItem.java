/*
 * Feed entry holding a list of GroupItem2 objects, reported as TYPE_GROUPS_MULTIPLE. parseContent
 * builds each element with GroupItem2.parseJSON. getContentFromParcel restores the list with
 * GroupItem2.CREATOR, which requires the parcelled content to be a typed list of GroupItem2.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleGroupsFeedItem extends GenericFeedItem {

    public MultipleGroupsFeedItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    protected MultipleGroupsFeedItem(Parcel in) {
        super(in);
    }

    @Override
    public int getType() {
        return TYPE_GROUPS_MULTIPLE;
    }

    @Override
    protected List<GroupItem2> getContentFromParcel(Parcel in) {
        return in.createTypedArrayList(GroupItem2.CREATOR);
    }

    @Override
    protected List<HomeFeedSubItem> parseContent(JSONArray jArray) {
        List<HomeFeedSubItem> list = new ArrayList<>();
        for(int i = 0 ; i < jArray.length(); i++){
            // A failing element has its stack trace printed and is skipped, so one bad entry does
            // not discard the rest. An empty array gives an empty list.
            try {
                list.add(GroupItem2.parseJSON(jArray.getJSONObject(i)));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static final Parcelable.Creator<MultipleGroupsFeedItem> CREATOR = new Parcelable.Creator<MultipleGroupsFeedItem>() {
        @Override
        public MultipleGroupsFeedItem createFromParcel(Parcel in) {
            return new MultipleGroupsFeedItem(in);
        }

        @Override
        public MultipleGroupsFeedItem[] newArray(int size) {
            return new MultipleGroupsFeedItem[size];
        }
    };

}
