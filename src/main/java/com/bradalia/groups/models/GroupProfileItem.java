/*
 * Holds a group's profile: its id, name, description, rules, picture, member and post counts, and
 * the current user's joined and blocked flags. parseJSON fills it from a group JSON object, and it
 * travels as a Parcelable whose write and read orders match field for field. After construction,
 * only the joined and blocked flags can change, through their setters.
 */
package com.bradalia.groups.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.utils.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupProfileItem implements Parcelable{
    private String id, groupName, groupDescription, groupRules, groupImage;
    private boolean isJoined, isBlocked;
    private int groupMembersCount, groupPostsCount;

    public GroupProfileItem() {

    }

    /**
     * Reads in exactly writeToParcel's order: five strings, then two ints, then the joined and
     * blocked bytes. Any new field must be inserted at the same position on both sides.
     */
    protected GroupProfileItem(Parcel in) {
        this.id = in.readString();
        this.groupName = in.readString();
        this.groupDescription = in.readString();
        this.groupRules = in.readString();
        this.groupImage = in.readString();
        this.groupMembersCount = in.readInt();
        this.groupPostsCount = in.readInt();
        // Only a byte of 1 gives true, which matches the 1/0 values writeToParcel writes.
        this.isJoined = in.readByte() == 1;
        this.isBlocked = in.readByte() == 1;
    }

    /**
     * The keys "_id", "name", "description" and "picture", and the "aggregated_data" object with
     * its "profile" and "post" ints, are required; a missing one throws JSONException. The rules,
     * joined and blocked keys are optional and have fallbacks.
     */
    public static GroupProfileItem parseJSON(JSONObject json) throws JSONException {

        GroupProfileItem item = new GroupProfileItem();

        item.id = json.getString("_id");
        item.groupName = json.getString("name");
        item.groupDescription = json.getString("description");
        item.groupImage = json.getString("picture");

        if (json.has("rules_display")) {
            item.groupRules = json.getString("rules_display");
        } else {
            // Fallback text used when the response has no "rules_display" key.
            item.groupRules = "Checking";
        }

        if (json.has("is_joined")) {
            item.isJoined = json.getBoolean("is_joined");
        } else {
            item.isJoined = false;
        }

        JSONObject aggregatedData = json.getJSONObject("aggregated_data");
        // The member count comes from aggregated_data.profile and the post count from
        // aggregated_data.post. For {"profile":12,"post":40}, getGroupMembersCount returns 12 and
        // getGroupPostsCount returns 40.
        item.groupMembersCount = aggregatedData.getInt("profile");
        item.groupPostsCount = aggregatedData.getInt("post");
        // Without this key, isBlocked keeps the field default of false.
        if (json.has(ApiResponse.KEY_IS_BLOCKED)) {
            item.isBlocked = json.getBoolean(ApiResponse.KEY_IS_BLOCKED);
        }

        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.groupName);
        dest.writeString(this.groupDescription);
        dest.writeString(this.groupRules);
        dest.writeString(this.groupImage);
        dest.writeInt(this.groupMembersCount);
        dest.writeInt(this.groupPostsCount);
        dest.writeByte(this.isJoined ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBlocked ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<GroupProfileItem> CREATOR = new Parcelable.Creator<GroupProfileItem>() {
        @Override
        public GroupProfileItem createFromParcel(Parcel source) {
            return new GroupProfileItem(source);
        }

        @Override
        public GroupProfileItem[] newArray(int size) {
            return new GroupProfileItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public String getGroupRules() {
        return groupRules;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public int getGroupMembersCount() {
        return groupMembersCount;
    }

    public int getGroupPostsCount() {
        return groupPostsCount;
    }

    public boolean isJoined() {
        return isJoined;
    }

    public void setJoined(boolean joined) {
        isJoined = joined;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }
}
