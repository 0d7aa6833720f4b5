/*
 * Holds one listed post: its id, post status, small image URL and like count. parseJSON builds it
 * from a single JSON object. equals and hashCode make two items with the same id interchangeable
 * in sets and maps. The Parcel constructor and writeToParcel carry it between Android components
 * in the same field order.
 */
package com.bradalia.profile.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileClosetItem implements Parcelable {

    private String id;
    private String postStatus;

    private String smallSizeURL;

    private int likes;

    private ProfileClosetItem() {}

    /**
     * The order here is id, smallSizeURL, likes, postStatus, matching writeToParcel rather than
     * the declaration order.
     */
    protected ProfileClosetItem(Parcel in) {
        id = in.readString();
        smallSizeURL = in.readString();
        likes = in.readInt();
        postStatus = in.readString();
    }

    public String getId() {
        return id;
    }


    public
    @NonNull
    String getSmallSizeURL() {
        return smallSizeURL;
    }

    public int getLikes() {
        return likes;
    }

    public String getPostStatus() {
        return postStatus;
    }

    /**
     * All four keys are required; a missing one throws JSONException and no item is returned.
     */
    public static ProfileClosetItem parseJSON(JSONObject jsonObject) throws JSONException {
        ProfileClosetItem item = new ProfileClosetItem();

        item.id = jsonObject.getString("_id");
        item.postStatus = jsonObject.getString("post_status");
        item.smallSizeURL = jsonObject.getString("small_size");
        item.likes = jsonObject.getInt("likes");
        return item;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        if (!(o instanceof ProfileClosetItem))
            return false;

        ProfileClosetItem closetItem = (ProfileClosetItem) o;
        if (closetItem.getId() != null) {
            return closetItem.getId().equals(id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (id != null) {
            return id.hashCode();
        } else {
            return -1;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(smallSizeURL);
        dest.writeInt(likes);
        dest.writeString(postStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProfileClosetItem> CREATOR = new Creator<ProfileClosetItem>() {
        @Override
        public ProfileClosetItem createFromParcel(Parcel in) {
            return new ProfileClosetItem(in);
        }

        @Override
        public ProfileClosetItem[] newArray(int size) {
            return new ProfileClosetItem[size];
        }
    };
}
