/*
 * Contract through which a selected suggestion item reaches the host screen; SearchActivity2
 * implements it.
 */
package com.bradalia.search.features.search_page;

import com.bradalia.search.models.SearchSuggestionItem;

public interface SearchSuggestionActivityView {
    void onSearchSuggestionSelected(SearchSuggestionItem item);
}
