/*
 * Feed entry holding a list of PostItem2 posts, reported as TYPE_POST_MULTIPLE. Each JSON element
 * is parsed with PostItem2.parseJSON, and the parcelled list is restored with PostItem2.CREATOR.
 * PostFeedItem inherits this content handling and changes only the reported type.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiplePostFeedItem extends GenericFeedItem{


    public MultiplePostFeedItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    protected MultiplePostFeedItem(Parcel in) {
        super(in);
    }

    @Override
    public int getType() {
        return TYPE_POST_MULTIPLE;
    }

    @Override
    protected List<PostItem2> getContentFromParcel(Parcel in) {
        return in.createTypedArrayList(PostItem2.CREATOR);
    }

    @Override
    protected List<HomeFeedSubItem> parseContent(JSONArray jArray) {
        List<HomeFeedSubItem> list = new ArrayList<>();
        for(int i = 0 ; i < jArray.length(); i++){
            // A JSONException for one element prints its stack trace and skips that post only. The
            // list keeps the order of the array minus the skipped entries.
            try {
                list.add(PostItem2.parseJSON(jArray.getJSONObject(i)));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;

    }

    public static final Parcelable.Creator<MultiplePostFeedItem> CREATOR = new Parcelable.Creator<MultiplePostFeedItem>() {
        @Override
        public MultiplePostFeedItem createFromParcel(Parcel in) {
            return new MultiplePostFeedItem(in);
        }

        @Override
        public MultiplePostFeedItem[] newArray(int size) {
            return new MultiplePostFeedItem[size];
        }
    };


}
