/*
 * Runs product searches, tab product pages, post lookups and look fetches over HTTP, wrapping each
 * response in an RxJava Observable. Every method builds a GET request through the factory with
 * TIMEOUT and runs it with ApiHandler.callApi. Search responses are then mapped into
 * SearchProductsFeed or HomeFeed2, with the search, sort and filter flags taken from an optional
 * meta_data object. The url field is shared: the constructor sets it, each searchProducts and
 * searchTabProducts call overwrites it, and getPosts reads its current value, so the order of
 * calls decides where post lookups go.
 */
package com.bradalia.search.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.home.models.HomeFeed2;
import com.bradalia.search.models.SearchProductsFeed;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleySearchApi implements SearchApi {

    private String TAG = "SearchAPi";
    private ElApiFactory factory;
    private String url;

    /**
     * Starts url at BASE_URL plus the sanitized path stored under SearchApi.KEY_FEED_URL, or
     * SearchApi.FALLBACK_API when none is stored, so getPosts has a target before any search.
     */
    public VolleySearchApi(ElApiFactory factory, PreferenceHandler handler) {
        this.factory = factory;
        String postSearchFeedUrl = handler.retrieveString(SearchApi.KEY_FEED_URL, SearchApi.FALLBACK_API);
        url = ELAPIRequest.BASE_URL + StringUtils.sanitizeUrl(postSearchFeedUrl);
    }

    /**
     * The first non-empty of url and fallbackUrl is appended to BASE_URL, and FALLBACK_API is used
     * when both are empty. Unlike in the constructor, no sanitizing is applied. For example, url
     * "feeds/sale" gives BASE_URL + "feeds/sale" whatever fallbackUrl is.
     */
    @Override
    public Observable<SearchProductsFeed> searchProducts(@Nullable Map<String, String> params, String url, String fallbackUrl) {


        // A url containing "groups" gives the same result as any other non-empty url: BASE_URL
        // plus url.
        if(!StringUtils.isNullOrEmpty(url) && url.contains("groups")){
            this.url=ELAPIRequest.BASE_URL+url;
        }else if(!StringUtils.isNullOrEmpty(url)){
            this.url = ELAPIRequest.BASE_URL + url;
        } else if (!StringUtils.isNullOrEmpty(fallbackUrl)) {
            this.url = ELAPIRequest.BASE_URL + fallbackUrl;
        } else {
            this.url = ELAPIRequest.BASE_URL + SearchApi.FALLBACK_API;
        }
        ELAPIRequest request = factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(this.url, params),
                TIMEOUT, null);
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<SearchProductsFeed>>() {
                    @Override
                    public Observable<SearchProductsFeed> call(JSONObject jsonObject) {
                        try {
                            SearchProductsFeed feed;
                            // When meta_data is present, is_searchable, is_sortable and
                            // is_filterable are required booleans, and a missing one turns the
                            // result into an error. filter_url and response_url are optional and
                            // stay null when absent.
                            if (jsonObject.has("meta_data")) {
                                JSONObject metadata = jsonObject.optJSONObject("meta_data");
                                boolean searchable = metadata.getBoolean("is_searchable");
                                boolean sortable = metadata.getBoolean("is_sortable");
                                String filterUrl = null, filterResponseUrl = null;
                                if (metadata.has("filter_url")) {
                                     filterUrl = metadata.getString("filter_url");

                                }
                                if (metadata.has("response_url")) {
                                    filterResponseUrl = metadata.getString("response_url");
                                }
                                boolean filterable = metadata.getBoolean("is_filterable");


                                feed = new SearchProductsFeed(searchable, sortable, filterable, filterUrl, filterResponseUrl);
                            } else {
                                // Without meta_data the feed keeps its defaults: not searchable,
                                // sortable or filterable, and with both filter URLs null.
                                feed = new SearchProductsFeed();
                            }

                            // The items are filled in only after the flags are set, by the feed's
                            // inherited parseJSON.
                            feed.parseJSON(jsonObject);


                            return Observable.just(feed);
                        } catch (JSONException e) {
                            // JSON failures reach the subscriber as an error Observable wrapped by
                            // ELAPIThrowable, rather than being thrown.
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    /**
     * The address always starts from baseUrl. A non-empty url selects baseUrl alone and is not
     * appended itself. An empty url with a non-empty url1 gives baseUrl plus url1, and both empty
     * give baseUrl plus FALLBACK_API. For example, url null, url1 "x" and baseUrl "b/" give
     * BASE_URL + "b/x". A params map passed in is changed in place.
     */
    @Override
    public Observable<HomeFeed2> searchTabProducts(@Nullable Map<String, String> params, String url, String url1,String baseUrl,int skip,int limit)
    {

    // A null map is replaced so that skip and limit can still be added.
    if(params==null){
        params = new HashMap<>();
    }

    if(!StringUtils.isNullOrEmpty(url) && url.contains("groups")){
        this.url=ELAPIRequest.BASE_URL+baseUrl;
    }else if(!StringUtils.isNullOrEmpty(url)){
        this.url = ELAPIRequest.BASE_URL + baseUrl;
    } else if (!StringUtils.isNullOrEmpty(url1)) {
        this.url = ELAPIRequest.BASE_URL + baseUrl +url1;
    } else {
        this.url = ELAPIRequest.BASE_URL + baseUrl +SearchApi.FALLBACK_API;
    }

        // A negative skip or limit leaves that key out, while 0 is still sent.
        if (skip >= 0) {
           params.put("skip", String.valueOf(skip));
        }
        if (limit >= 0) {
            params.put("limit", String.valueOf(limit));
        }
    ELAPIRequest request = factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(this.url, params),
            TIMEOUT, null);
    return ApiHandler.callApi(request)
            .flatMap(new Func1<JSONObject, Observable<HomeFeed2>>() {
                @Override
                public Observable<HomeFeed2> call(JSONObject jsonObject) {
                    try {
                        HomeFeed2 feed;
                        // Same required flags as searchProducts, plus an optional
                        // is_mini_filterable that defaults to false and an optional
                        // type_ahead_url.
                        if (jsonObject.has("meta_data")) {
                            JSONObject metadata = jsonObject.optJSONObject("meta_data");
                            boolean searchable = metadata.getBoolean("is_searchable");
                            boolean sortable = metadata.getBoolean("is_sortable");
                            boolean filterable = metadata.getBoolean("is_filterable");
                          boolean minifilterable = metadata.has("is_mini_filterable")?metadata.getBoolean("is_mini_filterable"):false;

                            String filterUrl = null, filterResponseUrl = null, typeAheadApi = null;
                            if (metadata.has("filter_url")) {
                                filterUrl = metadata.getString("filter_url");

                            }
                            if (metadata.has("response_url")) {
                                filterResponseUrl = metadata.getString("response_url");
                            }
                            if (metadata.has("type_ahead_url")) {
                                typeAheadApi = metadata.getString("type_ahead_url");
                            }


                            feed = new HomeFeed2(searchable, sortable, filterable,minifilterable, filterUrl, filterResponseUrl,typeAheadApi,null ,null,null);
                        } else {
                            feed = new HomeFeed2();
                        }
                        feed.parseJSON(jsonObject);


                        return Observable.just(feed);
                    } catch (JSONException e) {
                        return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                    }
                }
            });
}

    /**
     * Builds the map with getApiParams and delegates to the map-based searchProducts. fallbackUrl
     * goes in the url slot and apiUrl in the fallback slot, so a non-empty fallbackUrl is the one
     * requested and apiUrl is used only when fallbackUrl is empty.
     */
    @Override
    public Observable<SearchProductsFeed> searchProducts(int skip, int limit, @Nullable String categories,
                                                         @Nullable String sizes, @Nullable String colors, @Nullable String brands,
                                                         @Nullable String condition, @Nullable String tags, @Nullable String search,
                                                         @Nullable String sortKey, @Nullable String sortValue, @Nullable Map<String, List<String>> filters,
                                                         @Nullable String apiUrl, String fallbackUrl, boolean trending) {
        return searchProducts(getApiParams(skip, limit, categories, sizes, colors, brands, condition, tags, search, sortKey, sortValue, filters, trending),fallbackUrl,apiUrl);
    }

    /**
     * Sends to whatever url currently holds, which is the constructor's feed path until a search
     * call overwrites it. Ids "a" and "b" give posts=["a","b"] and limit=2.
     */
    @Override
    public Observable<JSONObject> getPosts(@NonNull @Size(min = 1) List<String> postIds) {

        JSONArray postArray = new JSONArray(postIds);
        Map<String, String> params = new HashMap<>();
        params.put("posts", postArray.toString());
        params.put("limit", String.valueOf(postIds.size()));


        ELAPIRequest request = factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(url, params),
                TIMEOUT, null);
        return ApiHandler.callApi(request);
    }

    /**
     * The url is used as the path appended to BASE_URL, with no query params. A null or empty url
     * falls through to FALLBACK_API.
     */
    @Override
    public Observable<SearchProductsFeed> searchSimilarProducts(@NonNull String url) {

        Map<String, String> params = new HashMap<>();
        params.put("limit", "5");

        return searchProducts(null, url,null);
    }

    /**
     * The url is used as given, without BASE_URL in front, unlike the other calls, and with no
     * parameters. The raw JSON is returned unparsed.
     */
    @Override
    public Observable<JSONObject> getLooks(String url) {
        ELAPIRequest request = factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(url, null),
                TIMEOUT, null);
        return ApiHandler.callApi(request);
    }


    /**
     * Each single-value argument becomes a one-element JSON array string, the search text is
     * wrapped in double quotes, and sort becomes a one-object array. Filter entries are put after
     * the named arguments, so a filter key such as "brands" replaces the brands argument. skip,
     * limit and trending are put last, so they override filter keys of the same name.
     */
    private Map<String, String> getApiParams(int skip, int limit, @Nullable String categories,
                                                   @Nullable String sizes, @Nullable String colors, @Nullable String brands,
                                                   @Nullable String condition, @Nullable String tags, @Nullable String search,
                                                   @Nullable String sortKey, @Nullable String sortValue, @Nullable Map<String,List<String>> filters, boolean trending) {
        Map<String, String> params = new HashMap<>();
        // Only null is skipped here, so categories "12" gives categories=["12"].
        putParameterAsJson(params, "categories", categories);
        putParameterAsJson(params, "sizes", sizes);
        putParameterAsJson(params, "colors", colors);
        putParameterAsJson(params, "brands", brands);
        putParameterAsJson(params, "condition", condition);
        putParameterAsJson(params, "tags", tags);

        // Search text that is null or empty is dropped. Other text, such as red shoes, is sent
        // with surrounding double quotes included.
        if (!StringUtils.isNullOrEmpty(search)) {
            params.put("search", "\"" + search + "\"");
        }

        // Sort needs both a key and a value. sortKey "price" with sortValue "asc" gives
        // sort=[{"price":"asc"}], and if either is empty no sort is sent.
        boolean hasSort = !StringUtils.isNullOrEmpty(sortKey) && !StringUtils.isNullOrEmpty(sortValue);
        if(hasSort) {
            JSONArray sortArray;
            try {
                sortArray = new JSONArray();
                JSONObject sortValueJsonObject = new JSONObject();
                sortValueJsonObject.put(sortKey, sortValue);
                sortArray.put(sortValueJsonObject);
                params.put("sort", sortArray.toString());
            } catch (JSONException e) {
                // A failure is only printed, and the request goes out without sort.
                e.printStackTrace();
            }
        }
        if(filters != null) {
            for(Map.Entry<String,List<String>> entry : filters.entrySet()) {

                // Each filter list is sent as a JSON array string, so "colors" mapped to red and
                // blue gives colors=["red","blue"].
                params.put(entry.getKey(), new JSONArray(entry.getValue()).toString());
            }
        }
        if (skip >= 0) {
            params.put("skip", String.valueOf(skip));
        }
        if (limit >= 0) {
            params.put("limit", String.valueOf(limit));
        }

        // Only true adds trending=true. False sends nothing rather than trending=false.
        if(trending)
            params.put("trending" , "true");

        return params;
    }

    /**
     * Wraps a single value as a JSON array string, the same shape as the filter lists.
     */
    private void putParameterAsJson(@NonNull Map<String, String> params, @NonNull String key, @Nullable String value) {
        if(value != null ) {
            JSONArray array = new JSONArray();
            array.put(value);
            params.put(key, array.toString());
        }
    }

}
