/*
 * Holds one group header entry: an id, a title and a redirect link. parseJSON builds it from JSON,
 * and the Parcel constructor rebuilds it from the three strings in the order writeToParcel writes
 * them.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupHeaderItem implements HomeFeedSubItem {

    private String id;
    private String title;
    private String uri;

    /**
     * Private, so outside code can create instances only through parseJSON or the Parcel
     * constructor.
     */
    private GroupHeaderItem() {

    }

    @Override
    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, title, uri must match the Parcel constructor.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(uri);

    }

    public GroupHeaderItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        uri = in.readString();
    }

    public static final Parcelable.Creator<GroupHeaderItem> CREATOR = new Parcelable.Creator<GroupHeaderItem>() {
        @Override
        public GroupHeaderItem createFromParcel(Parcel source) {
            return new GroupHeaderItem(source);
        }

        @Override
        public GroupHeaderItem[] newArray(int size) {
            return new GroupHeaderItem[size];
        }
    };


    /**
     * _id and title are required, and getString throws JSONException when either is absent. A
     * missing redirect_url becomes an empty string, so getUri on a parsed item never returns null.
     */
    public static GroupHeaderItem parseJSON(@NonNull JSONObject object) throws JSONException{
        GroupHeaderItem bannerFeedItem = new GroupHeaderItem();
        bannerFeedItem.id = object.getString("_id");
        bannerFeedItem.title = object.getString("title");
        bannerFeedItem.uri = object.optString("redirect_url", "");

        return bannerFeedItem;
    }
}
