/*
 * Feed item of type TYPE_LOOKS_MULTIPLE built from JSON through the GenericFeedItem constructor.
 * Its content hook turns each element of a JSON array into a MyLooksItem by calling
 * MyLooksItem.parseJSON.
 */
package com.bradalia.looks.models;

import android.os.Parcel;

import com.bradalia.home.models.GenericFeedItem;
import com.bradalia.home.models.HomeFeedSubItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleLooksItem extends GenericFeedItem {

    public MultipleLooksItem(JSONObject json) throws JSONException {
        super(json);
    }

    @Override
    public int getType() {
        return TYPE_LOOKS_MULTIPLE;
    }

    @Override
    protected List<HomeFeedSubItem> parseContent(JSONArray json) {
        List<HomeFeedSubItem> itemList = new ArrayList<HomeFeedSubItem>();

        // An element that is not a JSON object makes getJSONObject throw. That element is logged
        // and skipped, so the list can be shorter than the array. For example, [{...}, "x", {...}]
        // yields two items.
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject obj = json.getJSONObject(i);
                MyLooksItem item = MyLooksItem.parseJSON(obj);

                itemList.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return itemList;
    }

    @Override
    protected List getContentFromParcel(Parcel in) {
        return null;
    }
}
