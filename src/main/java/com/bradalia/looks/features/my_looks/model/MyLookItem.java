/*
 * Feed item that is rebuilt from a Parcel through the GenericFeedItem constructor. It reports type
 * 0 and returns null from both content hooks, the JSON one and the Parcel one.
 */
package com.bradalia.looks.features.my_looks.model;

import android.os.Parcel;

import com.bradalia.home.models.GenericFeedItem;

import java.util.List;

import org.json.JSONArray;

public class MyLookItem extends GenericFeedItem {

    public MyLookItem(Parcel parcel) {
        super(parcel);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected List parseContent(JSONArray jsonArray) {
        return null;
    }

    @Override
    protected List getContentFromParcel(Parcel in) {
        return null;
    }
}
