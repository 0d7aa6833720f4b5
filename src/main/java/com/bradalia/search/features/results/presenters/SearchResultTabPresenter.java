/*
 * Contract between the tabbed search results screen and its presenter. attachView passes in every
 * search parameter, the query, filter and sort methods change those parameters and rebuild the
 * request, and resume and unregisterForEvents follow the screen's lifecycle.
 */
package com.bradalia.search.features.results.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.chat.utils.Pair;
import com.bradalia.search.models.SearchProductsFeed;

import java.util.List;
import java.util.Map;

public interface SearchResultTabPresenter {
    void attachView(@NonNull String searchType,@NonNull String exploreType, @Nullable String query,
                    @Nullable String categoryIds, @Nullable String sizeIds, @Nullable String colorIds,
                    @Nullable String brandIds, @Nullable String categoryDisplayName,
                    @Nullable String displayName, @Nullable String condition,
                    @Nullable String sortField, @Nullable String sortDirection,
                    boolean shouldModifyDisplayText, int densityDpi, String uri,
                    String sortMode, String tagId, boolean trending);
    void detachView();
    SearchProductsFeed saveInstance();

    void resume();
    void unregisterForEvents();

    void setQuery(String query);

    CharSequence getToolbarTitle();
    void onFilterButtonClicked();

    void applyFilter(@Nullable Map<String, List<String>> filters, @Nullable Map<String, List<String>> selectedFilters, @Nullable String categoryId, @Nullable String filterUrl);

    void clearFilter();

    /**
     * reload chooses between refreshing the current fragment with the new parameters and
     * rebuilding the whole pager, as SearchResultTabPresenterImpl does.
     */
    void applySort(Pair<String, String> sort, String sortMode, String filterUrl, boolean reload);

    /**
     * Replaces the query, category, uri and trending flag at once, unlike setQuery, which changes
     * only the query.
     */
    void setSearchQuery(String query, String categoryId, String uri, boolean trending);

}
