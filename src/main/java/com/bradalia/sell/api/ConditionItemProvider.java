/*
 * Parses condition choices from a URL given by the caller, cached under the key "coniditions".
 * Only the "choices" array of the first "data" element is read. Each choice becomes a
 * ConditionItem with an id, display text and description.
 */
package com.bradalia.sell.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sell.features.sell.stage.ConditionItem;
import com.bradalia.utils.cache.CacheStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionItemProvider extends DetailsItemApiProviderImpl<ConditionItem> implements DetailsItemApiProvider<ConditionItem> {
    public ConditionItemProvider(ElApiFactory factory, CacheStore<String> cacheStore, boolean useCache, @NonNull String url) {
        // The cache key is looked up exactly as spelled, so changing it stops existing cached
        // entries from being found.
        super(factory, cacheStore, useCache, "coniditions", 86400000L, url);
    }

    @Override
    protected List<ConditionItem> parseJSON(@NonNull JSONObject jsonObject) throws JSONException {
        List<ConditionItem> conditionItemList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        // One try covers the whole loop, so the first bad choice ends parsing and returns the
        // choices read before it. An empty "data" array also ends here, with an empty list.
        try {
            jsonArray = jsonArray.getJSONObject(0).getJSONArray("choices");
            for (int i = 0; i < jsonArray.length(); i++) {
                ConditionItem item = new ConditionItem();
                JSONObject jObj = jsonArray.getJSONObject(i);
                item.setId(jObj.getString("_id"));
                item.setDisplay(jObj.getString("display"));
                item.setDescription(jObj.getString("description"));

                conditionItemList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return conditionItemList;

    }
}
