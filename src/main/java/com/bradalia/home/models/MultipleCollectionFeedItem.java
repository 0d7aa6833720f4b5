/*
 * Feed entry holding a list of CollectionItem2 objects, reported as TYPE_COLLECTION_MULTIPLE. JSON
 * input is mapped element by element through CollectionItem2.parseJSON. Parcel input is rebuilt
 * with CollectionItem2.CREATOR, so the parcelled content must be a typed list of that class.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleCollectionFeedItem extends GenericFeedItem {

    public MultipleCollectionFeedItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    protected MultipleCollectionFeedItem(Parcel in) {
        super(in);
    }

    @Override
    public int getType() {
        return TYPE_COLLECTION_MULTIPLE;
    }

    @Override
    protected List<CollectionItem2> getContentFromParcel(Parcel in) {
        return in.createTypedArrayList(CollectionItem2.CREATOR);
    }

    @Override
    protected List<HomeFeedSubItem> parseContent(JSONArray jArray) {
        List<HomeFeedSubItem> list = new ArrayList<>();
        for(int i = 0 ; i < jArray.length(); i++){
            // A JSONException from one element is dropped with no logging, and the loop carries
            // on. For example, an array of three where the second is not an object yields two
            // items.
            try {
                list.add(CollectionItem2.parseJSON(jArray.getJSONObject(i)));

            } catch (JSONException e) {
            }
        }
        return list;

    }

    public static final Parcelable.Creator<MultipleCollectionFeedItem> CREATOR = new Parcelable.Creator<MultipleCollectionFeedItem>() {
        @Override
        public MultipleCollectionFeedItem createFromParcel(Parcel in) {
            return new MultipleCollectionFeedItem(in);
        }

        @Override
        public MultipleCollectionFeedItem[] newArray(int size) {
            return new MultipleCollectionFeedItem[size];
        }
    };

}
