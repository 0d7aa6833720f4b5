package com.bradalia.models.providers.search;

import com.bradalia.R;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Stores the recent searches that SearchActivity2 saves through SearchRecentSuggestions under the
 * authority R.string.search_provider, in mode 3 (the query plus a second line holding the query
 * kind, "search_query" or "user_query").
 */
public class RecentSearchesContentProvider extends SearchRecentSuggestionsProvider {

    public static final int MODE = DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES;

    @Override
    public boolean onCreate() {
        // The authority is a resource, so it is read once the provider has its context.
        setupSuggestions(getContext().getString(R.string.search_provider), MODE);
        return super.onCreate();
    }
}
