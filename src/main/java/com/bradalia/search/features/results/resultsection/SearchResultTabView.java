/*
 * Declares what a tabbed search result screen must offer. It holds string constants used as keys,
 * and callbacks a caller uses to set the toolbar title and query hint. Other callbacks build the
 * tab pager from a list of SearchTab, reload content with new params and query, and open URIs,
 * posts or the filter view.
 */
package com.bradalia.search.features.results.resultsection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.search.models.SearchTab;

import java.util.List;
import java.util.Map;

public interface SearchResultTabView {
    /**
     * Many of these keys have the same string values as constants in SearchResultsView, so
     * EXTRA_QUERY in either interface names the same "query" entry. A class implementing both
     * interfaces must qualify a shared name such as EXTRA_QUERY, because Java treats the inherited
     * field as ambiguous.
     */
    String EXTRA_DISPLAY_NAME = "display_name";
    String EXTRA_DISPLAY_NAME_NO_CHANGE = "display_name_no_change";
    String EXTRA_EXPLORE_TYPE = "explore_type";
    /**
     * The constant is named EXTRA_URL but its value is "filter_url", so code matching the literal
     * key must use that string.
     */
    String EXTRA_URL = "filter_url";
    String EXTRA_QUERY = "query";
    String EXTRA_CATEGORY_ID = "category_id";
    String EXTRA_CATEGORY_DISPLAY_NAME = "category_display_name";
    String EXTRA_URI = "uri";
    String EXTRA_TRENDING = "trending";
    String EXTRA_CONDITION_NAME = "condition";
    String EXTRA_BRAND_NAME = "brand_name";
    String EXTRA_NWT = "nwt";
    String EXTRA_COLOR_ID = "color_id";
    String EXTRA_SIZE_ID = "size_id";
    String EXTRA_SORT_PARAMETER = "sort_parameter";
    String EXTRA_SORT_VALUE = "sort_value";
    String EXTRA_TAG_ID = "tag_id";
    String EXTRA_HINT_TEXT = "hint_text";

    String KEY_SAVED_FEED = "saved_feed";
    String KEY_CURRENT_TAB_ID = "current_tab_id";
    String KEY_FROM = "is_from";

    int RESULT_DESTROY = 12;

    void showBrandName(boolean show);

    void setToolbarTitle(CharSequence title);

    void setUpViewPager(List<SearchTab> tabs, String exploreType,
                        Map<String, String> params, String query);

    void reloadFragment(Map<String, String> params, String query);
    void setQueryHint(String hint);

    void sendSearchAppIndex(@NonNull String title);

    void endSearchAppIndex(@NonNull String title);

    void navigateToUri(@NonNull String uri, @NonNull String source);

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


    /**
     * Unlike navigateToPost in SearchResultsView, the second argument here is the post title and
     * source comes last. The two calls take strings in different roles at the same positions.
     */
    void navigateToPost(@NonNull String postId, @NonNull String postTitle,
                        @Nullable final String source);
}
