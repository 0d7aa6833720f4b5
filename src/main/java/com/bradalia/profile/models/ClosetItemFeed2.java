/*
 * Paginated feed of PostItem2 posts that supplies the two item hooks PaginationFeed calls:
 * parseContent turns a JSON array into posts, and unParcel rebuilds them from a Parcel. It also
 * carries a ClosetMetaDataItem, which is set only through setClosetMetaDataItem.
 */
package com.bradalia.profile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.base.pagination.models.PaginationFeed;
import com.bradalia.home.models.PostItem2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ClosetItemFeed2 extends PaginationFeed<PostItem2>{

    public ClosetItemFeed2() {
    }

    public static final Parcelable.Creator<ClosetItemFeed2> CREATOR = new Parcelable.Creator<ClosetItemFeed2>() {
        @Override
        public ClosetItemFeed2 createFromParcel(Parcel source) {
            return new ClosetItemFeed2(source);
        }

        @Override
        public ClosetItemFeed2[] newArray(int size) {
            return new ClosetItemFeed2[size];
        }
    };

    private ClosetMetaDataItem closetMetaDataItem;


    public ClosetMetaDataItem getClosetMetaDataItem() {
        return closetMetaDataItem;
    }


    public void setClosetMetaDataItem(ClosetMetaDataItem closetMetaDataItem) {
        this.closetMetaDataItem = closetMetaDataItem;
    }

    public ClosetItemFeed2(Parcel in) {
        super(in);
    }

    @Override
    protected List<PostItem2> parseContent(JSONArray array) {
        List<PostItem2> postItemList = new ArrayList<>();

        // An element that is not an object, or that PostItem2.parseJSON rejects, is logged and
        // skipped, so the result can be shorter than the array. For example, an array of 3 with
        // one bad entry yields 2 posts.
        for (int i = 0; i < array.length(); i++) {
            try {
                postItemList.add(PostItem2.parseJSON(array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return postItemList;
    }

    @Override
    protected List<PostItem2> unParcel(Parcel in) {
        return in.createTypedArrayList(PostItem2.CREATOR);
    }
}
