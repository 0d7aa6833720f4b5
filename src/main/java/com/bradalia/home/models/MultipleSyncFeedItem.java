/*
 * Feed entry holding a list of SyncItem objects, reported as TYPE_SYNC_DB_MULTIPLE. JSON elements
 * are parsed with SyncItem.parseJSON, and parcels are read back with SyncItem.CREATOR. Here the
 * list is typed as SyncItem throughout, where the sibling feeds return HomeFeedSubItem lists.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleSyncFeedItem extends GenericFeedItem{


    public MultipleSyncFeedItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    protected MultipleSyncFeedItem(Parcel in) {
        super(in);
    }

    @Override
    public int getType() {
        return TYPE_SYNC_DB_MULTIPLE;
    }

    @Override
    protected List<SyncItem> getContentFromParcel(Parcel in) {
        return in.createTypedArrayList(SyncItem.CREATOR);
    }

    @Override
    protected List<SyncItem> parseContent(JSONArray jArray) {
        List<SyncItem> list = new ArrayList<>();
        for(int i = 0 ; i < jArray.length(); i++){
            // Each failing element is logged and skipped on its own. The others still reach the
            // list, in their array order.
            try {
                list.add(SyncItem.parseJSON(jArray.getJSONObject(i)));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    public static final Parcelable.Creator<MultipleSyncFeedItem> CREATOR = new Parcelable.Creator<MultipleSyncFeedItem>() {
        @Override
        public MultipleSyncFeedItem createFromParcel(Parcel in) {
            return new MultipleSyncFeedItem(in);
        }

        @Override
        public MultipleSyncFeedItem[] newArray(int size) {
            return new MultipleSyncFeedItem[size];
        }
    };


}
