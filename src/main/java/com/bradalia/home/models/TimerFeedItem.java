/*
 * A feed entry holding header countdown timers, built from a JSON array or restored from a parcel
 * through its CREATOR.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimerFeedItem extends GenericFeedItem<TimerItem> {

    public TimerFeedItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public TimerFeedItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<TimerFeedItem> CREATOR = new Parcelable.Creator<TimerFeedItem>() {
        @Override
        public TimerFeedItem createFromParcel(Parcel in) {
            return new TimerFeedItem(in);
        }

        @Override
        public TimerFeedItem[] newArray(int size) {
            return new TimerFeedItem[size];
        }
    };

    @Override
    protected List<TimerItem> parseContent(JSONArray jsonArray) {
        List<TimerItem> items = new ArrayList<>();
        TimerItem item;
        // Each element goes through TimerItem.parseJSON; an element that throws, for example one
        // lacking "end_time" or "_id", is logged and skipped, so the other timers are still
        // returned and an empty array gives an empty list.
        for(int idx = 0; idx < jsonArray.length(); idx++){
            try{
                item = TimerItem.parseJSON(jsonArray.getJSONObject(idx));
                items.add(item);
            }catch (JSONException exception){
                exception.printStackTrace();
            }
        }
        return items;
    }

    @Override
    protected List<TimerItem> getContentFromParcel(Parcel in) {
        // Rebuilds each element with TimerItem.CREATOR, which calls the public parcel constructor.
        return in.createTypedArrayList(TimerItem.CREATOR);
    }

    @Override
    public int getType() {
        // Marks this entry as the header timer feed kind.
        return TYPE_HEADER_TIMER;
    }
}
