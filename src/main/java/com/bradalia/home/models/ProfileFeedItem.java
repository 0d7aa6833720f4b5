/*
 * A MultipleProfileFeedItem subtype that reuses the parent's JSON and parcel handling unchanged
 * and differs only by returning TYPE_PROFILE from getType.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFeedItem extends MultipleProfileFeedItem {

    /**
     * Needed so that unparceling rebuilds this subclass rather than the parent.
     */
    public static final Parcelable.Creator<ProfileFeedItem> CREATOR = new Parcelable.Creator<ProfileFeedItem>() {
        @Override
        public ProfileFeedItem createFromParcel(Parcel in) {
            return new ProfileFeedItem(in);
        }

        @Override
        public ProfileFeedItem[] newArray(int size) {
            return new ProfileFeedItem[size];
        }
    };

    public ProfileFeedItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    protected ProfileFeedItem(Parcel in) {
        super(in);
    }

    @Override
    public int getType() {
        return TYPE_PROFILE;
    }
}
