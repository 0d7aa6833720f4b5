/*
 * A feed entry of sync items that reuses its parent's JSON and parcel handling unchanged and only
 * reports its own feed type.
 */
package com.bradalia.home.models;

import android.os.Parcel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncFeedItem extends MultipleSyncFeedItem {

    public SyncFeedItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    @Override
    public List<SyncItem> parseContent(JSONArray jsonArray) {
        return super.parseContent(jsonArray);
    }

    @Override
    protected List getContentFromParcel(Parcel in) {
        return super.getContentFromParcel(in);
    }

    @Override
    public int getType() {
        // This returned constant is the one behavior that differs from the parent class.
        return TYPE_SYNC_DB;
    }
}
