/*
 * Declares the endpoint paths, request tags, shared timeout and reactive operations for loading
 * home tabs, tab feeds, trending items and configs, and for caching trending items. Each operation
 * returns an Observable, so callers get the result or the error through subscription.
 */
package com.bradalia.home.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.home.models.HomeFeed2;
import com.bradalia.utils.cache.CacheStore;

import org.json.JSONObject;

import rx.Observable;

public interface HomeFeedProvider2 {

    String TABS_API = "tabs";
    String CONFIGS_API = "configs";
    String TRENDING_API = "feeds/type_ahead";
    String HOME_TABS = "home_tabs";

    /**
     * One timeout value passed to every request the implementation builds.
     */
    int TIMEOUT = 30000;
    /**
     * The implementation tags both the tabs request and the configs request with this value.
     */
    String TABS_API_TAG = "tabs_api";
    public static final String TABS_CONTENT_API_TAG = "tabs_content_api_tag";

    String TYPE = "type";

    public Observable<JSONObject> getHomeTabs();
    public Observable<HomeFeed2> getTabFeed(@NonNull String apiPath, @Nullable String filterKey, @Nullable String filterValue, int skip, int limit, String syncData, String recentData);
    public Observable<JSONObject> fetchTrendingItemsList();
    public Observable<Boolean> saveToCache(@NonNull JSONObject trendingItems, CacheStore<String> cache);
    public Observable<JSONObject> getConfigs();

}
