/*
 * Models a user profile card: parseJSON builds it from a server JSON object, and the Parcelable
 * methods carry it between components. For each listed post that has images, it keeps the first
 * image and the post id. Follow state is mutable, and setIsFollowing also moves followersCount.
 * The isFollowingInProcess flag is set only by callers and is not parceled, so it is false again
 * after a parcel round trip.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bradalia.product.models.ProductImageItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileItem2 implements HomeFeedSubItem {


    private String id;
    private String username;
    private String permaLink;
    private String profileImage;
    /**
     * parseJSON stores "" when subtitle is absent, so null comes only from a parcel that carried
     * null; getSubtitle maps that null to "".
     */
    private String subtitle = null;
    private boolean isFollowing;
    private boolean isFollowingInProcess = false;
    /**
     * closetImages and posts run in parallel: entry i of each comes from the same post.
     */
    private List<ProductImageItem> closetImages;
    private List<String> posts;
    private int closetDiscount, groupStatus;

    private int soldItems;
    private int uploadedItems;
    private int followersCount;


    @Override
    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPermalink() {
        return permaLink;
    }

    @NonNull
    public String getProfileImage() {
        return profileImage;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    /**
     * Moves followersCount by one on every call without checking the previous state, so calling it
     * with true twice adds two. It must be called only when the follow state actually changes.
     */
    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
        if (isFollowing) {
            followersCount += 1;
        } else {
            followersCount -= 1;
        }
    }

    public void setIsFollowingInProcess(boolean inProcess) {
        isFollowingInProcess = inProcess;
    }

    public boolean isFollowingInProcess() {
        return isFollowingInProcess;
    }

    @NonNull
    public String getSubtitle() {
        if (subtitle == null) {
            return "";
        }

        return subtitle;
    }

    public List<ProductImageItem> getClosetImages() {
        return closetImages;
    }

    public List<String> getPosts() {
        return posts;
    }

    public int getClosetDiscount() {
        return closetDiscount;
    }

    /**
     * Private, so items come only from parseJSON or from a parcel.
     */
    private ProfileItem2() {}

    public int getSoldItems() {
        return soldItems;
    }

    public int getUploadedItems() {
        return uploadedItems;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    /**
     * _id, username, permalink, display_picture, sold_posts, uploaded_posts and followers are
     * required or a JSONException is thrown. subtitle, is_following, group_status and
     * closet_discount default to "", false, 0 and 0.
     */
    public static ProfileItem2 parseJSON(JSONObject json) throws JSONException {
        ProfileItem2 profileItem = new ProfileItem2();
        profileItem.id = json.getString("_id");
        profileItem.username = json.getString("username");
        profileItem.permaLink = json.getString("permalink");
        profileItem.profileImage = json.getString("display_picture");
        profileItem.subtitle = json.optString("subtitle");
        profileItem.isFollowing = json.optBoolean("is_following");
        profileItem.soldItems = json.getInt("sold_posts");
        profileItem.uploadedItems = json.getInt("uploaded_posts");
        profileItem.followersCount = json.getInt("followers");
        profileItem.closetImages = new ArrayList<>();
        profileItem.posts = new ArrayList<>();
        profileItem.groupStatus = json.optInt("group_status");

        JSONArray postItems = json.optJSONArray("posts");
        if (postItems != null) {
            for (int i = 0; i < postItems.length(); i++) {
                JSONObject postItem = postItems.getJSONObject(i);
                JSONArray imageArray = postItem.getJSONArray("images");
                // A post without images is skipped entirely, id included. For example, three posts
                // where the second has no images give two images and two ids; a post with images
                // but no _id adds a null id.
                if (imageArray.length() > 0) {
                    profileItem.closetImages.add(ProductImageItem.parseJSON(imageArray.get(0)));
                    profileItem.posts.add(postItem.optString("_id", null));
                }
            }
        }

        profileItem.closetDiscount = json.optInt("closet_discount", 0);
        return profileItem;
    }

    public static final Parcelable.Creator<ProfileItem2> CREATOR = new Parcelable.Creator<ProfileItem2>() {
        public ProfileItem2 createFromParcel(Parcel source) {
            return new ProfileItem2(source);
        }

        public ProfileItem2[] newArray(int size) {
            return new ProfileItem2[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes. isFollowing is true only for a byte of exactly
     * 1, and isFollowingInProcess is not in the stream.
     */
    protected ProfileItem2(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.permaLink = in.readString();
        this.profileImage = in.readString();
        this.subtitle = in.readString();
        this.isFollowing = in.readByte() == 1;
        this.closetImages = in.createTypedArrayList(ProductImageItem.CREATOR);
        this.posts = in.createStringArrayList();
        this.closetDiscount = in.readInt();
        this.soldItems = in.readInt();
        this.uploadedItems = in.readInt();
        this.followersCount = in.readInt();
        this.groupStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.permaLink);
        dest.writeString(this.profileImage);
        dest.writeString(this.subtitle);
        dest.writeByte(this.isFollowing ? (byte) 1 : 0);
        dest.writeTypedList(this.closetImages);
        dest.writeStringList(this.posts);
        dest.writeInt(this.closetDiscount);
        dest.writeInt(this.soldItems);
        dest.writeInt(this.uploadedItems);
        dest.writeInt(this.followersCount);
        dest.writeInt(this.groupStatus);
    }
}
