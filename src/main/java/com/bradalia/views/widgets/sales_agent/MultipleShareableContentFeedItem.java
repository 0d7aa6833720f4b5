/*
 * A home-feed item whose content is a list of shareable content entries. It can be built from JSON
 * or from a Parcel through the GenericFeedItem constructors. The two overrides define how the
 * sub-item list is read from a JSON array and from a Parcel, and getType reports the multiple-item
 * feed type.
 */
package com.bradalia.views.widgets.sales_agent;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.home.models.GenericFeedItem;
import com.bradalia.home.models.HomeFeedSubItem;
import com.bradalia.sales_agent.models.SharableContentItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleShareableContentFeedItem extends GenericFeedItem {
    /**
     * Lets Android rebuild this item from a Parcel through the protected constructor. newArray
     * only allocates an array, with every slot null.
     */
    public static final Parcelable.Creator<MultipleShareableContentFeedItem> CREATOR = new Parcelable.Creator<MultipleShareableContentFeedItem>() {
        @Override
        public MultipleShareableContentFeedItem createFromParcel(Parcel in) {
            return new MultipleShareableContentFeedItem(in);
        }

        @Override
        public MultipleShareableContentFeedItem[] newArray(int size) {
            return new MultipleShareableContentFeedItem[size];
        }
    };

    public MultipleShareableContentFeedItem(JSONObject obj) throws JSONException {
        super(obj);
    }

    protected MultipleShareableContentFeedItem(Parcel in) {
        super(in);
    }

    @Override
    protected List<HomeFeedSubItem> parseContent(JSONArray itemContentArr) {
        List<HomeFeedSubItem> itemList = new ArrayList<>();

        // Each array entry is parsed separately. An entry that is not a JSON object, or that fails
        // in parseJSON, is skipped, so the list can be shorter than the array and is empty for an
        // empty array.
        for (int index = 0; index < itemContentArr.length(); index++) {
            try {
                JSONObject item = itemContentArr.getJSONObject(index);
                itemList.add(SharableContentItem.parseJSON(item));
            } catch (JSONException e) {}
        }

        return itemList;
    }

    @Override
    protected List<SharableContentItem> getContentFromParcel(Parcel in) {
        // Reads the list back as a typed list through SharableContentItem.CREATOR, so the content
        // must have been written as a typed list at this same position in the Parcel.
        return in.createTypedArrayList(SharableContentItem.CREATOR);
    }

    @Override
    public int getType() {
        return TYPE_SHARABLE_CONTENT_MULTIPLE;
    }
}
