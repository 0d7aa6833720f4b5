/*
 * Holds a looks feed item built from JSON by the MultipleLooksItem constructor. Content parsing
 * and parcel reading pass straight to the superclass, and getType always reports TYPE_LOOKS
 * whatever the JSON contains.
 */
package com.bradalia.looks.features.my_looks;

import android.os.Parcel;

import com.bradalia.home.models.HomeFeedSubItem;
import com.bradalia.looks.models.MultipleLooksItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLookFeed extends MultipleLooksItem {

    public MyLookFeed (JSONObject jsonObject) throws JSONException{
        super(jsonObject);
    }

    @Override
    public List<HomeFeedSubItem> parseContent(JSONArray contentItemArray){
        return super.parseContent(contentItemArray);
    }

    @Override
    protected List getContentFromParcel(Parcel in){
        return super.getContentFromParcel(in);
    }

    @Override
    public int getType() {
        return TYPE_LOOKS;
    }
}
