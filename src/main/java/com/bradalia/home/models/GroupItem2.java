/*
 * Represents one group in a feed: its name, picture, link, member count, last-activity text, and
 * joined and new flags. parseJSON fills it from a group JSON object, in which only _id, name and
 * is_joined are required. The Parcel pair writes and reads the same eight fields in one fixed
 * order.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupItem2 implements HomeFeedSubItem {
    private String id;
    private String groupName;
    private String groupImage;
    private int groupMembersCount;
    private String groupActivity; //string which informs about last activity.
    private String uri;
    private boolean isJoined;
    private boolean isNew;

    private GroupItem2() {

    }

    public static GroupItem2 parseJSON(JSONObject object) throws JSONException{
        GroupItem2 groupItem = new GroupItem2();
        groupItem.id = object.getString("_id");
        groupItem.groupName = object.getString("name");
        // picture and redirect_url are set only when present; otherwise groupImage and uri stay
        // null.
        if(object.has("picture")){
            groupItem.groupImage = object.getString("picture");
        }

        if(object.has("redirect_url")) {
            groupItem.uri = object.getString("redirect_url");
        }

        if(object.has("aggregated_data")){
            JSONObject aggregatedData = object.getJSONObject("aggregated_data");
            // A non-empty aggregated_data must contain an int profile, or getInt throws; an empty
            // object leaves the count at 0. Example: {"activity":{}} has length 1 and no profile,
            // so parsing fails.
            if(aggregatedData.length() > 0) {
                groupItem.groupMembersCount = aggregatedData.getInt("profile");
            }

            if(aggregatedData.has("activity")){
                JSONObject postData = aggregatedData.getJSONObject("activity");
                // The activity text is set only when activity is non-empty and has subtitle_post;
                // otherwise it stays null.
                if(postData.length() > 0 && postData.has("subtitle_post")) {
                    groupItem.groupActivity = postData.getString("subtitle_post");
                }
            }
        }

        // is_joined is required and throws JSONException when missing; a missing is_new reads as
        // false.
        groupItem.isJoined = object.getBoolean("is_joined");
        groupItem.isNew = object.optBoolean("is_new");

        return groupItem;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // isNew is written second, right after id, and the Parcel constructor reads it in the same
        // place; reordering one side means changing the other too.
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        dest.writeString(this.groupName);
        dest.writeString(this.groupImage);
        dest.writeInt(this.groupMembersCount);
        dest.writeString(this.groupActivity);
        dest.writeString(this.uri);
        dest.writeByte(this.isJoined ? (byte) 1 : (byte) 0);
    }

    protected GroupItem2(Parcel in) {
        this.id = in.readString();
        // A byte of 1 reads as true; any other value reads as false.
        this.isNew = in.readByte() == 1;
        this.groupName = in.readString();
        this.groupImage = in.readString();
        this.groupMembersCount = in.readInt();
        this.groupActivity = in.readString();
        this.uri = in.readString();
        this.isJoined = in.readByte() == 1;
    }

    public static final Parcelable.Creator<GroupItem2> CREATOR = new Parcelable.Creator<GroupItem2>() {
        @Override
        public GroupItem2 createFromParcel(Parcel source) {
            return new GroupItem2(source);
        }

        @Override
        public GroupItem2[] newArray(int size) {
            return new GroupItem2[size];
        }
    };

    public boolean isNew() {
        return isNew;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public int getGroupMembersCount() {
        return groupMembersCount;
    }

    public String getGroupActivity() {
        return groupActivity;
    }

    public String getUri() {
        return uri;
    }

    public boolean isJoined() {
        return isJoined;
    }
}
