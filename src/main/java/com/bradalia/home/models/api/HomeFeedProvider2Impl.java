/*
 * Builds GET requests for home-screen data through an ElApiFactory, runs them with
 * ApiHandler.callApi and hands the JSON responses on as Observables. Each request URL is
 * ELAPIRequest.BASE_URL plus an endpoint path. All requests share the interface's TIMEOUT. Tab
 * feeds add sort, skip and limit parameters, and their response is turned into a HomeFeed2 whose
 * flags come from an optional meta_data block. Trending results are written to a CacheStore under
 * one fixed key.
 */
package com.bradalia.home.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.home.models.HomeFeed2;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.cache.CacheStore;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class HomeFeedProvider2Impl implements HomeFeedProvider2 {

    private static final String TAG = "HomeFeedProvider2";
    /**
     * Source of every request object; each call passes a full URL, TIMEOUT and an optional tag to
     * factory.get.
     */
    private ElApiFactory factory;


    public HomeFeedProvider2Impl(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<JSONObject> getHomeTabs() {
        // The flatMap re-emits each response object unchanged, so the stream's errors come only
        // from the request itself.
        return ApiHandler.callApi(factory.get(ELAPIRequest.BASE_URL + TABS_API, TIMEOUT, TABS_API_TAG))
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(JSONObject jsonObject) {
                        try {

                            return Observable.just(jsonObject);
                        } catch (Exception e) {
                            return Observable.error(e);
                        }
                    }
                });
    }

    @Override
    public Observable<HomeFeed2> getTabFeed(@NonNull String apiPath, @Nullable String filterKey, @Nullable String filterValue, int skip, int limit,
                                            final String syncData, final String recentData) {

        // Only the caller's path is sanitized, before BASE_URL is put in front of it.
        apiPath = StringUtils.sanitizeUrl(apiPath);

        apiPath = ELAPIRequest.BASE_URL + apiPath;
        Map<String, String> apiParams = getApiParams(skip, limit, filterKey, filterValue);

        // The parameter map is merged into the URL by getStringifiedParamsWithUrl, and this
        // request carries no tag.
        return ApiHandler.callApi(factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(apiPath, apiParams), TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<HomeFeed2>>() {
                    @Override
                    public Observable<HomeFeed2> call(JSONObject jsonObject) {

                        try {
                            HomeFeed2 homeFeed = null;
                            // When meta_data is present, is_searchable, is_sortable and
                            // is_filterable are required. getBoolean throws JSONException if any
                            // is missing or not a boolean, and that exception ends in the catch
                            // below.
                            if (jsonObject.has("meta_data")) {
                                JSONObject metaData = jsonObject.optJSONObject("meta_data");
                                boolean searchable = metaData.getBoolean("is_searchable");
                                boolean sortable = metaData.getBoolean("is_sortable");
                                boolean filterable = metaData.getBoolean("is_filterable");
                                boolean miniFilterable = false;

                                // Optional flag; the feed is treated as not mini-filterable unless
                                // the key is present.
                                if(metaData.has("is_mini_filterable"))
                                    miniFilterable = metaData.getBoolean("is_mini_filterable");

                                // Each URL stays null when its key is absent from meta_data.
                                String filterUrl = null;
                                String responseUrl = null;
                                String typeToAheadUrl = null;

                                if(metaData.has("filter_url")){
                                    filterUrl = metaData.getString("filter_url");
                                }

                                if(metaData.has("response_url")){
                                    responseUrl = metaData.getString("response_url");
                                }

                                if(metaData.has("type_ahead_url")){
                                    typeToAheadUrl = metaData.getString("type_ahead_url");
                                }

                                // syncData and recentData come straight from the caller and are
                                // not read from the response.
                                homeFeed = new HomeFeed2(searchable, sortable, filterable, miniFilterable, filterUrl, responseUrl, typeToAheadUrl, syncData, recentData, null);
                            } else {
                                homeFeed = new HomeFeed2();
                            }

                            // Runs in both branches, so the feed body is parsed from the whole
                            // response whether or not meta_data exists.
                            homeFeed.parseJSON(jsonObject);
                            return Observable.just(homeFeed);
                        } catch (JSONException e) {
                            // JSON errors are wrapped as ELAPIThrowable with ERROR_JSON and
                            // delivered through the stream instead of being thrown.
                            return Observable.error(new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e));
                        }
                    }
                });
    }

    /**
     * Builds the query map. A sort entry is added only when both key and value are non-empty, as a
     * one-object JSON array: key "price" with value "asc" gives sort=[{"price":"asc"}]. skip and
     * limit are added only when they are zero or more, so skip=0 with limit=-1 yields just
     * skip="0". If building the sort JSON fails, the trace is printed and sort is left out.
     */
    private Map<String, String> getApiParams(int skip, int limit, @Nullable String filterKey,
                                             @Nullable String filterValue) {
        Map<String, String> apiParams = new HashMap<>();
        if (!StringUtils.isNullOrEmpty(filterKey) && !StringUtils.isNullOrEmpty(filterValue)) {
            try {
                JSONArray sortArr = new JSONArray();
                JSONObject arrObj = new JSONObject();
                arrObj.put(filterKey, filterValue);
                sortArr.put(arrObj);
                apiParams.put("sort", sortArr.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        if (skip >= 0) {
            apiParams.put("skip", String.valueOf(skip));
        }

        if (limit >= 0) {
            apiParams.put("limit", String.valueOf(limit));
        }

        return apiParams;
    }

    /**
     * Wraps a non-null value in a one-element JSON array, so "a" becomes ["a"]. A null value
     * leaves the map unchanged.
     */
    private void putParameterAsJson(@NonNull Map<String, String> apiParams,
                                    @NonNull String paramName,
                                    @Nullable String param) {
        if (param != null) {
            JSONArray array = new JSONArray();
            array.put(param);
            apiParams.put(paramName, array.toString());
        }
    }

    @Override
    public Observable<JSONObject> fetchTrendingItemsList() {
        // The trending request carries no tag and passes its response through unchanged.
        return ApiHandler.callApi(factory.get(ELAPIRequest.BASE_URL + TRENDING_API, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(JSONObject jsonObject) {
                        return Observable.just(jsonObject);
                    }
                });
    }

    @Override
    public Observable<Boolean> saveToCache(@NonNull JSONObject jsonObject, CacheStore<String> cache) {
        if(cache == null) {
            AppLog.e(TAG, "cache store is null");
        }

        try {
            // The write happens when saveToCache is called, not on subscription. The Observable
            // only carries the boolean from putSync, and an IOException becomes an error emission.
            boolean saved = cache.putSync("trending", jsonObject.toString());
            return Observable.just(saved);
        } catch (IOException e) {
            return Observable.error(e);
        }
    }

    @Override
    public Observable<JSONObject> getConfigs() {
        // Same pass-through shape as getHomeTabs, and it also uses TABS_API_TAG.
        return ApiHandler.callApi(factory.get(ELAPIRequest.BASE_URL + CONFIGS_API, TIMEOUT, TABS_API_TAG))
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(JSONObject jsonObject) {
                        try {

                            return Observable.just(jsonObject);
                        } catch (Exception e) {
                            return Observable.error(e);
                        }
                    }
                });
    }
}
