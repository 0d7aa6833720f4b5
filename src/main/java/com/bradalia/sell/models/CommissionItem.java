/*
 * Holds a map of string keys to int amounts, read from a JSON "data" array of key/value pairs.
 * toJson writes the same shape back out. Parcels carry the map as a serialized HashMap inside a
 * Bundle. getValue and getEarning look up amounts with a default when a key is absent. The map is
 * null only for an item made by copying an item that itself has no map.
 */
package com.bradalia.sell.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bradalia.utils.AppLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommissionItem implements Parcelable {

    /**
     * These are known keys for the map. getEarning looks up EARNING.
     */
    public static final String COMMISSION = "commission";
    public static final String EARNING = "earning";
    public static final String PICKUP = "pickup";

    private static final String TAG = "CommissionItem";
    private Map<String, Integer> items;

    private CommissionItem() {

    }

    /**
     * Casts the serialized value back to HashMap, which relies on writeToParcel having stored the
     * map under "map". A null map makes the round trip as null.
     */
    protected CommissionItem(Parcel in) {
       Bundle bundle = in.readBundle();
       items = (HashMap<String, Integer>) bundle.getSerializable("map");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bundle bundle = new Bundle();
        // The cast holds because every assignment of items in this class stores a HashMap.
        bundle.putSerializable("map", (HashMap) items);

        parcel.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommissionItem> CREATOR = new Creator<CommissionItem>() {
        @Override
        public CommissionItem createFromParcel(Parcel in) {
            return new CommissionItem(in);
        }

        @Override
        public CommissionItem[] newArray(int size) {
            return new CommissionItem[size];
        }
    };

    public static CommissionItem parseJSON(JSONObject json) throws JSONException {
        AppLog.d(TAG, "parse: " + json);
        CommissionItem item = new CommissionItem();
        // "data" must be present, and each element needs "key" and "value". Any JSONException
        // propagates, so no partly filled item is returned. For duplicate keys the later pair
        // wins: earning 120 followed by earning 90 leaves 90.
        JSONArray dataArray = json.getJSONArray("data");
        item.items = new HashMap<String, Integer>();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject pair = dataArray.getJSONObject(i);
            item.items.put(pair.getString("key"), pair.getInt("value"));
        }

        return item;
    }

    /**
     * Returns the live map, so changes the caller makes show up in this item.
     */
    public Map<String, Integer> getItems() {
        return items;
    }

    /**
     * get value corresponding to key
     * @param key any key
     * @param defaultValue any default value to be used when value not available for given key
     * @return the value
     */
    public int getValue(@NonNull String key, int defaultValue) {
        // The key is checked before the lookup, so a missing key or a null map returns the
        // default. For example, with {earning=120}, getValue("pickup", 0) gives 0 and
        // getValue("earning", 0) gives 120.
        if (items != null && items.containsKey(key)) {
            return items.get(key);
        }
        return defaultValue;
    }

    /**
     * Writes the shape that parseJSON reads. The order of entries follows HashMap iteration, not
     * the order of the original input. A null map gives {"data":[]}, and a pair that fails to
     * build is logged and skipped.
     */
    public JSONObject toJson() {
        JSONArray array = new JSONArray();
        if (items != null) {
            for (Map.Entry<String, Integer> pair: items.entrySet()) {
                try {
                    JSONObject obj = new JSONObject()
                            .put("key", pair.getKey())
                            .put("value", pair.getValue());
                    array.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        JSONObject json = new JSONObject();
        try {
            json.put("data", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Gets earning from JSON
     * @param json json object containing commission info in data array
     *             in format
     *             <pre>
     *             {data: [{key: earning, value: 120}]}
     *             </pre>
     * @return earning amount or -1 if it's unavailable
     * @throws JSONException
     */
    public static int getEarning(@NonNull JSONObject json) throws JSONException {
        // The whole array is parsed, so a malformed pair anywhere throws even when the earning
        // pair itself is valid.
        CommissionItem item = CommissionItem.parseJSON(json);
        return item.getValue(EARNING, -1);
    }

    /**
     * Fills a new HashMap with the same entries, so adding to or removing from the copy's map
     * leaves the original untouched. An item with a null map gives a copy whose map is also null.
     */
    public CommissionItem copy() {
        CommissionItem item = new CommissionItem();
        if (items == null) {
            return item;
        }

        item.items = new HashMap<String, Integer>();
        for (String key: items.keySet()) {
            item.items.put(key, items.get(key));
        }

        return item;
    }
}
