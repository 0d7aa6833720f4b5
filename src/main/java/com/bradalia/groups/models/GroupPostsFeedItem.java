/*
 * Holds a paginated feed of group posts. parseContent converts a JSON array into PostItem2 objects
 * and unParcel restores them from a parcel, while the Parcel constructor leaves all other state to
 * PaginationFeed. The optional GroupPostMetaDataItem is attached only through its setter.
 */
package com.bradalia.groups.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.base.pagination.models.PaginationFeed;
import com.bradalia.home.models.PostItem2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPostsFeedItem extends PaginationFeed<PostItem2> {

    private GroupPostMetaDataItem groupPostMetaDataItem;

    public GroupPostsFeedItem() {

    }

    public GroupPostMetaDataItem getGroupPostMetaDataItem() {
        return groupPostMetaDataItem;
    }

    public void setGroupPostMetaDataItem(GroupPostMetaDataItem groupPostMetaDataItem) {
        this.groupPostMetaDataItem = groupPostMetaDataItem;
    }

    @Override
    protected List<PostItem2> parseContent(JSONArray content) throws JSONException {

        List<PostItem2> list = new ArrayList<>();

        for (int i = 0; i < content.length(); i++) {
            JSONObject itemJSON = content.getJSONObject(i);
            // Unwrap the first entry of "content" if present
            if (itemJSON.has("content")) {
                itemJSON = itemJSON.getJSONArray("content").getJSONObject(0);
            }
            PostItem2 item = PostItem2.parseJSON(itemJSON);
            list.add(item);
        }

        return list;
    }

    public static final Parcelable.Creator<GroupPostsFeedItem> CREATOR
            = new Parcelable.Creator<GroupPostsFeedItem>() {
        @Override
        public GroupPostsFeedItem createFromParcel(Parcel source) {
            return new GroupPostsFeedItem(source);
        }

        @Override
        public GroupPostsFeedItem[] newArray(int size) {
            return new GroupPostsFeedItem[size];
        }
    };

    public GroupPostsFeedItem(Parcel in) {
        super(in);
    }

    @Override
    protected List<PostItem2> unParcel(Parcel in) {
        // Posts are rebuilt through PostItem2.CREATOR.
        return in.createTypedArrayList(PostItem2.CREATOR);
    }

}
