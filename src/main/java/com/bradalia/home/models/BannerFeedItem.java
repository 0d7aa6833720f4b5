/*
 * Single-banner variant of the feed item. It passes both JSON and Parcel construction straight to
 * its superclass and overrides only the reported type, so the parent's parsing and parcel layout
 * apply unchanged.
 */
package com.bradalia.home.models;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerFeedItem extends MultipleBannerFeedItem {

    public BannerFeedItem(JSONObject obj) throws JSONException {
        super(obj);
    }

    protected BannerFeedItem(Parcel in) {
        super(in);
    }

    @Override
    public int getType() {
        return TYPE_BANNER;
    }

    /**
     * Restores through the protected Parcel constructor, so the read order is whatever the
     * superclass writes.
     */
    public static final Creator<BannerFeedItem> CREATOR = new Creator<BannerFeedItem>() {
        @Override
        public BannerFeedItem createFromParcel(Parcel in) {
            return new BannerFeedItem(in);
        }

        @Override
        public BannerFeedItem[] newArray(int size) {
            return new BannerFeedItem[size];
        }
    };


}
