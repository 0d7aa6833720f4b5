/*
 * Base for home feed entries that are built from a JSON object or rebuilt from a Parcel. Each
 * entry holds an id, a header label and link, a width factor, a background color and a typed list
 * of sub-items. The JSON constructor reads the shared fields and checks that view_type equals the
 * subclass's getType. It then passes the content array to the subclass's parseContent. The Parcel
 * constructor reads fields in the order writeToParcel writes them, and the shared CREATOR reads a
 * leading int to choose which concrete subclass to build.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.base.utils.BGColorPalette;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the sub-item type that each subclass parses from JSON and restores from a Parcel.
 */
public abstract class GenericFeedItem<T extends HomeFeedSubItem> implements HomeFeedItem, Parcelable{
    protected String id;
    protected List<T> mItems;
    protected String header;
    protected String headerRedirectUrl;
    protected int type;
    protected int bgColor;
    protected double widthFactor;

    public GenericFeedItem(JSONObject feedItem) throws JSONException{
        this.id = feedItem.getString("_id");
        this.header = feedItem.optString("header", "");
        this.headerRedirectUrl = feedItem.optString("header_url", "");
        // When header_json is present as an object, it replaces header and header_url; optString
        // gives an empty string for a missing label or link.
        if(feedItem.has("header_json")) {
            JSONObject header = feedItem.optJSONObject("header_json");
            if(header != null) {
                this.header = header.optString("label");
                this.headerRedirectUrl = header.optString("link");
            }
        }

        // getType runs before the subclass's own fields are set, and the shown subclasses return a
        // constant from it. Example: GroupHeaderFeedItem returns TYPE_GROUP_HEADER, so any other
        // view_type makes this constructor throw IllegalArgumentException.
        this.type = getType();
        int parsedType = feedItem.getInt("view_type");
        if(parsedType != type) {
            throw new IllegalArgumentException("Invalid type. Type should be " + type +
                    ", but got " + parsedType);
        }

        // A missing width_factor yields -1.
        this.widthFactor = feedItem.optDouble("width_factor", -1);
        // content is required; getJSONArray throws JSONException when it is absent or is not an
        // array.
        this.mItems = parseContent(feedItem.getJSONArray("content"));

        this.bgColor = BGColorPalette.parseColor(feedItem.optString("bg_color", ""), -1);
        this.bgColor = -328966;
    }

    /**
     * Leaves every field at its Java default (null, 0 or 0.0).
     */
    protected GenericFeedItem() {
    }

    protected abstract List<T> parseContent(JSONArray content);

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getHeader() {
        return header;
    }

    @Override
    public List<T> getContent() {
        return mItems;
    }

    @Override
    public double getWidthFactor() {
        return widthFactor;
    }

    @Override
    public int getBGColor() {
        return bgColor;
    }

    @Override
    public String getHeaderRedirectUrl() {
        return headerRedirectUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeTypedList(mItems);
        dest.writeString(header);
        dest.writeString(headerRedirectUrl);
        dest.writeDouble(widthFactor);
        dest.writeInt(bgColor);
    }

    protected GenericFeedItem(Parcel in) {
        this.id = in.readString();
        // The list is read second, as it was written, and the subclass reads it because only the
        // subclass knows its sub-item CREATOR.
        this.mItems = getContentFromParcel(in);
        this.header = in.readString();
        this.headerRedirectUrl = in.readString();
        this.widthFactor = in.readDouble();
        this.bgColor = in.readInt();
    }

    /**
     * Must read a list written by writeTypedList, for example through createTypedArrayList with
     * the sub-item CREATOR.
     */
    protected abstract List<T> getContentFromParcel(Parcel in);

    /**
     * Reads an int type first and passes the rest of the parcel to the matching subclass
     * constructor; an unknown type throws IllegalArgumentException.
     */
    public static final Creator<GenericFeedItem> CREATOR = new Creator<GenericFeedItem>() {
        @Override
        public GenericFeedItem createFromParcel(Parcel source) {
            int type = source.readInt();
            switch (type) {
                case TYPE_HEADER:
                    return new HomeFeedHeaderItem(source);
                case TYPE_GROUPS:
                    return new GroupsFeedItem(source);
                case TYPE_GROUPS_MULTIPLE:
                    return new MultipleGroupsFeedItem(source);
                case TYPE_GROUP_HEADER:
                    return new GroupHeaderFeedItem(source);
                case TYPE_BANNER_MULTIPLE:
                    return new MultipleBannerFeedItem(source);
                case TYPE_BANNER:
                    return new BannerFeedItem(source);
                case TYPE_POST_MULTIPLE:
                    return new MultiplePostFeedItem(source);
                case TYPE_POST:
                    return new PostFeedItem(source);
                case TYPE_PROFILE_MULTIPLE:
                    return new MultipleProfileFeedItem(source);
                case TYPE_PROFILE:
                    return new ProfileFeedItem(source);
                case TYPE_COLLECTION_MULTIPLE:
                    return new MultipleCollectionFeedItem(source);
                case TYPE_COLLECTION:
                    return new CollectionFeedItem(source);
                case TYPE_HEADER_TIMER:
                    return new TimerFeedItem(source);
            }

            throw new IllegalArgumentException("Invalid type. " + type);
        }

        @Override
        public GenericFeedItem[] newArray(int size) {
            return new GenericFeedItem[size];
        }
    };
}
