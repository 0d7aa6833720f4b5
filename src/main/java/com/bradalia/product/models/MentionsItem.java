/*
 * Holds a display name, username and profile picture value for each entry of a mentions JSON
 * array, and can travel in a Parcel.
 */
package com.bradalia.product.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MentionsItem implements Parcelable {

    private String name;
    private String userName;
    private String profileImage;

    /**
     * Leaves all fields null; parseJSON fills them directly.
     */
    public MentionsItem() {

    }

    protected MentionsItem(Parcel in) {
        name = in.readString();
        userName = in.readString();
        profileImage = in.readString();
    }

    public static final Creator<MentionsItem> CREATOR = new Creator<MentionsItem>() {
        @Override
        public MentionsItem createFromParcel(Parcel in) {
            return new MentionsItem(in);
        }

        @Override
        public MentionsItem[] newArray(int size) {
            return new MentionsItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    /**
     * Every element must be an object with username, name and display_picture. Any missing key or
     * non-object element throws JSONException, and no list is returned. An empty array gives an
     * empty list.
     */
    public static List<MentionsItem> parseJSON(JSONArray mentionArray) throws JSONException {
        List<MentionsItem> itemList = new ArrayList<>();
        for (int i=0; i < mentionArray.length(); i++) {
            MentionsItem mentionItem = new MentionsItem();

            mentionItem.userName = mentionArray.getJSONObject(i).getString("username");
            mentionItem.name = mentionArray.getJSONObject(i).getString("name");
            mentionItem.profileImage = mentionArray.getJSONObject(i).getString("display_picture");

            itemList.add(mentionItem);
        }
        return itemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads them: name, userName,
        // profileImage.
        dest.writeString(name);
        dest.writeString(userName);
        dest.writeString(profileImage);
    }
}
