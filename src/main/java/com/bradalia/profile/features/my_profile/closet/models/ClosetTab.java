package com.bradalia.profile.features.my_profile.closet.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One tab of the closet manager, filled by Gson from a "my_products" entry of the home tabs feed
 * and kept in preferences as JSON. redirect_url is the feed path the tab's list loads.
 */
public class ClosetTab implements Parcelable {

    @SerializedName("_id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("redirect_url")
    private String redirectUrl;

    @SerializedName("empty_screen_title")
    private String emptyScreenTitle;

    @SerializedName("retry_button_title")
    private String retryButtonTitle;

    @SerializedName("retry_button_cta")
    private String retryButtonCTA;

    public ClosetTab() {
    }

    /**
     * The read order must match writeToParcel.
     */
    protected ClosetTab(Parcel in) {
        id = in.readString();
        title = in.readString();
        redirectUrl = in.readString();
        emptyScreenTitle = in.readString();
        retryButtonTitle = in.readString();
        retryButtonCTA = in.readString();
    }

    public static final Creator<ClosetTab> CREATOR = new Creator<ClosetTab>() {
        @Override
        public ClosetTab createFromParcel(Parcel in) {
            return new ClosetTab(in);
        }

        @Override
        public ClosetTab[] newArray(int size) {
            return new ClosetTab[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(redirectUrl);
        dest.writeString(emptyScreenTitle);
        dest.writeString(retryButtonTitle);
        dest.writeString(retryButtonCTA);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getEmptyScreenTitle() {
        return emptyScreenTitle;
    }

    public String getRetryButtonTitle() {
        return retryButtonTitle;
    }

    public String getRetryButtonCTA() {
        return retryButtonCTA;
    }
}
