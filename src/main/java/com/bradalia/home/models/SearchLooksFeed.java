/*
 * Parses a paginated search response's JSON array into looks items for the pagination feed base
 * class.
 */
package com.bradalia.home.models;

import android.os.Parcel;

import com.bradalia.base.pagination.models.PaginationFeed;
import com.bradalia.looks.models.MyLooksItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchLooksFeed extends PaginationFeed<MyLooksItem> {

    @Override
    protected List<MyLooksItem> parseContent(JSONArray jsonArray) throws JSONException {
        List<MyLooksItem> items = new ArrayList<>();
        MyLooksItem parsedItem;
        // Each element is parsed on its own; an element whose parse throws is logged and left out,
        // so the returned list can be shorter than the array, and an empty array gives an empty
        // list.
        for(int idx = 0; idx < jsonArray.length(); idx++){
            try{
                parsedItem = MyLooksItem.parseJSON(jsonArray.getJSONObject(idx));
                items.add(parsedItem);
            }catch (JSONException exception){
                exception.printStackTrace();
            }
        }
        return items;
    }

    @Override
    protected List<MyLooksItem> unParcel(Parcel in) {
        return null;
    }
}
