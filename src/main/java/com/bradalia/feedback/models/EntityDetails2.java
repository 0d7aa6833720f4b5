package com.bradalia.feedback.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "entity_details" object of the questions metadata: the reviewed entity as the server
 * describes it. Only its image is read.
 */
public class EntityDetails2 {

    private String imageUrl;

    /**
     * json must be non-null. A missing "image_url" leaves an empty URL.
     */
    public static EntityDetails2 parseJSON(JSONObject json) throws JSONException {
        EntityDetails2 details = new EntityDetails2();
        details.imageUrl = json.optString("image_url", "");
        return details;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
