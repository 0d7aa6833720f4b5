/*
 * Single-collection variant of the feed item. It hands JSON and Parcel construction to its
 * superclass and overrides only the reported type, so parsing and the parcel field order are the
 * parent's.
 */
package com.bradalia.home.models;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionFeedItem extends MultipleCollectionFeedItem {

    public CollectionFeedItem(JSONObject obj) throws JSONException {
        super(obj);
    }

    protected CollectionFeedItem(Parcel in) {
        super(in);
    }

    @Override
    public int getType() {
        return TYPE_COLLECTION;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, which defers to the
     * superclass's read order.
     */
    public static final Creator<CollectionFeedItem> CREATOR = new Creator<CollectionFeedItem>() {
        @Override
        public CollectionFeedItem createFromParcel(Parcel in) {
            return new CollectionFeedItem(in);
        }

        @Override
        public CollectionFeedItem[] newArray(int size) {
            return new CollectionFeedItem[size];
        }
    };
}
