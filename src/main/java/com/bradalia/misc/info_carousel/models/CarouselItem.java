package com.bradalia.misc.info_carousel.models;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One slide of an info carousel: a picture with a title and a short text.
 */
public class CarouselItem {

    private final String id;
    private final String title;
    private final String content;
    private final String imageUrl;

    public CarouselItem(String id, String title, String content, String imageUrl) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
    }

    /** Reads "_id", "title", "content" and the picture from "image" (or "url"). */
    public static CarouselItem parseJSON(@NonNull JSONObject jsonObject) throws JSONException {
        String image = jsonObject.optString("image", null);
        if (image == null) {
            image = jsonObject.getString("url");
        }
        return new CarouselItem(jsonObject.optString("_id", null), jsonObject.optString("title", ""),
                jsonObject.optString("content", ""), image);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
