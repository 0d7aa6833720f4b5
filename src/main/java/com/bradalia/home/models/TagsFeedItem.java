/*
 * A feed entry holding hash tag items, built from a JSON array or restored from a parcel through
 * its CREATOR.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagsFeedItem extends GenericFeedItem<TagsItem> {

    public TagsFeedItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    @Override
    protected List<TagsItem> parseContent(JSONArray jsonArray) {
        List<TagsItem> items = new ArrayList<>();
        TagsItem expItem;
        // A tag element missing a required key throws inside TagsItem.parseJSON; the catch logs it
        // and skips that element, so the remaining tags still load and the list can be shorter
        // than the array.
        for (int idx = 0; idx < jsonArray.length(); idx++) {
            try {
                expItem = TagsItem.parseJSON(jsonArray.getJSONObject(idx));
                items.add(expItem);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        return items;
    }

    public TagsFeedItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<TagsFeedItem> CREATOR = new Parcelable.Creator<TagsFeedItem>() {
        @Override
        public TagsFeedItem createFromParcel(Parcel in) {
            return new TagsFeedItem(in);
        }

        @Override
        public TagsFeedItem[] newArray(int size) {
            return new TagsFeedItem[size];
        }
    };

    @Override
    protected List<TagsItem> getContentFromParcel(Parcel in) {
        // Reads the list with TagsItem.CREATOR, so each element is rebuilt by the TagsItem parcel
        // constructor.
        return in.createTypedArrayList(TagsItem.CREATOR);
    }

    @Override
    public int getType() {
        // Identifies this entry as the hash tags feed kind.
        return TYPE_HASH_TAGS;
    }
}
