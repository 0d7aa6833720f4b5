/*
 * Holds the address list from an API response. parseJSON builds one AddressItem per element of the
 * "data" array and returns an empty list when "data" is missing or null. It throws JSONException
 * when "data" is not an array or when an element is not an object.
 */
package com.bradalia.address.models;

import android.support.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressFeed {

    private List<AddressItem> mItems;

    public static AddressFeed parseJSON(JSONObject jsonObject)
        throws JSONException {
        AddressFeed feed = new AddressFeed();
        feed.mItems = new ArrayList<>();

        if(jsonObject.isNull("data"))
            return feed;

        JSONArray array = jsonObject.getJSONArray("data");

        for(int i=0; i<array.length(); ++i) {
            feed.mItems.add(AddressItem.parseAddress(array.getJSONObject(i)));
        }

        return feed;
    }

    public List<AddressItem> getItems() {
        return mItems;
    }

    @VisibleForTesting
    public void setItems(List<AddressItem> items) {
        this.mItems = items;
    }
}
