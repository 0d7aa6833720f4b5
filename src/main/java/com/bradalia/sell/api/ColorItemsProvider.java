/*
 * Supplies the color list to the base provider, which caches it under "colors". The feed path is
 * read from preferences with "/feeds/colors" as the default, and the URL gets skip 0 and limit 500
 * through addSkipAndLimitToUrl.
 */
package com.bradalia.sell.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.cache.CacheStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColorItemsProvider extends DetailsItemApiProviderImpl<ColorItem> implements DetailsItemApiProvider<ColorItem> {

    private static final String KEY_FEED_URL = "color_feed";
    private static final String FALLBACK_API = "/feeds/colors";

    public ColorItemsProvider(ElApiFactory factory, CacheStore<String> cacheStore, boolean useCache, PreferenceHandler preferenceHandler) {
        // The URL is fixed at construction, so a feed path stored later is not seen by this
        // instance.
        super(factory, cacheStore, useCache, "colors", 86400000L, ELAPIGETRequest.addSkipAndLimitToUrl(ELAPIRequest.BASE_URL +StringUtils.sanitizeUrl(
                preferenceHandler.retrieveString(KEY_FEED_URL, FALLBACK_API)), 0, 500));
    }

    @Override
    protected List<ColorItem> parseJSON(@NonNull JSONObject jsonObject) throws JSONException{
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        List<ColorItem> colorItemList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // An entry that ColorItem.parseJSON rejects is logged and skipped. Only a missing
                // "data" array fails the whole parse.
                ColorItem colorItem = ColorItem.parseJSON(jsonArray.getJSONObject(i));
                colorItemList.add(colorItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return colorItemList;
    }
}
