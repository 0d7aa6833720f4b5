/*
 * Presenter for the suggestion screen: loads suggestions for a query and handles taps by position.
 */
package com.bradalia.search.features.search_page.presenters;

import com.bradalia.base.BasePresenter;

public interface SearchSuggestionPresenter extends BasePresenter {
    void loadData(String query);

    void onSearchSuggestionItemClicked(int adapterPosition);
}
