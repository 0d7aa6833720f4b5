/*
 * Contract for loading the filter sections of a feed as an RxJava Observable, optionally narrowed
 * by filters already chosen.
 */
package com.bradalia.search.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.search.features.filter.FilterContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface FilterApi {

    int TIMEOUT = 30000;
    String FALLBACK_API = "feeds/filters";
    /**
     * VolleyFilterApi reads the path stored under this preference key at construction, or
     * FALLBACK_API when no path is stored.
     */
    String KEY_FEED_URL = "filter_feed";


    public Observable<List<FilterContract.FilterSection>> getFilters(@NonNull String feedUrl,
                                                                     @Nullable Map<String, String> filters);
}
