/*
 * Dagger module that wires the sell feature's API objects: the sell API, the brand autocomplete
 * source, and the size, brand, color and condition item providers. Each provider method builds a
 * new object from the injected request factory. The item providers also get the shared string
 * cache store and the useCache flag fixed at construction. The condition provider is the
 * exception: it receives a questions URL built here instead of a preference handler.
 */
package com.bradalia.sell.api.dagger;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sell.api.BrandItemsProvider;
import com.bradalia.sell.api.ColorItemsProvider;
import com.bradalia.sell.api.ConditionItemProvider;
import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.api.SizeItemsProvider;
import com.bradalia.sell.api.VolleySellApi;
import com.bradalia.sell.api.brand.VolleyBrandApi;
import com.bradalia.sell.features.details.autocomplete.AutoCompleteProvider;
import com.bradalia.sell.features.sell.stage.ConditionItem;
import com.bradalia.sell.models.BrandItem;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.Provides;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@dagger.Module
public class SellApiModule {

    /**
     * Passed unchanged to every item provider this module builds, so one module instance applies
     * the same cache choice to all of them.
     */
    private boolean useCache;

    public SellApiModule(boolean useCache) {
        this.useCache = useCache;
    }

    @Provides
    public SellApi provideSellApiProvider(ElApiFactory elApiFactory) {
        return new VolleySellApi(elApiFactory);
    }

    @Provides
    public DetailsItemApiProvider<SizeItem> provideSizeItemsProvider(ElApiFactory elApiFactory,
                                                       CacheStore<String> stringCacheStore,
                                                       PreferenceHandler preferenceHandler) {
        return new SizeItemsProvider(elApiFactory, stringCacheStore,
                useCache, preferenceHandler);
    }

    @Provides
    public BrandItemsProvider provideBrandItemsProvider(ElApiFactory elApiFactory,
                                                        CacheStore<String> stringCacheStore,
                                                        PreferenceHandler preferenceHandler) {
        return new BrandItemsProvider(elApiFactory, stringCacheStore,
                useCache, preferenceHandler);
    }

    @Provides
    public DetailsItemApiProvider<ColorItem> provideColorItemsProvider(ElApiFactory elApiFactory,
                                                       CacheStore<String> stringCacheStore,
                                                       PreferenceHandler preferenceHandler) {
        return new ColorItemsProvider(elApiFactory, stringCacheStore,
                useCache, preferenceHandler);
    }


    /**
     * Bound only under the AutoCompleteProvider type, so a request for BrandApi is not satisfied
     * by this method.
     */
    @Provides
    public AutoCompleteProvider<BrandItem> provideBrandApi(ElApiFactory elApiFactory) {
        return new VolleyBrandApi(elApiFactory);
    }

    @Provides
    public DetailsItemApiProvider<ConditionItem> conditionItemProvider(ElApiFactory elApiFactory,
                                                           CacheStore<String> stringCacheStore,
                                                           PreferenceHandler preferenceHandler) {

        // Builds the search value as the JSON string {"type":"post_condition"}, which the URL
        // helper then attaches to the base URL plus "questions".
        Map<String, String> params = new HashMap<>();
        JSONObject data = new JSONObject();
        try {
            data.put("type", "post_condition");
            params.put("search", data.toString());
        } catch (JSONException e) {
            // If the put fails, params stays empty and the URL is built without a search
            // parameter.
            e.printStackTrace();
        }

        String url = ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + "questions", params);

        return new ConditionItemProvider(elApiFactory, stringCacheStore,
                useCache, url);
    }
}
