/*
 * Holds the search state of the tabbed results screen and turns it into request parameters for the
 * result fragments. attachView, setQuery, setSearchQuery and clearFilter update fields, rebuild
 * params through getApiParams, then set the toolbar title and rebuild the pager from the search
 * tab list stored as JSON in PreferenceHandler. applySort does the same but may instead reload
 * only the current fragment. applyFilter only rebuilds params, so its changes reach the view on
 * the next rebuild or reload. attachView and setQuery start the app index action for the query,
 * and it is ended before setQuery replaces the query or when events are unregistered.
 */
package com.bradalia.search.features.results.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.chat.utils.Pair;
import com.bradalia.search.features.results.resultsection.SearchResultTabView;
import com.bradalia.search.models.SearchProductsFeed;
import com.bradalia.search.models.SearchTab;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultTabPresenterImpl implements SearchResultTabPresenter {

    private String TAG = "SearchResultTabPresenterImpl";
    private SearchResultTabView mSearchResultTabView;
    private PreferenceHandler preferenceHandler;
    private String mQuery;
    /**
     * mCategoryId comes from the caller; mFilterCategoryId comes from the filter screen or mirrors
     * a non-empty mCategoryId, and the request uses it only when mCategoryId is null.
     */
    private String mCategoryId;
    private String mColorId;
    private String mFilterCategoryId;
    private String mBrandName;
    private String mSizeId;
    private String mDisplayName;
    private boolean mNWT;
    private String mSortMode;
    private String mCategoryDisplayName;
    private String mConditionName;
    /**
     * Sort as (field, direction), for example ("price", "desc"); null means no sort parameter is
     * sent.
     */
    private Pair<String, String> mSortOption;
    /**
     * Starts as the uri from attachView and is replaced by applyFilter and applySort; when
     * non-null it becomes the first tab's redirect URL.
     */
    private String filterUrl;
    private String mUri;
    private boolean shouldModifyDisplayName = true;
    /**
     * Request parameters rebuilt by makeFragmentQuery or setSearchQuery and handed to the view by
     * setViewPager and applySort.
     */
    private Map<String, String> params;
    /**
     * Starts empty and is only ever set to the query or its %23-decoded form, so a screen opened
     * without a query keeps an empty title.
     */
    private String mToolbarTitle = "";
    private boolean isCategoryIdSetFromFilter = false;
    private boolean isReloaded = true;
    /**
     * filters are the applied filter values sent with the request; selectedFilters are only passed
     * back to the filter screen.
     */
    private Map<String, List<String>> filters;
    private Map<String, List<String>> selectedFilters;
    private String tagId;
    private ELEventLogger eventLogger;
    private String exploreType;
    private int densityDpi;
    private boolean isTrending = false;


    public SearchResultTabPresenterImpl(SearchResultTabView mSearchResultTabView, PreferenceHandler preferenceHandler, ELEventLogger eventLogger) {
        this.mSearchResultTabView = mSearchResultTabView;
        this.preferenceHandler = preferenceHandler;
        this.eventLogger = eventLogger;
    }

    @Override
    public void attachView(@NonNull String title, @NonNull String exploreType, @Nullable String query, @Nullable String categoryId, @Nullable String sizeId, @Nullable String colorId, @Nullable String brandName, @Nullable String categoryDisplayName, @Nullable String displayText, @Nullable String condition, @Nullable String field, @Nullable String direction, boolean shouldModifyDisplayText, int densityDpi, String mUri, String sortMode, String tagId, boolean trending) {
        mQuery = sanitizeQuery(query);
        // A null categoryId leaves the earlier category in place, and the filter category is
        // copied only when the new id is non-empty.
        if (categoryId != null && !categoryId.equals(this.mCategoryId)) {

            this.mCategoryId = categoryId;

            if (!StringUtils.isNullOrEmpty(this.mCategoryId)) {
                this.mFilterCategoryId = this.mCategoryId;
            }
        }

        this.mSizeId = sizeId;
        this.mColorId = colorId;
        this.mBrandName = sanitizeQuery(brandName);
        this.mConditionName = condition;
        this.mUri = mUri;
        this.filterUrl = mUri;
        this.mSortMode = sortMode;
        this.mCategoryDisplayName = categoryDisplayName;
        this.mDisplayName = sanitizeQuery(displayText);
        this.shouldModifyDisplayName = shouldModifyDisplayText;
        this.tagId = tagId;
        this.isTrending = trending;

        // The direction defaults to desc when only a field is given; with no field the earlier
        // sort option is kept.
        if (!StringUtils.isNullOrEmpty(field)) {
            if (StringUtils.isNullOrEmpty(direction)) {
                direction = "desc";
            }

            mSortOption = new Pair<>(field, direction);
        }

        this.exploreType = exploreType;
        addAppIndexAction(mQuery);
        this.densityDpi = densityDpi;
        // params must be built before setViewPager, which passes them to the view.
        makeFragmentQuery();
        setViewPager();
    }

    private void setViewPager() {

        // With no PreferenceHandler nothing is set up, including the toolbar title that
        // setToolbarTitle would set.
        if (preferenceHandler != null) {
            String data = preferenceHandler.getSearchTab();
            Gson gson = new Gson();
            List<SearchTab> searchTab;

            // Any exception thrown while parsing the stored tabs or setting them up, for example
            // get(0) on an empty list, is printed and swallowed, so the view keeps its previous
            // pager.
            try {
                searchTab = gson.fromJson(data, new TypeToken<List<SearchTab>>() {
                }.getType());
                setToolbarTitle();
                if (filterUrl != null) {
                    (searchTab.get(0)).setRedirectUrl(filterUrl);
                }

                mSearchResultTabView.setUpViewPager(searchTab, exploreType, getFragmentParams(), getQuery());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void makeFragmentQuery() {

        // The caller's category wins; the filter category is used only when no caller category is
        // set.
        String categoryId = (mCategoryId != null) ? mCategoryId : mFilterCategoryId;
        String sortField = (mSortOption != null) ? mSortOption.first : null;
        String sortDirection = (mSortOption != null) ? mSortOption.second : null;
        String uri = (mUri != null) ? mUri : null;
        String query = (filterUrl != null) ? filterUrl : null;

        params = getApiParams(categoryId, mSizeId, mColorId, mBrandName,
                mConditionName, tagId, mQuery, sortField, sortDirection, filters, isTrending);
    }

    private void addAppIndexAction(@Nullable String query) {

        if (StringUtils.isNullOrEmpty(query)) {
            return;
        }

        mSearchResultTabView.sendSearchAppIndex(makeIndexQuery(query));
    }

    /**
     * Replaces every space with an underscore, for example red dress becomes red_dress.
     */
    private String makeIndexQuery(@NonNull String query) {
        return query.replace(" ", "_");
    }

    /**
     * The label is the category display name, else the display name, else a non-empty brand name.
     * With a non-empty label and a query, the title becomes the query; with a label and no query
     * only the search hint changes, to Browse in or Search in plus the label, for example Browse
     * in Shoes when shouldModifyDisplayName is true. With no label, a non-null query becomes the
     * title. The view always receives mToolbarTitle, even when it is unchanged.
     */
    private void setToolbarTitle() {

        String displayText;
        if (mCategoryDisplayName == null) {
            displayText = mDisplayName;
        } else {
            displayText = mCategoryDisplayName;
        }

        if ((displayText == null) && (mBrandName != null) &&
                (!mBrandName.isEmpty())) {
            displayText = mBrandName;
        }

        if ((displayText != null) && (!displayText.equals(""))) {
            if ((mQuery != null) && (!mQuery.isEmpty())) {
                mToolbarTitle = mQuery;
            } else {
                if (shouldModifyDisplayName) {
                    mSearchResultTabView.setQueryHint("Browse in " + displayText);
                } else {
                    mSearchResultTabView.setQueryHint("Search in " + displayText);
                }
            }
        } else if (mQuery != null) {
            mToolbarTitle = mQuery;
        }

        mSearchResultTabView.setToolbarTitle(mToolbarTitle);
    }

    private String sanitizeQuery(@Nullable String query) {
        if (query == null ||
                (query.isEmpty())) {
            return query;
        }

        return query;
    }

    @Override
    public void detachView() {

    }

    @Override
    public SearchProductsFeed saveInstance() {
        return null;
    }

    @Override
    public void resume() {
        setToolbarTitle();
    }

    @Override
    public void unregisterForEvents() {
        endAppIndexAction(mQuery);
    }

    private void endAppIndexAction(@Nullable String query) {
        if (StringUtils.isNullOrEmpty(query)) {
            return;
        }
        mSearchResultTabView.endSearchAppIndex(makeIndexQuery(query));
    }

    @Override
    public void setQuery(String query) {

        // The index action must be ended with the old query before mQuery is overwritten, and it
        // is started again for the new one at the end.
        endAppIndexAction(mQuery);
        mQuery = query;
        isReloaded = true;

        setToolbarTitle();
        makeFragmentQuery();
        setViewPager();
        addAppIndexAction(mQuery);
    }

    @Override
    public CharSequence getToolbarTitle() {
        // Decodes a leading %23 back to #, replacing every %23 in the title and storing the
        // result, so %23summer is shown as #summer.
        if (!StringUtils.isNullOrEmpty(mToolbarTitle) && (mToolbarTitle.startsWith("%23"))) {
            mToolbarTitle = mToolbarTitle.replace("%23", "#");
            return mToolbarTitle;
        }
        return mToolbarTitle;
    }

    @Override
    public void onFilterButtonClicked() {
        mSearchResultTabView.navigateToFilterView(mQuery, mFilterCategoryId, mSizeId,
                mColorId, mBrandName, filters, selectedFilters, mSortMode);
    }

    @Override
    public void applyFilter(@Nullable Map<String, List<String>> appliedFilters, @Nullable Map<String, List<String>> selectedFilters, @Nullable String categoryId, @Nullable String filterUrl) {

        this.filters = appliedFilters;
        this.selectedFilters = selectedFilters;
        this.mFilterCategoryId = categoryId;
        this.filterUrl = filterUrl;

        // Params are rebuilt only when some filter or a filter category is present; an all-empty
        // call just stores the nulls or empty maps, and nothing here reaches the view.
        if ((this.filters != null && this.filters.size() > 0) ||
                (this.selectedFilters != null && this.selectedFilters.size() > 0) ||
                (this.mFilterCategoryId != null)) {
            makeFragmentQuery();
        }
    }

    public String getQuery() {
        return this.mQuery;
    }

    private Map<String, String> getApiParams(@Nullable String categoryIds, @Nullable String sizes, @Nullable String colors,
                                             @Nullable String brands, @Nullable String conditionIds,
                                             @Nullable String tags, @Nullable String searchQuery,
                                             @Nullable String sortField, @Nullable String sortDirection, @Nullable Map<String, List<String>> filters, boolean trending) {
        Map<String, String> map = new HashMap<>();

        // Each single value is wrapped in a one-element JSON array, so 12 becomes ["12"]; a null
        // value adds no key.
        putParameterAsJson(map, "categories", categoryIds);
        putParameterAsJson(map, "sizes", sizes);
        putParameterAsJson(map, "colors", colors);
        putParameterAsJson(map, "brands", brands);
        putParameterAsJson(map, "condition", conditionIds);
        putParameterAsJson(map, "tags", tags);

        // The query is sent in double quotes, and a query starting with # has every # encoded as
        // %23, so #summer is sent as "%23summer".
        if (!StringUtils.isNullOrEmpty(searchQuery) && (!searchQuery.startsWith("#"))) {
            map.put("search", "\"" + searchQuery + "\"");
        } else if (!StringUtils.isNullOrEmpty(searchQuery) && (searchQuery.startsWith("#"))) {
            map.put("search", "\"" + searchQuery.replace("#", "%23") + "\"");
        }

        // Sort is sent only when both parts are non-empty, as a one-object array such as
        // [{"price":"desc"}].
        if (!StringUtils.isNullOrEmpty(sortField) && (!StringUtils.isNullOrEmpty(sortDirection))) {
            try {
                JSONArray sortJSonArray = new JSONArray();
                JSONObject sortJSon = new JSONObject();
                sortJSon.put(sortField, sortDirection);
                sortJSonArray.put(sortJSon);

                map.put("sort", sortJSonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (filters != null) {

            // Each filter becomes a JSON array of its values under its own key, and because these
            // puts come later, a filter key such as categories replaces the value set above.
            for (Map.Entry<String, List<String>> appliedFilterEntrySet : filters.entrySet()) {
                JSONArray filterJSonArray = new JSONArray(appliedFilterEntrySet.getValue());
                map.put(appliedFilterEntrySet.getKey(), filterJSonArray.toString());
            }
        }

        if (trending) {
            map.put("trending", "true");
        }

        return map;
    }

    private void putParameterAsJson(@NonNull Map<String, String> map, @NonNull String paramName,
                                    @Nullable String param) {
        if (param != null) {
            JSONArray paramsList = new JSONArray();
            paramsList.put(param);
            map.put(paramName, paramsList.toString());
        }
    }

    @Override
    public void applySort(Pair<String, String> option, String sortMode, String filterUrl, boolean reload) {

        mSortMode = sortMode;
        mSortOption = option;
        this.filterUrl = filterUrl;
        isReloaded = true;

        makeFragmentQuery();

        // true refreshes only the current fragment with the new params and query; false rebuilds
        // the whole pager, which also resets the toolbar title.
        if (reload) {
            mSearchResultTabView.reloadFragment(getFragmentParams(), getQuery());
        } else {
            setViewPager();
        }
    }

    @Override
    public void setSearchQuery(String query, String categoryId, String uri, boolean trending) {

        mQuery = query;
        mCategoryId = categoryId;
        isTrending = trending;
        mUri = uri;

        // Uses the same category fallback as makeFragmentQuery; unlike setQuery, this path does
        // not start or end an app index action.
        if (mCategoryId != null) {
            categoryId = mCategoryId;
        } else {
            categoryId = mFilterCategoryId;
        }

        String sortField = (mSortOption != null) ? mSortOption.first : null;
        String sortDirection = (mSortOption != null) ? mSortOption.second : null;
        uri = (mUri != null) ? mUri : null;
        String redirectUrl = (filterUrl != null) ? filterUrl : null;

        params = getApiParams(categoryId, mSizeId, mColorId, mBrandName,
                mConditionName, tagId, mQuery, sortField, sortDirection, filters, trending);

        setToolbarTitle();
        setViewPager();
    }

    @Override
    public void clearFilter() {
        // The category ids are dropped only when the flag marks them as set by the filter screen;
        // applied filters are always cleared, while selectedFilters are kept.
        if (isCategoryIdSetFromFilter) {
            mCategoryId = null;
            isCategoryIdSetFromFilter = false;
            mFilterCategoryId = null;
        }
        filters = null;
        // The params are rebuilt without the dropped filters before the pager reloads.
        makeFragmentQuery();
        setViewPager();
    }

    private Map<String, String> getFragmentParams() {
        return params;
    }
}
