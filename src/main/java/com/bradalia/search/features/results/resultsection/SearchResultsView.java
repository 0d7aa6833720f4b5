/*
 * Declares what a paged search result feed must do, adding to the PaginationBaseView2 contract for
 * HomeFeed2 data. It has key constants, toolbar and follow callbacks, and navigation to profiles,
 * groups, posts, URIs and the filter view, plus getters for URL and filter state. setMetaData
 * takes the flag and URLs whose names match getResponseUrl, isFilterable and getFilterUrl.
 * SearchResultSectionViewModule passes an implementation of this interface into each presenter it
 * builds.
 */
package com.bradalia.search.features.results.resultsection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.home.models.HomeFeed2;
import com.bradalia.home.models.PostItem2;

import java.util.List;
import java.util.Map;

public interface SearchResultsView extends PaginationBaseView2<HomeFeed2> {

    /**
     * EXTRA_REDIRECT_URL holds "url" while EXTRA_URL below holds "filter_url", so names and values
     * cross over; match on the value, not the name.
     */
    String EXTRA_REDIRECT_URL = "url";
    String EXTRA_DISPLAY_NAME = "display_name";
    String EXTRA_DISPLAY_NAME_NO_CHANGE = "display_name_no_change";
    String EXTRA_URL = "filter_url";
    String EXTRA_QUERY = "query";
    String EXTRA_SOURCE = "source";
    String EXTRA_FROM_HOME = "from_home";
    String EXTRA_FROM_SEARCH = "from_search";
    String EXTRA_CATEGORY_ID = "category_id";
    String EXTRA_CATEGORY_DISPLAY_NAME = "category_display_name";
    String EXTRA_URI = "uri";
    String EXTRA_EXPLORE_TYPE = "explore_type";
    String EXTRA_TRENDING = "trending";
    String EXTRA_CONDITION_NAME = "condition";
    String EXTRA_BRAND_NAME = "brand_name";
    String EXTRA_NWT = "nwt";
    String EXTRA_COLOR_ID = "color_id";
    String EXTRA_SIZE_ID = "size_id";
    String EXTRA_SORT_PARAMETER = "sort_parameter";
    String EXTRA_SORT_VALUE = "sort_value";
    String EXTRA_TAG_ID = "tag_id";

    String EXTRA_TAB = "tabs";

    String KEY_SAVED_FEED = "saved_feed";
    String KEY_CURRENT_TAB_ID = "current_tab_id";

    String EXTRA_PARAMS = "params";

    int RESULT_DESTROY = 12;

    void showBrandName(boolean show);

    void setToolbarTitle(CharSequence title);

    void setMetaData(boolean fromHome, boolean fromSearch, boolean isFilterable, String responseUrl,
                     String filterUrl);

    void onFollowRequested();

    void sendSearchAppIndex(@NonNull String title);

    void endSearchAppIndex(@NonNull String title);

    void navigateToProfile(String userId, String imageUrl, String source);

    void navigateToUri(@NonNull String uri, @NonNull String source);

    /**
     * Argument order differs from navigateToProfile: here source comes before imageUrl, so the two
     * can't be swapped by position.
     */
    void navigateToGroup(String groupId, String source, String imageUrl);

    /**
     * Post lookup by id. imageUrl may be null here and in the PostItem2 overload, and source
     * is required in both.
     */
    void navigateToPost(@NonNull String postId, @NonNull String source,
                        @Nullable final String imageUrl);

    void navigateToPost(@NonNull PostItem2 postItem,
                        @NonNull String source, @Nullable String imageUrl);

    /**
     * Every filter argument may be null. Only sort has no nullability annotation.
     */
    void navigateToFilterView(@Nullable String query,
                                     @Nullable String categoryId,
                                     @Nullable String sizeId,
                                     @Nullable String colorId,
                                     @Nullable String brandName,
                                     @Nullable Map<String, List<String>> filters,
                                     @Nullable Map<String, List<String>> selectedFilters,
                                     String sort);

    String getResponseUrl();

    /**
     * setMetaData takes no searchable flag, so nothing in this interface sets the value this
     * returns.
     */
    boolean isSearchable();

    boolean isFilterable();

    String getFilterUrl();
}
