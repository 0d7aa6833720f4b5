/*
 * Represents a header row that HomeFeed2 inserts ahead of a run of feed rows sharing a header. It
 * is built in code by its constructor, and it carries that header as its only content entry.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HomeFeedHeaderItem extends GenericFeedItem {

    /**
     * Fills the fields inherited from GenericFeedItem. It gives the row a one-element content
     * list: a DummyHeaderItem with the same header, id and redirect URL, so the content is never
     * empty.
     */
    public HomeFeedHeaderItem(String uniqueId, String header, String headerRedirectUrl) {
        this.id = uniqueId;
        this.header = header;
        this.headerRedirectUrl = headerRedirectUrl;
        this.type = TYPE_HEADER;
        mItems = new ArrayList<>();
        mItems.add(new DummyHeaderItem(header, uniqueId, headerRedirectUrl));
    }

    @Override
    protected List<DummyHeaderItem> getContentFromParcel(Parcel parcel) {
        return parcel.createTypedArrayList(DummyHeaderItem.CREATOR);
    }

    /**
     * JSON content is ignored; the only entry comes from the constructor.
     */
    @Override
    protected List<DummyHeaderItem> parseContent(JSONArray contentArray) {
        //do nothing
        return new ArrayList<>();
    }

    /**
     * Always TYPE_HEADER, whatever the inherited type field holds.
     */
    @Override
    public int getType() {
        return HomeFeedItem.TYPE_HEADER;
    }

    protected HomeFeedHeaderItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<HomeFeedHeaderItem> CREATOR = new Parcelable.Creator<HomeFeedHeaderItem>() {
        @Override
        public HomeFeedHeaderItem createFromParcel(Parcel in) {
            return new HomeFeedHeaderItem(in);
        }

        @Override
        public HomeFeedHeaderItem[] newArray(int size) {
            return new HomeFeedHeaderItem[size];
        }
    };
}
