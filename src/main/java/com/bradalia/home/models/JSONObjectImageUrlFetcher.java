/*
 * Fills the id and the twelve size-and-density URLs of ImageUrlFetcher by reading one JSON key per
 * field. The id comes from "_id", and each URL key is named size_density, such as "small_hdpi".
 */
package com.bradalia.home.models;

import org.json.JSONObject;

public class JSONObjectImageUrlFetcher extends ImageUrlFetcher{

    public JSONObjectImageUrlFetcher(JSONObject jsonObject) {
        super();
        // optString yields "" for any missing key, so absent entries become empty strings and
        // never null.
        this.id = jsonObject.optString("_id");

        largeXXHDPIUrl = jsonObject.optString("large_xxhdpi");
        largeXHDPIUrl = jsonObject.optString("large_xhdpi");
        largeHDPIUrl = jsonObject.optString("large_hdpi");

        mediumXXHDPIUrl = jsonObject.optString("medium_xxhdpi");
        mediumXHDPIUrl = jsonObject.optString("medium_xhdpi");
        mediumHDPIUrl = jsonObject.optString("medium_hdpi");

        smallXXHDPIUrl = jsonObject.optString("small_xxhdpi");
        smallXHDPIUrl = jsonObject.optString("small_xhdpi");
        smallHDPIUrl = jsonObject.optString("small_hdpi");

        thumbnailXXHDPIUrl = jsonObject.optString("thumbnail_xxhdpi");
        thumbnailXHDPIUrl = jsonObject.optString("thumbnail_xhdpi");
        thumbnailHDPIUrl = jsonObject.optString("thumbnail_hdpi");

    }

}
