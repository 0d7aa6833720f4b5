/*
 * Parses and parcels PostItem2 lists exactly as MultiplePostFeedItem does, but reports TYPE_POST.
 * It declares its own CREATOR, so rebuilding from a Parcel yields a PostFeedItem rather than the
 * parent class.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PostFeedItem extends MultiplePostFeedItem {

    public static final Parcelable.Creator<PostFeedItem> CREATOR = new Parcelable.Creator<PostFeedItem>() {
        @Override
        public PostFeedItem createFromParcel(Parcel in) {
            return new PostFeedItem(in);
        }

        @Override
        public PostFeedItem[] newArray(int size) {
            return new PostFeedItem[size];
        }
    };

    public PostFeedItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    protected PostFeedItem(Parcel in) {
        super(in);
    }

    @Override
    public int getType() {
        return TYPE_POST;
    }
}
