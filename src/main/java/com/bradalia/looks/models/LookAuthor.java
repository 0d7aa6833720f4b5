/*
 * Profile of a look's author: id, username, about text, picture, follower count and follow state.
 * Gson can fill it through the SerializedName keys, and parseJSON can build one by hand from an
 * org.json object. It also implements Parcelable so it can travel between Android components. The
 * private no-arg constructor means outside code gets instances only through parseJSON or CREATOR.
 */
package com.bradalia.looks.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class LookAuthor implements Parcelable {

    @SerializedName("_id")
    String id;

    @SerializedName("username")
    String username;

    @SerializedName("about_me")
    String aboutMe;

    @SerializedName("display_picture")
    String profilePic;

    @SerializedName("followers")
    int followerCount;

    @SerializedName("is_following")
    boolean isFollowing;

    private LookAuthor () {

    }

    /**
     * Reads the fields in the same order writeToParcel writes them: four strings, an int, then a
     * byte. Any change to one method must be mirrored in the other, or the fields come back
     * shifted.
     */
    private LookAuthor(Parcel in) {
        id = in.readString();
        username = in.readString();
        aboutMe = in.readString();
        profilePic = in.readString();
        followerCount = in.readInt();
        isFollowing = (in.readByte() != 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(username);
        dest.writeString(aboutMe);
        dest.writeString(profilePic);
        dest.writeInt(followerCount);
        // Parcel has no boolean in this form, so the flag is written as a byte and read back with
        // != 0. For example, true is written as 1 and is read back as true.
        dest.writeByte((byte)(isFollowing ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LookAuthor> CREATOR = new Creator<LookAuthor>() {

        @Override
        public LookAuthor createFromParcel(Parcel source) {
            return new LookAuthor(source);
        }

        @Override
        public LookAuthor[] newArray(int size) {
            return new LookAuthor[size];
        }
    };

    /**
     * json must not be null, because optString is called on it directly. Missing keys fall back to
     * org.json's defaults: "" for strings, 0 for followers, false for is_following. For example,
     * {"username":"a"} gives id "", followerCount 0 and isFollowing false. aboutMe is not read
     * here and stays null.
     */
    public static LookAuthor parseJSON(JSONObject json) {
        String id = json.optString("_id");
        String username = json.optString("username");
        String profileImage = json.optString("display_picture");
        int followerCount = json.optInt("followers");
        boolean isFollowing = json.optBoolean("is_following");

        LookAuthor lookAuthor = new LookAuthor();
        lookAuthor.setId(id);
        lookAuthor.setUsername(username);
        lookAuthor.setProfilePic(profileImage);
        lookAuthor.setFollowerCount(followerCount);
        lookAuthor.setFollowing(isFollowing);

        return lookAuthor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public static Creator<LookAuthor> getCREATOR() {
        return CREATOR;
    }
}
