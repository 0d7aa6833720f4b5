/*
 * Holds up to four size variants of one image (large, medium, small, thumbnail) plus a post id. An
 * item is parsed from JSON or wraps a single URL, and two getters pick whichever variant is
 * present. The Parcel constructor and writeToParcel move the same five strings in the same order,
 * so the two must change together.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageItem implements Parcelable {
    private static final String KEY_LARGE = "large";
    private static final String KEY_MEDIUM = "medium";
    private static final String KEY_THUMBNAIL = "thumbnail";
    private static final String KEY_SMALL = "small";
    private static final String KEY_POST_ID = "post_id";

    private String id;
    private String large, medium, small, thumbnail;
    protected ImageItem(Parcel in) {
        id = in.readString();
        large = in.readString();
        medium = in.readString();
        small = in.readString();
        thumbnail = in.readString();
    }

    private ImageItem() {}

    @Nullable
    public String getLarge() {
        return large;
    }

    @Nullable
    public String getMedium() {
        return medium;
    }

    @Nullable
    public String getSmall() {
        return small;
    }

    @Nullable
    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Prefers the smaller variants: small, then medium, then thumbnail, then large. A null or
     * empty string counts as absent, and when all four are absent the result is "" rather than
     * null.
     */
    @NonNull
    public String getAvailableImage() {
        if (small != null && !small.isEmpty()) {
            return small;
        } else if (medium != null && !medium.isEmpty()) {
            return medium;
        } else if (thumbnail != null && !thumbnail.isEmpty()) {
            return thumbnail;
        } else if (large != null && !large.isEmpty()) {
            return large;
        } else {
            return "";
        }
    }

    @NonNull
    public String getAvailableImageBig() {
        if (medium != null && !medium.isEmpty()) {
            return medium;
        } else if (large != null && !large.isEmpty()) {
            return large;
        } else if (small != null && !small.isEmpty()) {
            return small;
        } else if (thumbnail != null && !thumbnail.isEmpty()) {
            return thumbnail;
        } else {
            return "";
        }
    }

    public static ImageItem parseJSON(JSONObject jsonImage) throws JSONException {
        ImageItem item = new ImageItem();
        // A missing post_id becomes "", while a missing size key leaves its field null.
        item.id = jsonImage.optString(KEY_POST_ID, "");

        // The has check means getString is only reached when the key exists.
        if (jsonImage.has(KEY_LARGE)) {
            item.large = jsonImage.getString(KEY_LARGE);
        }

        if (jsonImage.has(KEY_MEDIUM)) {
            item.medium = jsonImage.getString(KEY_MEDIUM);
        }

        if (jsonImage.has(KEY_SMALL)) {
            item.small = jsonImage.getString(KEY_SMALL);
        }

        if (jsonImage.has(KEY_THUMBNAIL)) {
            item.thumbnail = jsonImage.getString(KEY_THUMBNAIL);
        }

        return item;
    }

    public String getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(large);
        dest.writeString(medium);
        dest.writeString(small);
        dest.writeString(thumbnail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    /**
     * Stores the URL as the medium variant only. The id and the other sizes stay null.
     */
    public static ImageItem fromURL(@NonNull String url) {
        ImageItem item = new ImageItem();
        item.medium = url;
        return item;
    }
}
