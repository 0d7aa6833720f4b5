/*
 * Contract for type-ahead search suggestions, returned as an RxJava Observable of
 * SearchSuggestionItem rows. Suggestions are built either from separate filter and sort arguments
 * or from a ready parameter map.
 */
package com.bradalia.search.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.search.models.SearchSuggestionItem;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface SuggestionApi {

    int TIMEOUT = 30000;
    /**
     * Relative path of the type-ahead feed.
     */
    String SUGGESTION_API = "feeds/type_ahead";

    /**
     * typeAheadUrl is required. Every filter argument and the filters map may be null.
     */
    public Observable<List<SearchSuggestionItem>> searchSuggestion(int skip,
                                                                   int limit,
                                                                   @Nullable String categories,
                                                                   @Nullable String sizes,
                                                                   @Nullable String colors,
                                                                   @Nullable String brands,
                                                                   @Nullable String search,
                                                                   @Nullable String sortField,
                                                                   @Nullable String sortOrder,
                                                                   boolean isNwt,
                                                                   @Nullable Map<String, List<String>> filters,
                                                                   @NonNull String typeAheadUrl);

    /**
     * Takes parameters that are already built, so the caller chooses every key and value. The
     * annotation allows a null map.
     */
    public Observable<List<SearchSuggestionItem>> searchSuggestion(@Nullable Map<String, String> params);

}
