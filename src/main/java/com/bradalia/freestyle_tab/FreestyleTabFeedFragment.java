/*
 * Tab page for the freestyle screen that reuses HomeTabFeedFragment and remembers the search and
 * filter settings passed to setMetaData, so the activity can read them to show or hide menu items.
 */
package com.bradalia.freestyle_tab;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.Sources;
import com.bradalia.home.features.home_page.sections.HomeTabFeedFragment;
import com.bradalia.home.models.HomeFeed2;
import com.bradalia.home.models.HomeTab;

public class FreestyleTabFeedFragment extends HomeTabFeedFragment {

    /**
     * These stay false or null until setMetaData runs, so the menu hides search and filter for a
     * page that has not reported yet.
     */
    boolean filterable;
    boolean searchable;
    String searchUrl;
    String filterUrl;

    public FreestyleTabFeedFragment() {
    }

    /**
     * The empty constructor leaves arguments unset; this factory stores the tab under "tab" and
     * the source through Sources.putSource.
     */
    public static FreestyleTabFeedFragment newInstance(@NonNull HomeTab tab, @NonNull String source, @Nullable String sourceDetail) {
        FreestyleTabFeedFragment fragment = new FreestyleTabFeedFragment();
        Bundle args = new Bundle();
        args.putParcelable("tab", tab);
        Sources.putSource(args, source, sourceDetail);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setData(HomeFeed2 data) {
        super.setData(data);
    }

    @Override
    public void setMetaData(boolean isFilterable, boolean isSearchable, boolean showSortCard, boolean isFilterEnabled,
                            String filterUrl, String searchUrl, String currentSort) {
        // The parent's handling runs first, then four of the values are copied locally.
        super.setMetaData(isFilterable, isSearchable, showSortCard, isFilterEnabled, filterUrl, searchUrl, currentSort);
        this.filterable = isFilterable;
        this.searchable = isSearchable;
        this.filterUrl = filterUrl;
        this.searchUrl = searchUrl;
    }

    public boolean isFilterable() {
        return filterable;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public void clearSearch() {

    }

    public void searchData(String searchQuery) {

    }
}
