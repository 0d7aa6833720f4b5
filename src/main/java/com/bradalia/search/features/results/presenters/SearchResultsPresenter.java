/*
 * Contract for a paginated search results presenter over SearchProductsFeed pages and a
 * SearchResultsView. It takes the same search parameters in attachView as the tab presenter and
 * adds item-level actions by position.
 */
package com.bradalia.search.features.results.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.chat.utils.Pair;
import com.bradalia.search.features.results.resultsection.SearchResultsView;
import com.bradalia.search.models.SearchProductsFeed;

import java.util.List;
import java.util.Map;

public interface SearchResultsPresenter extends PaginationBasePresenter2<SearchProductsFeed, SearchResultsView> {
    void attachView(@NonNull String title,@NonNull String exploreType, @Nullable String query,
                    @Nullable String categoryIds, @Nullable String sizeIds, @Nullable String colorIds,
                    @Nullable String brandIds, @Nullable String categoryDisplayName,
                    @Nullable String displayName, @Nullable String condition,
                    @Nullable String sortField, @Nullable String sortDirection,
                    boolean shouldModifyDisplayText, int densityDpi, String uri,
                    String sortMode, String tagId, boolean trending);

    CharSequence getToolbarTitle();
    /**
     * Item actions address rows by adapter position, while onItemButtonClicked identifies the
     * button by its title text.
     */
    void onItemClicked(int position);
    void onItemLikeRequest(int position);
    void onItemButtonClicked(@NonNull String buttonTitle);
    void onFilterButtonClicked();
    void clearFilter();
    void applyFilter(@Nullable Map<String, List<String>> filters, @Nullable Map<String, List<String>> appliedFilters, @Nullable String categoryId, @Nullable String filterUrl);

    /**
     * resume and unregisterForEvents mirror the tab presenter's lifecycle hooks.
     */
    void resume();
    void unregisterForEvents();
    String getCategoryDisplayName();
    void setQuery(String query);

    /**
     * Unlike SearchResultTabPresenter.applySort, there is no reload flag, and filterUrl may be
     * null.
     */
    void applySort(Pair<String, String> option, String sortMode, @Nullable String filterUrl);
}
