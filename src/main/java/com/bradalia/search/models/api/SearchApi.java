/*
 * Contract for product search calls, each returning an RxJava Observable. It covers paged product
 * searches from separate filter arguments or from a ready parameter map, tab product pages parsed
 * into HomeFeed2, posts fetched by id, similar products, and looks as raw JSON.
 */
package com.bradalia.search.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.bradalia.home.models.HomeFeed2;
import com.bradalia.search.models.SearchProductsFeed;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public interface SearchApi {

    int TIMEOUT = 30000;
    /**
     * Preference key under which the search feed path is stored. FALLBACK_API is the path used
     * when nothing is stored.
     */
    String KEY_FEED_URL = "post_search_feed";
    String FALLBACK_API = "/feeds/posts";

    /**
     * In VolleySearchApi, each nullable filter argument is left out of the request when null, and
     * a negative skip or limit is left out too.
     */
    public Observable<SearchProductsFeed> searchProducts(int skip,
                                                         int limit,
                                                         @Nullable String categories,
                                                         @Nullable String sizes,
                                                         @Nullable String colors,
                                                         @Nullable String brands,
                                                         @Nullable String condition,
                                                         @Nullable String tags,
                                                         @Nullable String search,
                                                         @Nullable String sortKey,
                                                         @Nullable String sortValue,
                                                         @Nullable Map<String, List<String>> filters,
                                                         @Nullable String apiUrl, String fallbackUrl,
                                                         boolean trending);

    public Observable<SearchProductsFeed> searchProducts(@Nullable Map<String, String> params,
                                                         String url, String fallbackUrl);

    /**
     * Returns a HomeFeed2 instead of a SearchProductsFeed, with paging given by skip and limit.
     */
    public Observable<HomeFeed2> searchTabProducts(@Nullable Map<String, String> params,
                                                         String url, String url1, String basePath,int skip,int limit);

    /**
     * At least one id is required. VolleySearchApi sends the ids as a JSON array, with limit set
     * to their count.
     */
    public Observable<JSONObject> getPosts(@NonNull @Size(min = 1L) List<String> postIds);


    public Observable<SearchProductsFeed> searchSimilarProducts(@NonNull String url);

    public Observable<JSONObject> getLooks(String mUrl);
}
