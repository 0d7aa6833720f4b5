/*
 * Holds one hash tag with its id, name and post count, built from JSON or a parcel, and formats
 * the count as a label.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TagsItem implements HomeFeedSubItem {
    private String name;
    private int count;
    private String id;

    /**
     * The read order id, name, count must stay in step with writeToParcel.
     */
    protected TagsItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        count = in.readInt();
    }

    public static final Parcelable.Creator<TagsItem> CREATOR = new Parcelable.Creator<TagsItem>() {
        @Override
        public TagsItem createFromParcel(Parcel in) {
            return new TagsItem(in);
        }

        @Override
        public TagsItem[] newArray(int size) {
            return new TagsItem[size];
        }
    };

    public TagsItem() {
    }


    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getdisplayCount() {
        String str = " posts";
        // Counts of 1 or less take the singular, so 0 gives "0 post" and 12 gives "12 posts".
        if (count <= 1) str = " post";

        return count + str;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.count);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Unlike SyncItem, all three keys are required: getString and getInt throw JSONException when
     * a key is missing, and getInt also throws when "count" can't be read as a number.
     */
    public static TagsItem parseJSON(JSONObject jsonObject) throws JSONException {
        TagsItem item = new TagsItem();
        item.id = jsonObject.getString("_id");
        item.name = jsonObject.getString("name");
        item.count = jsonObject.getInt("count");

        return item;
    }

}
