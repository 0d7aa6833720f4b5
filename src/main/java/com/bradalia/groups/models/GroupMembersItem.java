/*
 * Models one group member as an id and a picture URL, and turns a members response into a list of
 * such items. ParseJSON walks the "data" array, unwraps entries nested in a "content" array, and
 * returns a container item whose member list holds one item per entry that parsed. The container's
 * own id and imageUrl stay null. Items are parcelled field by field, so the Parcel constructor
 * must read in the order writeToParcel writes.
 */
package com.bradalia.groups.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMembersItem implements Parcelable {

    private String id, imageUrl;

    public GroupMembersItem (String id, String imageUrl) {
        this.id = id;
        this.imageUrl = imageUrl;
    }

    public GroupMembersItem() {

    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads id then imageUrl, the same order writeToParcel uses; changing the order on one side
     * only would swap the two values.
     */
    public GroupMembersItem(Parcel in) {
        this.id = in.readString();
        this.imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.imageUrl);
    }

    public static final Parcelable.Creator<GroupMembersItem> CREATOR = new Parcelable.Creator<GroupMembersItem>() {
        @Override
        public GroupMembersItem createFromParcel(Parcel source) {
            return new GroupMembersItem(source);
        }

        @Override
        public GroupMembersItem[] newArray(int size) {
            return new GroupMembersItem[size];
        }
    };

    /**
     * Set only by ParseJSON, so it is null on items built by the other constructors or from a
     * parcel.
     */
    private List<GroupMembersItem> membersItems;

    /**
     * A missing "data" array throws out of the call, but a bad entry loses only that entry. For
     * example, data
     * [{"_id":"a","display_picture":"p"},{"content":[{"_id":"b","display_picture":"q"}]},{"_id":"c"}]
     * yields members a/p and b/q. The third entry lacks display_picture, so getString throws and
     * the entry is skipped.
     */
    public static GroupMembersItem ParseJSON(JSONObject content) throws JSONException {

        String userID;
        String pictureUrl;

        List<GroupMembersItem> membersItemList = new ArrayList<>();
        GroupMembersItem item = new GroupMembersItem();
        JSONArray contentArray = content.getJSONArray("data");
        for(int i=0; i< contentArray.length();i++) {
            // A malformed entry is skipped, the rest are still parsed
            try{
                JSONObject dataObject = contentArray.getJSONObject(i);
                // Only the first object of a nested "content" array is used; an empty array
                // throws, and that entry is dropped.
                if (dataObject.has("content")){
                    dataObject = dataObject.getJSONArray("content").getJSONObject(0);
                }
                GroupMembersItem pictureItem = new GroupMembersItem();
                userID = dataObject.getString("_id");
                pictureUrl = dataObject.getString("display_picture");
                pictureItem.id = userID;
                pictureItem.imageUrl = pictureUrl;


                membersItemList.add(pictureItem);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        item.membersItems = membersItemList;
        return item;
    }

    public List<GroupMembersItem> getMembersItems()
    {
        return membersItems;
    }
}
