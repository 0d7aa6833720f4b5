/*
 * Parses a carousel feed response. It reads the "data" object, takes its "_id" string and its
 * nested "data" array, and turns each array element into a CarouselItem.
 */
package com.bradalia.misc.info_carousel.models;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarouselFeed {

    private String id;
    private List<CarouselItem> items;

    /**
     * A feed built this way has a null id and null items; only parseJSON fills them.
     */
    public CarouselFeed() {
    }

    /**
     * A missing "data" object, "_id" or inner array throws JSONException to the caller.
     */
    public static CarouselFeed parseJSON(@NonNull JSONObject jsonObject) throws JSONException {
        CarouselFeed feed = new CarouselFeed();

        JSONObject dataObject = jsonObject.getJSONObject("data");

        feed.id = dataObject.getString("_id");
        JSONArray data = dataObject.getJSONArray("data");
        feed.items = new ArrayList<>();

        for (int i = 0; i < data.length(); i++) {
            // A bad element is printed and skipped, so the list can be shorter than the array. For
            // example, three elements with the second failing give two items.
            try {
                feed.items.add(CarouselItem.parseJSON(data.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return feed;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the list itself, so changes made by callers affect this feed.
     */
    public List<CarouselItem> getItems() {
        return items;
    }
}
