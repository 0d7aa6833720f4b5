/*
 * Presenter for a paged product search results screen. attachView stores the search parameters,
 * and the presenter uses them to build the toolbar title and the searchApi request the pagination
 * base class runs for each page. Query, sort and filter changes update this state and call
 * reloadData. Item taps open a post, and likes flip the item's flag before the like or unlike call
 * runs. The isReloaded flag controls whether createDataObservable builds a new request, and app
 * index actions begin and end with the current query.
 */
package com.bradalia.search.features.results.presenters;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2Impl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.utils.Pair;
import com.bradalia.home.models.PostItem2;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.search.features.results.resultsection.SearchResultsView;
import com.bradalia.search.models.SearchProductsFeed;
import com.bradalia.search.models.api.SearchApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class SearchResultsPresenterImpl extends PaginationBasePresenter2Impl<SearchProductsFeed, SearchResultsView> implements SearchResultsPresenter {

    private static final String TAG = "SearchResultsPresenter";
    /**
     * The same view object passed to the super constructor, kept here with its concrete type; the
     * inherited view field is also used for some calls.
     */
    private SearchResultsView mSearchResultsView;

    private String source;
    private String tagId;
    /**
     * When true, a title built from a display name alone gets the "Browse in " prefix; when false,
     * the bare name is used.
     */
    private boolean shouldModifyDisplayName = true;
    /**
     * mFilterCategoryId is the category handed to the filter screen, and the request falls back to
     * it when mCategoryId is null.
     */
    private String mQuery, mBrandName, mSizeId, mColorId, mFilterCategoryId;
    private String mCategoryId;
    private String mCategoryDisplayName;
    private String mDisplayName;
    private String mConditionName;
    private String mUri;
    private String mSortMode;
    private String exploreType;
    private String mToolbarTitle = "";

    private int densityDpi;
    private boolean mNWT;

    private boolean isCategoryIdSetFromFilter = false;

    private Map<String, List<String>> filters;
    private Map<String, List<String>> selectedFilters;

    private Pair<String, String> mSortOption;

    /**
     * Starts true so the first createDataObservable call builds a request; it is cleared each time
     * one is built and set again by setQuery and applySort.
     */
    private boolean isReloaded = true;
    private boolean isTrending = false;

    private SearchApi searchApi;
    private ProductApi productApi;

    private PreferenceHandler preferenceHandler;
    private ELEventLogger eventLogger;

    private String filterUrl;

    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;

    public SearchResultsPresenterImpl(SearchResultsView view, PreferenceHandler preferenceHandler,
                                      SearchApi searchApi, ProductApi productApi, ELEventLogger eventLogger,
                                      RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils) {
        super(view, rxSchedulersHook, networkUtils);
        mSearchResultsView = view;

        this.searchApi = searchApi;
        this.productApi = productApi;
        this.preferenceHandler = preferenceHandler;
        this.eventLogger = eventLogger;

        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
    }

    @Override
    public void attachView(@NonNull String source, @NonNull String exploreType,
                           @Nullable String query, @Nullable String categoryId,
                           @Nullable String sizeId, @Nullable String colorId, @Nullable String brandName,
                           @Nullable String displayCategoryName, @Nullable String name, @Nullable String conditionName,
                           @Nullable String sortModeParameter, @Nullable String sortModeValue,
                           boolean shouldModifyName, int densityDpi, String uri, String sortMode,
                           String tagId, boolean isTrending) {

        super.attachView();
        this.source = source;
        this.exploreType = exploreType;

        mQuery = sanitizeQuery(query);
        // A null categoryId keeps the category already held, and an unchanged id is skipped; an
        // empty id replaces mCategoryId but leaves mFilterCategoryId as it was.
        if (categoryId != null && !categoryId.equals(mCategoryId)) {
            mCategoryId = categoryId;
            if (!StringUtils.isNullOrEmpty(mCategoryId)) {
                mFilterCategoryId = mCategoryId;
            }
        }
        mSizeId = sizeId;
        mColorId = colorId;
        mBrandName = sanitizeQuery(brandName);
        mConditionName = conditionName;
        mUri = uri;
        mSortMode = sortMode;

        mCategoryDisplayName = displayCategoryName;
        mDisplayName = sanitizeQuery(name);
        shouldModifyDisplayName = shouldModifyName;
        this.tagId = tagId;
        this.isTrending = isTrending;

        // A sort pair is built only when a parameter is given, and a missing value defaults to
        // "desc", e.g. ("price", null) becomes ("price", "desc"); with no parameter, any earlier
        // mSortOption is kept.
        if (!StringUtils.isNullOrEmpty(sortModeParameter)) {
            String value = StringUtils.isNullOrEmpty(sortModeValue) ? "desc" : sortModeValue;
            mSortOption = new Pair<>(sortModeParameter, value);
        }

        // The title is built from the fields assigned above, so this call must come after them.
        setToolbartitle();
        this.addAppIndexAction(mQuery);

        this.densityDpi = densityDpi;
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();

        // Runs after the base class has stored the loaded feed, then passes that feed's filter,
        // search and sort flags and its URLs to the view.
        view.setMetaData(feed.isFilterable(),
                feed.isSearchable(),
                feed.isSortable(),
                feed.getFilterUrl(),
                feed.getFilterResponseUrl());

    }

    private void setToolbartitle() {
        // The title source is the category display name first, then the display name, then a
        // non-empty brand name.
        String displayName = (mCategoryDisplayName == null)?mDisplayName:mCategoryDisplayName;

        if (displayName == null) {
            if (mBrandName != null && !mBrandName.isEmpty()) {
                displayName = mBrandName;
            }
        }

        // With query "hat" and no name the title is "Search: hat"; with query "red shoes" and name
        // "Shoes" it is "\"red shoes\" in Shoes". With no name and a null query the previous title
        // is kept.
        if ((displayName == null) || (displayName.equals(""))) {
            if (mQuery != null) {
                mToolbarTitle = "Search: " + mQuery;
            }
        } else if (mQuery != null && !mQuery.isEmpty()) {
            mToolbarTitle = "\"" + mQuery + "\" in " + displayName;
        } else {
            if (shouldModifyDisplayName) {
                mToolbarTitle = "Browse in " + displayName;
            } else {
                mToolbarTitle = displayName;
            }
        }

        // If no earlier case set a title, e.g. on first attach with no query and no name, this
        // fallback is used.
        if (mToolbarTitle.isEmpty()) {
            mToolbarTitle = "Browse Products";
        }

        mSearchResultsView.setToolbarTitle(mToolbarTitle);
    }

    @Override
    public void resume() {
        setToolbartitle();
    }

    private void addStringToBundle(Bundle bundle, String key, String value) {
        if (value != null) {
            bundle.putString(key, value);
        }
    }

    @Override
    public void saveInstance(Bundle outState) {
    }

    /**
     * Query, category id, uri and category display name keep their current values when the key is
     * missing, but size, color, brand, display name and condition become null.
     */
    @Override
    public void restoreInstance(Bundle savedInstanceState) {
        super.restoreInstance(savedInstanceState);
        if (savedInstanceState != null) {
            mQuery = savedInstanceState.getString("query", mQuery);
            mCategoryId = savedInstanceState.getString("category_id", mCategoryId);
            mUri = savedInstanceState.getString("uri", mUri);
            mCategoryDisplayName = savedInstanceState.getString("category_display_name", mCategoryDisplayName);

            mSizeId = savedInstanceState.getString("size_id", null);
            mColorId = savedInstanceState.getString("color_id", null);
            mBrandName = savedInstanceState.getString("brand_name", null);
            mDisplayName = savedInstanceState.getString("display_name", null);
            mConditionName = savedInstanceState.getString("condition", null);

            String sortparam = savedInstanceState.getString("sort_parameter");
            String sortvalue = savedInstanceState.getString("sort_value");

            // The sort option is replaced only when both parts were saved; otherwise the current
            // option stays.
            if ((sortparam != null) && (sortvalue != null)) {
                mSortOption = new Pair<>(sortparam, sortvalue);
            }
        }
    }

    @Override
    public void unregisterForEvents() {
        endAppIndexAction(mQuery);
    }

    @Override
    public void setQuery(String query) {
        // The index action for the old query is ended before mQuery is replaced, and a new one
        // starts after the reload. This query is not passed through sanitizeQuery.
        endAppIndexAction(mQuery);
        mQuery = query;
        isReloaded = true;
        setToolbartitle();
        reloadData();
        this.addAppIndexAction(mQuery);
    }

    @Override
    public void onItemClicked(int position) {
        // The position is checked before it is used to index into the feed's item list.
        if(isInvalidPosition(position)) {
            return;
        }

        PostItem2 item = feed.getItems().get(position);
        if(item == null) {
            return;
        }

        String initLoadUrl = null;
        if (item.getImage() != null) {
            // The preview image URL is sized with the densityDpi stored by attachView.
            initLoadUrl = item.getImage().getSmallUrl(densityDpi);
        }
        view.navigateToPost(item, source, initLoadUrl);
    }

    @Override
    public void onItemLikeRequest(int position) {
        if(isInvalidPosition(position)) {
            return;
        }

        // The login check runs before the item lookup, so logged-out users are sent to login even
        // when the item is null.
        if (!preferenceHandler.isUserLoggedIn()) {
            mSearchResultsView.navigateToForcedLogin(8);
            return;
        }

        PostItem2 item = feed.getItems().get(position);
        if(item == null) {
            return;
        }

        if (!networkUtils.isConnected()) {
            mSearchResultsView.showToast(R.string.internet_error);
            return;
        }

        // The liked flag is flipped before the network call, and callLikeAPI gets the previous
        // state. For example, an item that was not liked becomes liked, and callLikeAPI(id, false)
        // sends a like.
        final boolean isLiked = !item.isLiked();
        item.setLiked(isLiked);
        callLikeAPI(item.getId(), !isLiked);
    }

    @Override
    public void onItemButtonClicked(@NonNull final String uri) {
        // Following an item button needs a logged-in user; otherwise a forced login opens.
        if (preferenceHandler.isUserLoggedIn()) {
            mSearchResultsView.navigateToUri(uri, source);
        } else {
            mSearchResultsView.navigateToForcedLogin(1);
        }
    }

    @Override
    public void applySort(Pair<String, String> sortModeOption, String displayName,
                          String filterUrl) {

        // mSortMode holds the sort's display name, which is later passed to the filter screen.
        mSortMode = displayName;
        mSortOption = sortModeOption;
        this.filterUrl = filterUrl;
        isReloaded = true;
        reloadData();
    }

    @Override
    public CharSequence getToolbarTitle() {
        // A leading "%23" is the percent-encoding of '#'. Every "%23" in the title is replaced and
        // the result stored back, e.g. "%23summer" becomes "#summer".
        if (!StringUtils.isNullOrEmpty(mToolbarTitle) && mToolbarTitle.startsWith("%23")) {
            mToolbarTitle = mToolbarTitle.replace("%23", "#");
            return mToolbarTitle;
        } else {
            return mToolbarTitle;
        }
    }

    @Override
    public String getCategoryDisplayName() {
        return mCategoryDisplayName;
    }

    @Override
    public void onFilterButtonClicked() {
        view.navigateToFilterView(mQuery, mFilterCategoryId, mSizeId,
                mColorId, mBrandName, filters, selectedFilters,
                mSortMode);
    }

    @Override
    public void applyFilter(@Nullable Map<String, List<String>> filterOptions,
                            @Nullable Map<String, List<String>> selectedFilterOptions,
                            @Nullable String filterCategoryId,
                            @Nullable String url) {

        filters = filterOptions;
        selectedFilters = selectedFilterOptions;
        mFilterCategoryId = filterCategoryId;
        this.filterUrl = url;

        // A reload happens only when a filter map is non-empty or a filter category is set, so
        // passing all nulls stores them without reloading.
        if ((filters != null && filters.size() > 0) ||
                (selectedFilters != null && selectedFilters.size() > 0) ||
                (mFilterCategoryId != null)) {

            reloadData();
        }
    }

    @Override
    public void clearFilter() {
        // The category ids are reset only while the flag is set. Filter options are always dropped
        // and the data reloaded.
        if (isCategoryIdSetFromFilter) {
            mCategoryId = null;
            isCategoryIdSetFromFilter = false;
            mFilterCategoryId = null;
        }
        filters = null;
        reloadData();
    }

    /**
     * isLiked is the state before the toggle: true sends unlike and false sends like.
     */
    private void callLikeAPI(String productId, final boolean isLiked) {

        Observable<Boolean> observable;
        if (isLiked) {
            observable = productApi.unlike(productId);
        } else {
            observable = productApi.like(productId);
        }

        Observable<Boolean> likeObservable = observable
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        // Only a successful like is logged; unlikes and failed calls log nothing.
                        if (isSuccess && (!isLiked)) {
                            eventLogger.logSocial("like", source, "search");
                        }
                    }
                });

        Subscription subscription = likeObservable.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean isSuccess) {

            }
        });

        // The subscription is registered with the base presenter instead of being held here.
        addSubscription(subscription);
    }

    @Override
    protected Observable<SearchProductsFeed> createDataObservable(final int page, boolean forceUpdate) {

        // Returns null when no reload was asked for and no forced update was requested, so the
        // last request is not repeated.
        if(!isReloaded && !forceUpdate) {
            return null;
        }

        // showBrandName gets true when no brand name is set.
        view.showBrandName(mBrandName == null || mBrandName.isEmpty());
        // The category filter from attachView wins over the one chosen on the filter screen.
        String categoryId = (mCategoryId != null) ? mCategoryId : mFilterCategoryId;
        String uri = (mUri != null)?mUri:null;
        String filterUrl = (this.filterUrl != null) ? this.filterUrl : null;
        String sortParameter = (mSortOption != null) ? mSortOption.first : null;
        String sortValue = (mSortOption != null) ? mSortOption.second : null;
        // Each page requests 24 items with the current category, size, color, brand, condition,
        // tag, query, sort, filters, filter URL, uri and trending flag.
        Observable<SearchProductsFeed> observable = searchApi.searchProducts(page, 24, categoryId, mSizeId, mColorId,
                mBrandName, mConditionName, tagId, mQuery, sortParameter, sortValue,
                filters, filterUrl, uri, isTrending)
                .doOnNext(new Action1<SearchProductsFeed>() {
                    @Override
                    public void call(SearchProductsFeed repositoryItem) {
                        // The first page logs an explore event; each later page raises the
                        // product_page_count counter.
                        if (page == 0) {
                            AppLog.d(TAG, "Send explore event");
                            eventLogger.logExplore(exploreType, source);
                        } else {
                            eventLogger.increaseParamCount("product_page_count");
                        }
                    }
                });
        // The flag is cleared when the observable is built, not when its data arrives.
        isReloaded = false;

        return observable;
    }

    /**
     * Turns underscores into spaces, e.g. "red_shoes" becomes "red shoes"; null and empty input
     * come back unchanged.
     */
    private String sanitizeQuery(@Nullable String query) {
        if (query != null && !query.isEmpty()) {
            query = query.replace("_", " ");
        }

        return query;
    }

//*******************************************App indexing*************************************//

    private String makeIndexQuery(@NonNull String query) {
        // The reverse of sanitizeQuery for the index, e.g. "red shoes" becomes "red_shoes".
        query = query.replace(" ", "_");
        return query;
    }


    private void addAppIndexAction(@Nullable String query) {
        // Null or empty queries start no index action.
        if(StringUtils.isNullOrEmpty(query)) {
            return;
        }

        mSearchResultsView.sendSearchAppIndex(makeIndexQuery(query));
    }

    private void endAppIndexAction(@Nullable String query) {
        // Null or empty queries have no index action to end.
        if(StringUtils.isNullOrEmpty(query)) {
            return;
        }

        mSearchResultsView.endSearchAppIndex(makeIndexQuery(query));
    }


}
