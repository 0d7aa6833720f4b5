/*
 * Shows search and browse results as a tabbed pager, with a search box in the toolbar and a
 * filter/sort icon in the menu. Launch data arrives as intent extras, built by the static
 * getExtras helpers or added from a deep-link URI by injectDeeplinkData. attachPresenter then
 * hands that data to the injected presenter, which calls back setUpViewPager to build the tab
 * fragments and reloadFragment to refresh them. A tap on the filter icon opens FilterActivity2 for
 * a result, which comes back through onActivityResult into searchFilterData and sortSearch. The
 * fields selectedTabPosition, the filter URLs, mSearchTitle and mSearchQueryHint are shared by the
 * tab listeners, the fragment callbacks and the search view setup.
 */
package com.bradalia.search.features.results.resultsection;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.BasicFragmentStatePagerAdapter;
import com.bradalia.chat.utils.Pair;
import com.bradalia.home.models.HomeTabsFeed;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.search.features.filter.FilterActivity2;
import com.bradalia.search.features.filter.FilterContract;
import com.bradalia.search.features.results.dagger.DaggerSearchResultsComponent;
import com.bradalia.search.features.results.dagger.SearchResultsViewModule;
import com.bradalia.search.features.results.presenters.SearchResultTabPresenter;
import com.bradalia.search.models.SearchProductsFeed;
import com.bradalia.search.models.SearchTab;
import com.bradalia.search.models.api.dagger.SearchApiModule;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.CategoryTabLayout;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the SearchResultTabView the presenter drives. onCreate must inject the presenter, bind
 * views and parse deep-link data before attachPresenter, and setupToolbar runs after it so the
 * hint and home flag it reads are already set.
 */
public class SearchResultTabActivity extends BaseActivity implements SearchResultTabView {

    private static final String TAG = "SearchResultTabActivity";

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. ACTIVITY_FILTER is
     * used for FilterActivity2; ACTIVITY_SEARCH is only matched on return, where it expects a
     * "query" extra.
     */
    public static final int ACTIVITY_SEARCH = 83;
    public static final int ACTIVITY_FILTER = 84;

