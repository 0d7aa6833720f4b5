package com.bradalia.models.providers.search;

import com.bradalia.search.models.SearchSuggestionItem;

import java.util.List;

import rx.Observable;

/**
 * Suggestions that need no server: recent searches, the categories row, the user's own product
 * lists and trending searches. The flags choose which of these sections are built.
 */
public interface SearchSuggestionsProvider {

    /**
     * With a non-empty query only the recent searches containing it are returned; an empty query
     * gives every enabled section, each under a header row.
     */
    Observable<List<SearchSuggestionItem>> getSuggestedItems(String query, boolean showRecentSearches,
                                                            boolean showCategories, boolean showUserBehavior,
                                                            boolean showTrendings);
}
