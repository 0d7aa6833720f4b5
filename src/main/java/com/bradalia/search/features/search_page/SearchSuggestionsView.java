/*
 * Contract the presenter uses to drive the suggestion screen: it pushes lists through setData,
 * forwards a chosen item with sendSuggestionToParent and gets a Context from provideContext. The
 * EXTRA keys are Bundle argument names for the show flags.
 */
package com.bradalia.search.features.search_page;

import android.content.Context;

import com.bradalia.search.models.SearchSuggestionItem;

import java.util.List;

public interface SearchSuggestionsView {
    String EXTRA_SHOW_RECENT_SEARCHES = "show_recent_searches";
    String EXTRA_SHOW_CATEGORIES = "show_categories";
    String EXTRA_SHOW_USER_BEHAVIOR = "show_user_behavior";
    String EXTRA_SHOW_TRENDINGS = "show_trendings";
    String EXTRA_SHOW_SUGGESTIONS = "show_suggestions";
    void setData(List<SearchSuggestionItem> data);

    void onQueryChanged(String prefix);

    void sendSuggestionToParent(SearchSuggestionItem item);

    Context provideContext();
}