    @BindView(R.id.tabs)
    CategoryTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.root_layout)
    CoordinatorLayout root;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.error_view)
    TextView mErrorView;
    /**
     * Nullable because the inflated layout may not contain it; onResume checks for null before
     * moving focus to it.
     */
    @Nullable
    @BindView(R.id.search_root_layout)
    LinearLayout searchRootLayout;
    @BindView(R.id.retry_button)
    Button retryButton;

    @Inject
    protected SearchResultTabPresenter presenter;

    /**
     * Set by a fragment's metadata callback or by tab selection, then passed to FilterActivity2 in
     * navigateToFilterView.
     */
    private String filterUrl;
    private String filterResponseUrl;
    private BasicFragmentStatePagerAdapter mAdapter;
    /**
     * Updated when a tab is selected. The fragment callbacks act only while it is 0, and
     * mPreSelectedTabIndex copies it before a filter or search so the rebuilt pager reopens the
     * same tab.
     */
    private int selectedTabPosition = 0;
    private PreferenceHandler preferenceHandler;
    private String source;
    /**
     * Copy of the saved state, kept so setUpViewPager can later look up fragments that
     * onSaveInstanceState stored under "tab_<id>" keys.
     */
    private Bundle savedInstance;
    private String currentTabId;
    private int mPreSelectedTabIndex = 0;
    /**
     * Passed to each new fragment and to refreshData, and reset to false after every pager build.
     */
    private boolean isSearchQuerySet = false;
    private boolean doAction = false;
    private boolean isFromHome;
    /**
     * The fragment that reloadFragment refreshes. It is set for the single tab built when not from
     * home, on tab selection, or on demand in reloadFragment.
     */
    private SearchResultTabFeedFragment tabFragment;
    private Menu mMenu;
    private Handler handler;
    /**
     * Remembers whether the filter icon should be tinted as active. The menu and its drawable may
     * be created only after searchFilterData or sortSearch ran, so onCreateOptionsMenu reapplies
     * this value.
     */
    private boolean setColor;
    private Drawable drawableMenu;

    private String mSearchTitle;
    private CharSequence mSearchQueryHint;

    /**
     * Current sort key. attachPresenter starts it at SORT_NONE, sortSearch overwrites it, and
     * attachView receives it.
     */
    private String mSortMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Copied so the saved fragments can still be read when the presenter later calls
        // setUpViewPager.
        if (savedInstanceState != null) {
            savedInstance = new Bundle(savedInstanceState);
        }
        // The presenter must be injected here, before attachPresenter calls it.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());

        // On devices where isSupport is true, setupToolbar casts R.id.search_view to the framework
        // SearchView; otherwise it casts it to the support SearchView. Each layout must therefore
        // hold the matching class under that id.
        if (isSupport()) {
            setContentView(R.layout.activity_search_result_tab_support);
        } else {
            setContentView(R.layout.activity_search_result_tab);
        }

        // Created on the main thread, so the posted menu-visibility runnables run on it.
        handler = new Handler();

        ButterKnife.bind(this);
        // Must run before attachPresenter. It merges the deep-link parameters into the intent
        // extras, so a search URI with query=shoes ends up as a "query" extra.
        injectDeeplinkData(getIntent());
        attachPresenter();

        setupToolbar();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moves focus to the root layout so the search view does not take it and open the
        // keyboard.
        if (searchRootLayout != null) {
            searchRootLayout.requestFocus();
        }
        hideKeyboard();
    }

    /**
     * Shows or hides the whole main_menu_group after a 200 ms delay. If the options menu has not
     * been created yet, the call does nothing. Each call posts its own runnable, so the last call
     * made is the last one applied.
     */
    public void showMenuItem(final boolean isVisible) {
        if (mMenu != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mMenu.setGroupVisible(R.id.main_menu_group, isVisible);
                }
            };
            handler.postDelayed(runnable, 200);
        }
    }

    /**
     * boolean to check whether from home / drawer
     */
    public static Intent getBasicIntent(@NonNull Context context,
                                        @NonNull String source, boolean isFrom) {
        // Carries only is_from and source, so attachPresenter reads null for every filter and
        // "search" as the explore type.
        Intent intent = new Intent(context, SearchResultTabActivity.class);
        intent.putExtra("is_from", isFrom);
        intent.putExtra("source", source);
        return intent;
    }

    public static Bundle getExtrasForHashTag(@NonNull String tagId,
                                             @Nullable String tagDisplayName,
                                             @NonNull String source,
                                             boolean isFrom) {
        // Hashtag browsing: only the tag id and display name are set, with explore type
        // "browse_hash_tag".
        return getExtras(null, null, null, null, null, null, tagId, null, null, tagDisplayName, "browse_hash_tag", source, isFrom);
    }

    /**
     * Builds the extras read by attachPresenter. Null or empty values are left out, so the reader
     * gets its null default. A sort is stored only when both its parameter and value are present.
     */
    public static Bundle getExtras(@Nullable String searchQuery,
                                   @Nullable String categoryId,
                                   @Nullable String colorId,
                                   @Nullable String sizeId,
                                   @Nullable String condition,
                                   @Nullable String brandName,
                                   @Nullable String tagId,
                                   @Nullable String sortParameter,
                                   @Nullable String sortValue,
                                   @Nullable String displayName,
                                   @NonNull String exploreType,
                                   @NonNull String source,
                                   boolean isFrom) {
        Bundle extras = new Bundle();

        if (!StringUtils.isNullOrEmpty(searchQuery)) {
            extras.putString("query", searchQuery);
        }

        if (!StringUtils.isNullOrEmpty(categoryId)) {
            extras.putString("category_id", categoryId);
        }

        if (!StringUtils.isNullOrEmpty(brandName)) {
            extras.putString("brand_name", brandName);
        }

        if (!StringUtils.isNullOrEmpty(condition)) {
            extras.putString("condition", condition);
        }

        if (!StringUtils.isNullOrEmpty(sizeId)) {
            extras.putString("size_id", sizeId);
        }

        if (!StringUtils.isNullOrEmpty(colorId)) {
            extras.putString("color_id", colorId);
        }

        if (!StringUtils.isNullOrEmpty(tagId)) {
            extras.putString("tag_id", tagId);
        }

        // Example: sortParameter "selling_price" with a null sortValue stores neither key.
        if (!StringUtils.isNullOrEmpty(sortParameter) && !StringUtils.isNullOrEmpty(sortValue)) {
            extras.putString("sort_parameter", sortParameter);
            extras.putString("sort_value", sortValue);
        }

        if (!StringUtils.isNullOrEmpty(displayName)) {
            // display_name_no_change makes attachPresenter pass updateActionBar as false, so the
            // given display name is kept.
            extras.putString("display_name", displayName);
            extras.putBoolean("display_name_no_change", true);
        }

        // These three keys are written even when every optional value was empty.
        extras.putString("explore_type", exploreType);
        extras.putBoolean("is_from", isFrom);
        extras.putString("source", source);

        Sources.putSource(extras, source);

        return extras;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The filter item uses an ImageView action view, so clicks go to its own listener instead
        // of onOptionsItemSelected; the cast assumes the menu resource declares an ImageView
        // there.
        getMenuInflater().inflate(R.menu.menu_filter_sort, menu);
        mMenu = menu;
        MenuItem filterItem = menu.findItem(R.id.action_filter_sort);
        View filterView = filterItem.getActionView();
        ImageView filterIcon = (ImageView) filterView;
        // The drawable is kept so setFilterColor can tint it later. setColor is then applied
        // because a filter or sort may already have been set before the menu existed.
        drawableMenu = filterIcon.getDrawable();
        setFilterColor(setColor);

        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembers the current tab so the pager rebuilt after filtering reselects it.
                mPreSelectedTabIndex = selectedTabPosition;
                presenter.onFilterButtonClicked();
            }
        });
        // The menu group starts hidden and is shown once a fragment reports itself filterable,
        // through its callback or on tab selection.
        showMenuItem(false);
        return true;
    }


    /**
     * Reads the launch intent. The first branch (fromSearch false) takes filter and sort data,
     * assumes the intent has extras, and builds the pager through sortSearch. The second takes the browse/search extras from getExtras and
     * attaches the view.
     */
    private void attachPresenter() {
        preferenceHandler = PreferenceHandler.getInstance();
        this.mSortMode = FilterContract.SORT_NONE;

        if (!fromSearch) {
            fromSearch = true;
            searchFilterData(getIntent());
            String sort = getIntent().getExtras().getString("sort");
            source = getIntent().getExtras().getString("source");
            String filterResponse = getIntent().getExtras().getString("response_url");
            // Only a real sort marks the icon as active. SORT_NONE still goes through sortSearch,
            // and a null sort skips sortSearch entirely.
            if (sort != null && !sort.equals(FilterContract.SORT_NONE)) {
                setColor = true;
                sortSearch(sort, filterResponse);
            } else if (sort != null) {
                // No sort chosen: sortSearch still builds the pager with the filtered params.
                sortSearch(sort, filterResponse);
            }
            isFromHome = getIntent().getExtras().getBoolean("is_from", false);
        } else {
            Bundle extras = getIntent().getExtras();

            // Without extras, attachView is never called, so the presenter receives no search
            // parameters.
            if (extras == null) {
                return;
            }

            // Deep links parsed by the path-based parsers set no explore_type or source, so they
            // fall back to "search" here.
            source = extras.getString("source", "search");
            String exploreType = extras.getString("explore_type", "search");
            String categoryId = extras.getString("category_id", null);
            String searchQuery = extras.getString("query", null);
            String categoryDisplayName = extras.getString("category_display_name", null);
            String sizeId = extras.getString("size_id", null);
            String colorId = extras.getString("color_id", null);
            String brandName = extras.getString("brand_name", null);
            String categoryUrl = extras.getString("uri", null);
            mSearchUrl = extras.getString("search_query", null);
            String condition = extras.getString("condition", null);
            String displayName = extras.getString("display_name", null);
            // Inverted flag: display_name_no_change set to true yields updateActionBar false.
            boolean updateActionBar = !extras.getBoolean("display_name_no_change", false);
            String sortParameter = extras.getString("sort_parameter", null);
            String sortValue = extras.getString("sort_value", null);
            String tagId = extras.getString("tag_id", null);
            boolean isTrending = extras.getBoolean("trending", false);
            isFromHome = extras.getBoolean("is_from", false);
            // An explicit hint from the caller. setupSearchView keeps it unless it is empty, and
            // in the not-from-home single-tab case setUpViewPager does not overwrite it.
            mSearchQueryHint = extras.getString("hint_text", null);

            // The screen density is passed along with the filters so the presenter can size its
            // requests for this device.
            presenter.attachView(source, exploreType, searchQuery, categoryId,
                    sizeId, colorId, brandName, categoryDisplayName,
                    displayName, condition, sortParameter, sortValue,
                    updateActionBar, getResources().getDisplayMetrics().densityDpi,
                    categoryUrl, mSortMode, tagId, isTrending);
        }
    }

    /**
     * The host is compared with string resources; an unknown or empty host adds nothing. putExtras
     * merges into the intent, so a deep-link key replaces an extra of the same name.
     */
    private void injectDeeplinkData(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        String host = uri.getHost();
        if (StringUtils.isNullOrEmpty(host)) {
            return;
        }

        if (getString(R.string.deeplink_search).equals(host)) {
            intent.putExtras(parseSearchUri(uri));
        } else if (getString(R.string.deeplink_category).equals(host)) {
            intent.putExtras(parseCategoryUri(uri));
        } else if (getString(R.string.deeplink_brand).equals(host)) {
            intent.putExtras(parseBrandUri(uri));
        } else if (getString(R.string.deeplink_size).equals(host)) {
            intent.putExtras(parseSizeUri(uri));
        } else if (getString(R.string.deeplink_color).equals(host)) {
            intent.putExtras(parseColorUri(uri));
        } else if (getString(R.string.deeplink_hash_tag).equals(host)) {
            intent.putExtras(parseTagsUri(uri));
        } else if (getString(R.string.deeplink_condition).equals(host)) {
            intent.putExtras(parseConditionUri(uri));
        }
    }

    /**
     * Maps URI parameters onto getExtras keys: "sort" becomes sort_parameter, "sort_order" becomes
     * sort_value and "tags" becomes tag_id. Example: query=bags&sort=created_on&sort_order=desc
     * yields query, sort_parameter and sort_value extras. For is_from, getBooleanQueryParameter
     * gives false for "false" or "0" and true for any other present value.
     */
    public static Bundle parseSearchUri(@NonNull Uri uri) {
        String query = uri.getQueryParameter("query");
        String sortParameter = uri.getQueryParameter("sort");
        String sortValue = uri.getQueryParameter("sort_order");
        String brandName = uri.getQueryParameter("brand_name");
        String condition = uri.getQueryParameter("condition");
        String categoryId = uri.getQueryParameter("category_id");
        String sizeId = uri.getQueryParameter("size_id");
        String colorId = uri.getQueryParameter("color_id");
        String displayName = uri.getQueryParameter("display_name");
        String source = uri.getQueryParameter("source");
        String tagId = uri.getQueryParameter("tags");
        boolean isFrom = uri.getBooleanQueryParameter("is_from", false);

        return getExtras(query, categoryId, colorId, sizeId, condition, brandName, tagId,
                sortParameter, sortValue, displayName, "search", source, isFrom);
    }

    /**
     * Puts the URI path, after StringUtils.removeSlashFromStart, under category_id. It sets no
     * explore_type, so attachPresenter uses its defaults. The brand, size, color, tag and
     * condition parsers below follow the same pattern with their own key.
     */
    public static Bundle parseCategoryUri(@NonNull Uri uri) {
        String path = uri.getPath();
        Bundle bundle = new Bundle();

        if (!StringUtils.isNullOrEmpty(path)) {
            bundle.putString("category_id", StringUtils.removeSlashFromStart(path));
        }

        return bundle;
    }

    public static Bundle parseTagsUri(@NonNull Uri uri) {
        String path = uri.getPath();
        Bundle bundle = new Bundle();

        if (!StringUtils.isNullOrEmpty(path)) {
            bundle.putString("tag_id", StringUtils.removeSlashFromStart(path));
        }

        return bundle;
    }

    public static Bundle parseSizeUri(@NonNull Uri uri) {
        Bundle bundle = new Bundle();
        String path = uri.getPath();

        if (!StringUtils.isNullOrEmpty(path)) {
            bundle.putString("size_id", StringUtils.removeSlashFromStart(path));
        }

        return bundle;
    }

    public static Bundle parseColorUri(@NonNull Uri uri) {
        String path = uri.getPath();
        Bundle bundle = new Bundle();

        if (!StringUtils.isNullOrEmpty(path)) {
            bundle.putString("color_id", StringUtils.removeSlashFromStart(path));
        }

        return bundle;
    }

    public static Bundle parseBrandUri(@NonNull Uri uri) {
        Bundle bundle = new Bundle();
        String path = uri.getPath();


        if (!StringUtils.isNullOrEmpty(path)) {
            bundle.putString("brand_name", StringUtils.removeSlashFromStart(path));
        }

        return bundle;
    }

    public static Bundle parseConditionUri(@NonNull Uri uri) {
        Bundle bundle = new Bundle();
        String path = uri.getPath();

        if (!StringUtils.isNullOrEmpty(path)) {
            bundle.putString("condition", StringUtils.removeSlashFromStart(path));
        }

        return bundle;
    }

    @Override
    public void endSearchAppIndex(@NonNull String url) {

    }

    @Override
    public void sendSearchAppIndex(@NonNull String url) {

    }

    @Override
    public void showBrandName(boolean show) {

    }

    @Override
    public void navigateToPost(@NonNull String postId, @NonNull String postName, @Nullable String postImageUrl) {

    }

    @Override
    public void navigateToUri(@NonNull String url, @NonNull String title) {

    }

    /**
     * sort must be non-null, because switching on a null String throws; both callers check for
     * null first. A non-none sort tints the icon, while SORT_NONE leaves the current tint
     * unchanged.
     */
    private void sortSearch(String sort, String filterResponse) {
        mSortMode = sort;
        if (!mSortMode.equals(FilterContract.SORT_NONE)) {
            setFilterColor(true);
        }
        presenter.applySort(getSortOptions(sort), sort, filterResponse, isFromHome);
    }


    /**
     * Maps a sort key to a field and direction, for example SORT_LOW_PRICES to ("selling_price",
     * "asc"). SORT_NONE gives two empty strings, and any other key returns null.
     */
    private Pair<String, String> getSortOptions(String sortParams) {
        switch (sortParams) {
            case FilterContract.SORT_NONE:
                return new Pair<>("", "");
            case FilterContract.SORT_LIKES:
                return new Pair<>("ce", "desc");
            case FilterContract.SORT_RECENT:
                return new Pair<>("created_on", "desc");
            case FilterContract.SORT_LOW_PRICES:
                return new Pair<>("selling_price", "asc");
            case FilterContract.SORT_HIGH_PRICES:
                return new Pair<>("selling_price", "desc");
        }
        return null;
    }

    /**
     * Builds the search results component with the view module bound to this activity, then
     * injects the presenter field.
     */
    private void setupComponent(BradaliaComponent component) {
        DaggerSearchResultsComponent
                .builder()
                .bradaliaComponent(component)
                .searchResultsViewModule(new SearchResultsViewModule(this))
                .searchApiModule(new SearchApiModule())
                .productApiModule(new ProductApiModule())
                .build()
                .inject(this);
    }

    /**
     * True below API 21.
     */
    private static boolean isSupport() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * setupToolbar sets only one of these two search view fields. setToolbarTitle tries the
     * support one first.
     */
    @Nullable
    private SearchView mSearchView;

    @Nullable
    private android.support.v7.widget.SearchView mSearchViewSupport;

    private void setupToolbar() {
        // An empty title leaves the toolbar space for the search view, which shows the title as
        // its text instead.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (isSupport()) {
            mSearchView = (SearchView) findViewById(R.id.search_view);
            setupSearchViewSupport(mSearchView);
        } else {
            mSearchViewSupport = (android.support.v7.widget.SearchView) findViewById(R.id.search_view);
            setupSearchView(mSearchViewSupport);
        }
    }


    /**
     * A submitted query goes to doSearchQuery together with mSearchUrl; returning false leaves the
     * view's default handling in place. Clearing the text calls setToolbarTitle with empty input,
     * which shows the hint instead.
     */
    private void setupSearchView(@Nullable android.support.v7.widget.SearchView mSearchView) {
        if (mSearchView == null) {
            return;
        }
        mSearchView.setOnCloseListener(new android.support.v7.widget.SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });

        mSearchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                doSearchQuery(s, null, mSearchUrl, false);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (StringUtils.isNullOrEmpty(s)) {
                    setToolbarTitle(s);
                }
                return false;
            }
        });

        // Example: not from home, no hint_text and mSearchTitle "Shoes" gives the hint "Search in
        // Shoes", and the empty title makes that hint show. From home, the stored title is shown
        // as the query text instead.
        mSearchView.onActionViewExpanded();
        if (!isFromHome && StringUtils.isNullOrEmpty(mSearchQueryHint)) {
            mSearchQueryHint = "Search in " + mSearchTitle;
            setToolbarTitle("");
        } else {
            setToolbarTitle(mSearchTitle);
        }
        // Clearing focus keeps the keyboard closed when the screen opens.
        mSearchView.clearFocus();
    }

    public static Bundle getExtrasForColor(@NonNull String colorId,
                                           @Nullable String colorDisplayName,
                                           @NonNull String source,
                                           boolean isFrom) {
        return getExtras(null, null, colorId, null, null, null, null, null, null, colorDisplayName, "browse_color", source, isFrom);
    }


    /**
     * The brand id is stored under the brand_name key, which attachPresenter passes on as
     * brandName.
     */
    public static Bundle getExtrasForBrand(@NonNull String brandId,
                                           @Nullable String brandDisplayName,
                                           @NonNull String source,
                                           boolean isFrom) {
        return getExtras(null, null, null, null, null, brandId, null, null, null, brandDisplayName, "browse_brand", source, isFrom);
    }

    public static Bundle getExtrasForCondition(@NonNull String conditionId,
                                               @Nullable String conditionDisplayName,
                                               @NonNull String source,
                                               boolean isFrom) {

        return getExtras(null, null, null, null, conditionId, null, null, null, null, conditionDisplayName, "browse_conditions", source, isFrom);
    }

    public static Bundle getExtrasForSize(@NonNull String sizeId,
                                          @Nullable String sizeDisplayName,
                                          @NonNull String source,
                                          boolean isFrom) {

        return getExtras(null, null, null, sizeId, null, null, null, null, null, sizeDisplayName, "browse_size", source, isFrom);
    }

    /**
     * boolean to check whether from home / drawer
     */
    public static Bundle getExtrasForCategory(@NonNull String categoryId,
                                              @Nullable String categoryDisplayName,
                                              @NonNull String source,
                                              boolean isFrom) {
        return getExtras(null, categoryId, null, null, null, null, null, null, null, categoryDisplayName, "browse_category", source, isFrom);
    }

    /**
     * Framework SearchView variant of setupSearchView with the same listeners and hint rule.
     * setIconifiedByDefault(false) keeps the field expanded instead of showing only an icon.
     */
    private void setupSearchViewSupport(@Nullable SearchView searchView) {
        if (searchView == null) {
            return;
        }

        searchView.setIconifiedByDefault(false);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                doSearchQuery(s, null, mSearchUrl, false);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (StringUtils.isNullOrEmpty(s)) {
                    setToolbarTitle(s);
                }
                return false;
            }
        });

        searchView.onActionViewExpanded();
        if (!isFromHome && StringUtils.isNullOrEmpty(mSearchQueryHint)) {
            mSearchQueryHint = "Search in " + mSearchTitle;
            setToolbarTitle("");
        } else {
            setToolbarTitle(mSearchTitle);
        }
        searchView.clearFocus();
    }

    /**
     * Reads filters from either the launch intent or the filter screen's result; the extras must
     * not be null. The icon turns active when either filter map is non-empty or a category id is
     * present. applyFilter is called even when every value is null.
     */
    private void searchFilterData(Intent intent) {

        Bundle extras = intent.getExtras();
        Map<String, List<String>> filters = (Map<String, List<String>>) extras.getSerializable("filters");
        Map<String, List<String>> metafilter = (Map<String, List<String>>) extras.getSerializable("selected_filters");
        String category_id = extras.getString("category_id");
        String responseUrl = extras.getString("response_url");

        if ((filters != null && filters.size() > 0)
                || (metafilter != null && metafilter.size() > 0)
                || category_id != null) {
            setColor = true;
            setFilterColor(true);
        }

        presenter.applyFilter(filters, metafilter, category_id, responseUrl);
    }

    private void doSearchQuery(String query, String searchId, String searchUrl,
                               boolean isAutoCorrect) {
        // Keeps the current tab so the pager rebuilt for the new query reopens it. Both callers
        // pass a null searchId and false for isAutoCorrect.
        mPreSelectedTabIndex = selectedTabPosition;
        presenter.setSearchQuery(query, searchId, searchUrl, isAutoCorrect);
    }


    @Override
    public void setUpViewPager(List<SearchTab> tabs, String exploreType, Map<String, String> params, String query) {
        // An empty tab list shows the error view and returns before the loading indicator is
        // turned on.
        if (ListUtils.isNullOrEmpty(tabs)) {
            Log.e(TAG, "Feed is not available");
            errorLayout.setVisibility(View.VISIBLE);
            mErrorView.setText(R.string.search_feed_error);
            return;
        }

        // A pager rebuilt for a new query or filter replaces the old adapter after clearing it.
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }

        mAdapter = new BasicFragmentStatePagerAdapter(getSupportFragmentManager());
        AppLog.d(TAG, "pre-state current tab id: " + currentTabId);

        showLoading(true);
        // From home, one fragment is created per tab whose hasValidType is true. Invalid tabs are
        // skipped, so a tab's adapter position can be lower than its index in tabs.
        if (isFromHome) {
            for (int i = 0; i < tabs.size(); i++) {
                SearchTab feedTab = tabs.get(i);
                if (feedTab.hasValidType()) {
                    if (i == 0) {
                        // The hint comes from the tab at list index 0, so if that tab is invalid
                        // no hint is set here.
                        mSearchQueryHint = "Search in " + feedTab.getTitle();
                    }


                    // After a process restore, the fragment saved under "tab_<id>" is given the
                    // fresh parameters.
                    if (savedInstance != null) {
                        Fragment fragment = getSupportFragmentManager().getFragment(savedInstance, "tab_" + feedTab.getId());

                        if (fragment != null && fragment instanceof SearchResultTabFeedFragment) {
                            AppLog.d(TAG, "loaded fragment from instance: " + feedTab.getId());
                            ((SearchResultTabFeedFragment) fragment).setParams(feedTab, source, params, query, isSearchQuerySet, exploreType, isFromHome);
                        }
                    }

                    SearchResultTabFeedFragment tabFeedFragment = SearchResultTabFeedFragment.newInstance(feedTab, source, params, query, isSearchQuerySet, exploreType, isFromHome);
                    tabFeedFragment.setTabId(feedTab.getId());
                    // Reacts only while the first tab is selected and the fragment reports filter
                    // data. It then shows the filter menu and stores the URLs that
                    // navigateToFilterView passes on.
                    tabFeedFragment.setCallback(new SearchResultTabFeedFragment.MetadataCallBack() {
                        @Override
                        public void setData(String url, String responseUrl, boolean isVisible) {
                            if (selectedTabPosition == 0 && isVisible) {
                                doAction = true;
                                hideKeyboard();
                                showMenuItem(isVisible);
                                filterUrl = url;
                                filterResponseUrl = responseUrl;
                            }
                        }
                    });
                    mAdapter.addFragment(tabFeedFragment, feedTab.getTitle());
                }
            }
        } else {
            // Outside the home flow, only the first tab is shown, and it becomes tabFragment for
            // reloadFragment.
            SearchTab feedTab = tabs.get(0);

            tabFragment = SearchResultTabFeedFragment.newInstance(feedTab, source, params, query, isSearchQuerySet, exploreType, isFromHome);
            tabFragment.setTabId(feedTab.getId());

            if (StringUtils.isNullOrEmpty(mSearchQueryHint)) {
                mSearchQueryHint = "Search in " + feedTab.getTitle();
            }
            tabFragment.setCallback(new SearchResultTabFeedFragment.MetadataCallBack() {
                @Override
                public void setData(String url, String responseUrl, boolean isVisible) {
                    if (selectedTabPosition == 0 && isVisible) {
                        doAction = true;
                        hideKeyboard();
                        showMenuItem(isVisible);
                        filterUrl = url;
                        filterResponseUrl = responseUrl;
                    }
                }
            });
            mAdapter.addFragment(tabFragment, feedTab.getTitle());
        }

        // Reached when every tab failed hasValidType.
        if (mAdapter.getCount() == 0) {
            Log.wtf(TAG, "What Happened man!");
            showLoading(false);
            errorLayout.setVisibility(View.VISIBLE);
            mErrorView.setText(R.string.search_feed_error);
            return;
        }

        mViewPager.setAdapter(mAdapter);
        // Reopens the tab saved before the search or filter, which is 0 on the first load.
        mViewPager.setCurrentItem(mPreSelectedTabIndex, true);
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.addOnPageChangeListener(new PagerScrollListener());

        // The page-change listener is added after setCurrentItem, so the first page's data load is
        // started directly.
        callFragmentLoad(mAdapter.getItem(0));
        isSearchQuerySet = false;

        // With one tab, the tab strip is hidden.
        if (mAdapter.getCount() == 1) {
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            mTabLayout.setupWithViewPager(mViewPager);
        }

        mTabLayout.setupWithViewPager(mViewPager);
        showLoading(false);


        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected fragment becomes tabFragment, so later reloadFragment calls refresh
                // the visible tab. The menu visibility and filter URLs follow that fragment.
                selectedTabPosition = tab.getPosition();
                mViewPager.setCurrentItem(tab.getPosition(), true);

                Fragment fragment = mAdapter.getItem(selectedTabPosition);

                if (fragment != null && fragment instanceof SearchResultsView) {
                    AppLog.d(TAG, "scroll to top called");
                    tabFragment = (SearchResultTabFeedFragment) fragment;
                    SearchResultsView resultsView = (SearchResultsView) fragment;
                    boolean isVisible = resultsView.isFilterable();
                    showMenuItem(isVisible);
                    if (StringUtils.isNullOrEmpty(mSearchQueryHint)) {
                        mSearchQueryHint = "Search in " + tab.getText();
                    }
                    setToolbarTitle(SearchResultTabActivity.this.mSearchTitle);
                    resultsView.isSearchable();
                    filterUrl = resultsView.getFilterUrl();
                    filterResponseUrl = resultsView.getResponseUrl();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clearing the hint lets the next selected tab set it from its own title, for
                // example "Search in Dresses".
                mSearchQueryHint = null;
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                // Ignores positions outside the adapter's range.
                if (position < 0 || position >= mAdapter.getCount()) {
                    return;
                }

                Fragment fragment = mAdapter.getItem(position);

                if (fragment != null && fragment instanceof SearchResultsView) {
                    AppLog.d(TAG, "scroll to top called");
                    SearchResultsView resultsView = (SearchResultsView) fragment;

                    // Reselecting a tab scrolls its list to the top and re-expands the app bar.
                    resultsView.scrollToTop(true);

                    if (mAppBarLayout != null) {
                        mAppBarLayout.setExpanded(true, true);
                    }
                } else {
                    AppLog.d(TAG, "fragment : " + fragment);
                }
            }
        });

        // The overscroll glow is kept below API 23 and turned off from API 23 up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mTabLayout.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        } else {
            mTabLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change re-expands a collapsed app bar so the toolbar and tabs are
                // visible again.
                if (mAppBarLayout != null) {
                    mAppBarLayout.setExpanded(true);
                }

                AppLog.d(TAG, "current selected tab id: " + currentTabId);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Refreshes tabFragment when it is set; otherwise it takes the fragment at the selected
     * position and keeps it for the next call.
     */
    @Override
    public void reloadFragment(Map<String, String> params, String query) {
        if (tabFragment != null) {
            tabFragment.refreshData(params, query, tabFragment, isSearchQuerySet);
        } else {
            Fragment fragment = mAdapter.getItem(selectedTabPosition);

            if (fragment != null && fragment instanceof SearchResultsView) {
                AppLog.d(TAG, "scroll to top called");
                tabFragment = (SearchResultTabFeedFragment) fragment;
                tabFragment.refreshData(params, query, tabFragment, isSearchQuerySet);
            }

        }
    }


    /**
     * Only SearchResultTabFeedFragment instances load data; other fragment types are ignored.
     */
    private void callFragmentLoad(Fragment fragment) {
        if (fragment instanceof SearchResultTabFeedFragment) {
            SearchResultTabFeedFragment feedFragment = (SearchResultTabFeedFragment) fragment;
            feedFragment.loadData();
        }
    }

    private void showLoading(boolean show) {
        mProgressBar.setVisibility(show
                ? View.VISIBLE
                : View.GONE);
    }


    /**
     * Starts each page's data load when that page is selected, so tabs other than the first load
     * only once opened.
     */
    private class PagerScrollListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Fragment fragment = mAdapter.getItem(position);

            if (fragment == null) {
                return;
            }

            callFragmentLoad(fragment);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // currentTabId is written back in onSaveInstanceState and otherwise only logged.
            currentTabId = savedInstanceState.getString("current_tab_id");

            HomeTabsFeed feed = savedInstanceState.getParcelable("saved_feed");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (currentTabId != null) {
            outState.putString("current_tab_id", currentTabId);
        }

        // Fragments are saved only when the presenter returns a feed. The key for adapter item i
        // uses the id of the feed's tab i, so the feed's tab list must line up with the adapter
        // and be at least as long.
        SearchProductsFeed tabsFeed = presenter.saveInstance();

        if (tabsFeed != null) {
            outState.putParcelable("saved_feed", tabsFeed);

            if (mAdapter != null) {
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    Fragment f = mAdapter.getItem(i);

                    // Fragments that are not attached cannot be stored by the fragment manager, so
                    // they are skipped.
                    if (f == null || !f.isAdded()) {
                        continue;
                    }
                    getSupportFragmentManager().putFragment(outState,
                            "tab_" + tabsFeed.getTabs().get(i).getId(), f);
                }
            }
        }
    }

    @Override
    public void navigateToFilterView(@Nullable String query, @Nullable String categoryId,
                                     @Nullable String sizeId, @Nullable String colorId,
                                     @Nullable String brandName,
                                     @Nullable Map<String, List<String>> filters,
                                     @Nullable Map<String, List<String>> selectedFilters,
                                     String sort) {
        // The collection-search flag is saved before leaving. The screen opens with the filter
        // URLs from the visible fragment, and its result returns under ACTIVITY_FILTER.
        preferenceHandler.saveCollectionSearch(true);
        startActivityForResult(FilterActivity2.getIntent(this, filterUrl,
                filterResponseUrl, query, categoryId, sizeId,
                colorId, brandName, filters, selectedFilters, sort, isFromHome)
                , ACTIVITY_FILTER);
    }


    @Override
    public void setQueryHint(String queryHint) {
        // Only stored; the hint is shown the next time setToolbarTitle gets an empty title.
        this.mSearchQueryHint = queryHint;
    }

    /**
     * Read from the "search_query" extra and passed with every submitted query.
     */
    private String mSearchUrl;


    @Override
    public void setToolbarTitle(CharSequence title) {
        // A non-empty title is stored and placed in the search view as text without submitting it.
        // An empty title shows the hint instead, if there is one. Example: setToolbarTitle("")
        // with the hint "Search in Bags" shows that hint.
        if (!StringUtils.isNullOrEmpty(title)) {
            mSearchTitle = title.toString();
            if (mSearchViewSupport != null) {
                mSearchViewSupport.setQuery(mSearchTitle, false);
            } else if (mSearchView != null) {
                mSearchView.setQuery(mSearchTitle, false);
            }
        } else if ((mSearchViewSupport != null && (!StringUtils.isNullOrEmpty(mSearchQueryHint)))) {
            mSearchViewSupport.setQueryHint(mSearchQueryHint);
        } else if (mSearchView != null && (!StringUtils.isNullOrEmpty(mSearchQueryHint))) {
            mSearchView.setQueryHint(mSearchQueryHint);
        }
    }


    @Override
    protected void onDestroy() {
        // Detaches the presenter and clears the adapter before the activity is torn down.
        presenter.detachView();

        if (mAdapter != null) {
            mAdapter.clear();
        }

        super.onDestroy();
    }

    private void setFilterColor(boolean setColor) {
        if (setColor) {
            if (drawableMenu != null) {
                // mutate stops the tint from changing other users of the same drawable. With no
                // drawable yet the call does nothing, and onCreateOptionsMenu applies the stored
                // setColor later.
                drawableMenu.mutate();
                drawableMenu.setColorFilter(getResources().getColor(R.color.filter_category_active_color), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            if (drawableMenu != null) {
                drawableMenu.mutate();
                drawableMenu.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A query returned from search is handed to the presenter.
        if (requestCode == ACTIVITY_SEARCH && resultCode == RESULT_OK) {
            if (data != null) {
                String query = data.getStringExtra("query");

                if (presenter != null) {
                    presenter.setQuery(query);
                }
            }
        } else if (requestCode == ACTIVITY_FILTER) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (presenter != null) {
                        // The tint is reset first, then searchFilterData or sortSearch set it
                        // again if the result holds active filters or a sort.
                        setFilterColor(false);
                        searchFilterData(data);
                        String filterResponse = data.getStringExtra("response_url");
                        String sort = data.getStringExtra("sort");
                        if (sort != null) {
                            if (presenter != null) {
                                sortSearch(data.getStringExtra("sort"), filterResponse);
                            }
                        }
                    }
                }
            } else if (resultCode == FilterContract.RESULT_FILTER_CLEARED) {
                if (presenter != null) {
                    presenter.clearFilter();
                }
            }
        } else if (resultCode == RESULT_DESTROY) {
            finish();
        }
    }
}
