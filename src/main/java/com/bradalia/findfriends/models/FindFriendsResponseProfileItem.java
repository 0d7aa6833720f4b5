/*
 * Describes one app profile linked to a friend entry: its id, username, a number, and the display
 * picture mapped from the JSON key "display_picture". Gson fills it, or the presenter builds it
 * from search results. It passes through a Parcel by writing and reading the four fields in one
 * fixed order.
 */
package com.bradalia.findfriends.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FindFriendsResponseProfileItem implements Parcelable {

    @SerializedName("_id")
    private String _id;

    @SerializedName("username")
    private String username;

    /**
     * This is a primitive int, so it stays 0 when the key is absent; converted search results also
     * set it to 0.
     */
    @SerializedName("number")
    private int number;

    @SerializedName("display_picture")
    private String displayPicture;

    public static final Parcelable.Creator<FindFriendsResponseProfileItem> CREATOR = new Parcelable.Creator<FindFriendsResponseProfileItem>() {

        @Override
        public FindFriendsResponseProfileItem createFromParcel(Parcel source) {
            return new FindFriendsResponseProfileItem(source);
        }

        @Override
        public FindFriendsResponseProfileItem[] newArray(int size) {
            return new FindFriendsResponseProfileItem[size];
        }
    };

    public FindFriendsResponseProfileItem() {}

    /**
     * Reads the fields in the order writeToParcel writes them: id, username, number, then picture.
     */
    public FindFriendsResponseProfileItem(Parcel in) {
        this._id = in.readString();
        this.username = in.readString();
        this.number = in.readInt();
        this.displayPicture = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.username);
        dest.writeInt(this.number);
        dest.writeString(this.displayPicture);
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getDisplayPicture() {
        return displayPicture;
    }

    public void setDisplayPicture(String displayPicture) {
        this.displayPicture = displayPicture;
    }
}
