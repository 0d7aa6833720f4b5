/*
 * Holds one friend entry: identity and contact lists, whether the person is on the app, their
 * linked app profiles, and the follow and invite flags. Gson fills it from JSON by the
 * SerializedName keys, and the presenter also builds it by hand from search results and changes
 * isFollowing and isInvited after network calls. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, with the three booleans stored as single bytes.
 */
package com.bradalia.findfriends.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FindFriendsResponseItem implements Parcelable {

    /**
     * Server id of the entry. The presenter sends it when inviting, and for converted search
     * results it equals the first profile's id.
     */
    @SerializedName("_id")
    private String _id;

    @SerializedName("facebook_id")
    private String facebook_id;

    @SerializedName("status")
    private String status;

    /**
     * Mobile, email and name are lists, so one entry can carry several values; converted search
     * results leave mobile and email null.
     */
    @SerializedName("mobile")
    private ArrayList<String> mobile;

    @SerializedName("email")
    private ArrayList<String> email;

    @SerializedName("name")
    private ArrayList<String> name;

    @SerializedName("inApp")
    private boolean inApp;

    /**
     * Linked app profiles. The presenter follows, unfollows and opens only the first one.
     */
    @SerializedName("profiles")
    private ArrayList<FindFriendsResponseProfileItem> profiles;

    /**
     * Changed on the client: a successful follow sets it and a successful unfollow clears it.
     */
    @SerializedName("isFollowing")
    private boolean isFollowing;

    @SerializedName("isInvited")
    private boolean isInvited;

    public static final Parcelable.Creator<FindFriendsResponseItem> CREATOR = new Parcelable.Creator<FindFriendsResponseItem>() {

        @Override
        public FindFriendsResponseItem createFromParcel(Parcel source) {
            return new FindFriendsResponseItem(source);
        }

        @Override
        public FindFriendsResponseItem[] newArray(int size) {
            return new FindFriendsResponseItem[size];
        }
    };

    /**
     * No-argument constructor used when the presenter builds items in code.
     */
    public FindFriendsResponseItem() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    public FindFriendsResponseItem(Parcel in) {
        this._id = in.readString();
        this.facebook_id = in.readString();
        this.status = in.readString();
        this.mobile = in.createStringArrayList();
        this.email = in.createStringArrayList();
        this.name = in.createStringArrayList();
        // A byte of 0 means false and any other value means true, matching the 1 or 0 written in
        // writeToParcel.
        this.inApp = in.readByte() != 0;

        this.profiles = in.createTypedArrayList(FindFriendsResponseProfileItem.CREATOR);
        this.isFollowing = in.readByte() != 0;
        this.isInvited = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.facebook_id);
        dest.writeString(this.status);
        // writeStringList accepts a null list and createStringArrayList then gives back null, so
        // null contact lists survive the round trip.
        dest.writeStringList(this.mobile);
        dest.writeStringList(this.email);
        dest.writeStringList(this.name);
        dest.writeByte((byte)(inApp?1:0));

        // Profiles are written as a typed list and rebuilt with
        // FindFriendsResponseProfileItem.CREATOR.
        dest.writeTypedList(profiles);
        dest.writeByte((byte)(isFollowing?1:0));
        dest.writeByte((byte)(isInvited?1:0));
    }


    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<String> getMobile() {
        return mobile;
    }

    public void setMobile(ArrayList<String> mobile) {
        this.mobile = mobile;
    }

    public ArrayList<String> getEmail() {
        return email;
    }

    public void setEmail(ArrayList<String> email) {
        this.email = email;
    }

    public ArrayList<String> getName() {
        return name;
    }

    public void setName(ArrayList<String> name) {
        this.name = name;
    }

    public boolean isInApp() {
        return inApp;
    }

    public void setInApp(boolean inApp) {
        this.inApp = inApp;
    }

    public ArrayList<FindFriendsResponseProfileItem> getProfiles() {
        return profiles;
    }

    public void setProfiles(ArrayList<FindFriendsResponseProfileItem> profiles) {
        this.profiles = profiles;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public boolean isInvited() {
        return isInvited;
    }

    public void setInvited(boolean invited) {
        isInvited = invited;
    }
}
