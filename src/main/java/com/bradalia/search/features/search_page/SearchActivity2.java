/*
 * Shows a search box in the toolbar with a suggestions fragment below it. It sends a typed query,
 * or a picked suggestion, on to a results screen, a people list, a product list or a category
 * list. onCreate injects the suggestion API, picks a layout by SDK level, reads the intent extras
 * into flags, sets up the toolbar search view, and then adds the fragment, configured from those
 * flags and saved preferences. Typed text goes from whichever search view exists to the fragment's
 * onQueryChanged, and picks come back through onSearchSuggestionSelected. Product searches are
 * saved to recent suggestions when the preference allows, then either returned to the caller or
 * opened in SearchResultTabActivity, and this screen finishes in both cases.
 */
package com.bradalia.search.features.search_page;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.category.CategoryListActivity;
import com.bradalia.profile.features.feed.ClosetItemsListActivity;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.search.features.search_page.dagger.DaggerSearchSuggestionComponent;
import com.bradalia.search.features.search_page.dagger.SearchSuggestionModule;
import com.bradalia.search.features.users.PeopleListActivity;
import com.bradalia.search.models.SearchSuggestionItem;
import com.bradalia.search.models.api.SuggestionApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import javax.inject.Inject;

public class SearchActivity2 extends BaseActivity implements SearchSuggestionActivityView {

    private static final String TAG = "SearchActivity2";
    /**
     * Keys read from the launching intent in onCreate. A missing key keeps the field's initial
     * value, except the type-ahead URL, which falls back to "feeds/type_ahead".
     */
    public static final String EXTRA_SEND_RESULT = "send_result";
    public static final String EXTRA_RECENT_SEARCH = "search_recent";
    public static final String EXTRA_SEARCH_TITLE = "search_title";
    public static final String EXTRA_SHOW_SUGGESTIONS = "show_suggestions";
    public static final String EXTRA_TYPE_AHEAD_URL = "type_ahead_url";
    public static final String EXTRA_IS_PROFILE = "isProfile";

    /**
     * Its value becomes mSearchUrl. That URL is sent with every typed query and with old queries
     * that have no URL of their own.
     */
    public static final String EXTRA_SEARCH_URL = "search_query";

    /**
     * getIntent stores its key_from argument under this key. It is read into isFromHome, which
     * chooses the hint text and is passed on as "is_from".
     */
    public static final String KEY_FROM = "key_from";

    private String mSearchTitle = "Search";
    /**
     * When true, searches are returned to the caller with setResult instead of opening the results
     * screen, and the fragment is told to hide categories, user behaviour and trendings.
     */
    private boolean sendBackResult = false;
    /**
     * Recent-only mode hides the same fragment sections as sendBackResult, but results still open
     * the results screen.
     */
    private boolean showRecentSearchOnly = false;
    /**
     * When false, typed text is not forwarded to the suggestions fragment, although submitting
     * still searches.
     */
    private boolean showSearchSuggestions = true;
    private boolean isProfile = false;
    /**
     * Passed to the fragment, and also gates the people-query header branch in
     * onSearchSuggestionSelected.
     */
    private boolean showSearchInPeople = false;
    private boolean isFromHome;

    private String mSearchUrl;


    /**
     * Handed to SearchSuggestionsFragment.newInstance together with suggestionApi.
     */
    private String typeAheadUrl;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * setupToolbar sets only one of these two. The support-library type is used on Lollipop and
     * later, and the platform type below it. The other stays null, so its setup method returns at
     * once.
     */
    SearchView searchView;
    android.widget.SearchView searchViewSupport;

    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    private SearchSuggestionsFragment mSuggestionsFragment;
    private PreferenceHandler preferenceHandler;
    /**
     * Hint shown in the search box and sent on as "hint_text". It is the saved search text (or a
     * default string) when the screen was opened from home, and mSearchTitle otherwise.
     */
    private String mSearchText;

    /**
     * Request code for the category list, matched again in onActivityResult.
     */
    public static final int ACTIVITY_CATEGORY = 81;

    /**
     * Filled by the Dagger component at the start of onCreate. It must be set before
     * setupSearchSuggestionFragment passes it to the fragment.
     */
    @Inject
    SuggestionApi suggestionApi;

    /**
     * True below API 21. It decides both the layout and the SearchView type that is looked up, so
     * the two choices always agree.
     */
    private static boolean isSupport() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Puts only the source and the from-home flag into the intent. Every other extra keeps its
     * default, so suggestions are shown and results open a new screen.
     */
    public static Intent getIntent(@NonNull Context context, @NonNull String source, boolean key_from) {
        Intent intent = new Intent(context, SearchActivity2.class);
        intent.putExtra("source", source);
        intent.putExtra(SearchActivity2.KEY_FROM, key_from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so that suggestionApi is ready when the fragment is built at the
        // end of onCreate.
        DaggerSearchSuggestionComponent.builder()
                .bradaliaComponent(BradaliaApp.get(this).bradaliaComponent())
                .searchSuggestionModule(new SearchSuggestionModule())
                .build()
                .inject(this);
        preferenceHandler = PreferenceHandler.getInstance();
        // Both layouts must contain toolbar, fragment_container and search_view. The older-SDK
        // layout has to hold a platform SearchView, because setupToolbar casts to that type.
        if (isSupport()) {
            setContentView(R.layout.activity_search2_layout_support);
        } else {
            setContentView(R.layout.activity_search2_layout);
        }

        // Binding must follow setContentView. It throws if the toolbar or fragment container is
        // missing, and setupToolbar uses mToolbar straight away.
        ButterKnife.bind(this);

        Bundle args = getIntent().getExtras();
        // Without extras, every flag keeps its initial value.
        if (args != null) {
            sendBackResult = args.getBoolean(EXTRA_SEND_RESULT, false);
            showRecentSearchOnly = args.getBoolean(EXTRA_RECENT_SEARCH, false);
            mSearchTitle = args.getString(EXTRA_SEARCH_TITLE, this.mSearchTitle);
            showSearchSuggestions = args.getBoolean(EXTRA_SHOW_SUGGESTIONS, true);
            mSearchUrl = args.getString(EXTRA_SEARCH_URL, null);
            isProfile = args.getBoolean(EXTRA_IS_PROFILE, false);
            typeAheadUrl = args.getString(EXTRA_TYPE_AHEAD_URL, "feeds/type_ahead");
            isFromHome = args.getBoolean(KEY_FROM, false);

        }

        // Example: opened from home with no saved text, the hint is the
        // search_for_products_brands_people string. From anywhere else it is the title extra, or
        // "Search" when that extra is absent.
        mSearchText = StringUtils.isNullOrEmpty(preferenceHandler.getSearchText()) ? getString(R.string.search_for_products_brands_people) : preferenceHandler.getSearchText();
        mSearchText = isFromHome ? mSearchText : mSearchTitle;

        // The toolbar comes first because it reads mSearchText. The fragment needs suggestionApi
        // and the flags parsed above.
        setupToolbar();

        setupSearchSuggestionFragment();
    }

    private void setupToolbar() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The up arrow acts like the back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A view of the other type under search_view would throw ClassCastException here.
        if (!isSupport()) {
            searchView = (SearchView) findViewById(R.id.search_view);
        } else {
            searchViewSupport = (android.widget.SearchView) findViewById(R.id.search_view);
        }

        // Both calls run; the one given a null field does nothing.
        setupSearchViewSupport(searchViewSupport);

        setupSearchView(searchView);


    }

    private void setupSearchSuggestionFragment() {
        mSuggestionsFragment = SearchSuggestionsFragment.newInstance(suggestionApi, typeAheadUrl, showSearchInPeople);

        Bundle bundle = new Bundle();
        // User behaviour shows only when history saving is on and results are not being sent back.
        // Recent searches follow the save-search preference.
        bundle.putBoolean("show_user_behavior", (preferenceHandler.isSaveHistoryEnabled() && !sendBackResult));
        bundle.putBoolean("show_recent_searches", preferenceHandler.isSaveSearchEnabled());

        // The later puts overwrite earlier ones. For example, with history on and
        // showRecentSearchOnly true, show_user_behavior is first put true and then replaced with
        // false.
        if (sendBackResult) {
            bundle.putBoolean("show_categories", false);
            bundle.putBoolean("show_user_behavior", false);
            bundle.putBoolean("show_trendings", false);
        }

        if (showRecentSearchOnly) {
            bundle.putBoolean("show_categories", false);
            bundle.putBoolean("show_user_behavior", false);
            bundle.putBoolean("show_trendings", false);
        }

        mSuggestionsFragment.setArguments(bundle);

        // Slide comes from android.transition, which exists only from API 21, hence the version
        // check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mSuggestionsFragment.setEnterTransition(new Slide(Gravity.TOP));
            mSuggestionsFragment.setExitTransition(new Slide(Gravity.TOP));
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace leaves a single suggestions fragment in the container, even when onCreate runs
        // again after recreation.
        fragmentTransaction.replace(R.id.fragment_container, mSuggestionsFragment);
        fragmentTransaction.commit();
    }

    /*
     * Sets up the SearchView to act as per the intents and behaviour required
     */
    private void setupSearchView(@Nullable SearchView searchView) {
        // Only one of the two search views exists, so the other setup call lands here.
        if (searchView == null) {
            return;
        }

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false keeps SearchView's default close behaviour.
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(@NonNull String query) {
                doSearchQuery(query, null, mSearchUrl, false);
                // Returning false lets the SearchView also run its default submit action after the
                // search starts.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change, including the empty string after clearing, reaches the fragment
                // only when suggestions are enabled.
                if (showSearchSuggestions && mSuggestionsFragment != null) {
                    mSuggestionsFragment.onQueryChanged(newText);
                }

                return false;
            }
        });

        // Expands the view so the text field is open as soon as the screen appears.
        searchView.onActionViewExpanded();

        searchView.setQueryHint(mSearchText);
    }

    private void setupSearchViewSupport(@Nullable android.widget.SearchView searchView) {
        if (searchView == null) {
            return;
        }

        // Keeps the platform view expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);

        searchView.setOnCloseListener(new android.widget.SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });

        searchView.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                doSearchQuery(query, null, mSearchUrl, false);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (showSearchSuggestions && mSuggestionsFragment != null) {
                    mSuggestionsFragment.onQueryChanged(newText);
                }

                return false;
            }
        });

        searchView.onActionViewExpanded();

        searchView.setQueryHint(mSearchText);
    }

    //Performs different actions based on data in SearchSuggestionItem
    @Override
    public void onSearchSuggestionSelected(SearchSuggestionItem item) {
        // Null items are ignored, and types with no branch here (such as plain headers) do
        // nothing.
        if (item != null) {
            if (item.getType() == SearchSuggestionItem.TYPE_SUGGESTED_CATEGORY) {
                openCategoryList();
            } else if (item.getType() == SearchSuggestionItem.TYPE_OLD_QUERY) {
                // An old query saved without a URL falls back to mSearchUrl from the launching
                // intent.
                if (StringUtils.isNullOrEmpty(item.url)) {
                    doSearchQuery(item.getTitle(), item.categoryId, mSearchUrl, false);
                } else {
                    doSearchQuery(item.getTitle(), item.categoryId, item.url, false);
                }
            } else if (item.getType() == SearchSuggestionItem.TYPE_OLD_USER_QUERY) {
                doUserQuery(item.getTitle());
            } else if (item.getType() == SearchSuggestionItem.TYPE_USER_QUERY_HEADER && showSearchInPeople) {
                doUserQuery(item.getTitle());
            } else if (item.getType() == SearchSuggestionItem.TYPE_RECENT_PRODUCTS) {
                navigateToRecentProducts();
            } else if (item.getType() == SearchSuggestionItem.TYPE_LIKED_PRODUCTS) {
                navigateToLikedProducts();
            } else if (item.getType() == SearchSuggestionItem.TYPE_TRENDING_PRODUCTS) {
                // Trending picks pass isAutoComplete as true, which travels on as the "trending"
                // extra. Suggested products pass false.
                doSearchQuery(item.getTitle(), item.categoryId, item.url, true);
            } else if (item.getType() == SearchSuggestionItem.TYPE_SUGGESTED_PRODUCTS) {
                doSearchQuery(item.getTitle(), item.categoryId, item.url, false);
            }
        }
    }

    /*
     * Saves the query into recent searches if enabled and propagates the results
     */
    private void doSearchQuery(String query, String categoryId, String url, boolean isAutoComplete) {
        if (preferenceHandler.isSaveSearchEnabled()) {
            // The second argument is stored as the suggestion's second line, tagging the entry as
            // a product search.
            saveQueryToRecent(query, "search_query");
        }
        // Runs whether or not saving is enabled.
        propagateSearchResults(query, categoryId, url, isAutoComplete);
    }

    /**
     * The authority string must match a declared SearchRecentSuggestionsProvider set up with the
     * same mode, or the save fails.
     */
    private void saveQueryToRecent(String query, String type) {
        // mode 3: the query and a second line are stored
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                getString(R.string.search_provider),
                3);

        suggestions.saveRecentQuery(query, type);
    }

    /*
     * Saves a people query into recent searches if enabled and opens the people results
     */
    private void doUserQuery(String query) {
        if (preferenceHandler.isSaveSearchEnabled()) {
            saveQueryToRecent(query, "user_query");
        }
        propagateUserSearchResults(query);
    }

    private void navigateToLikedProducts() {
        // Logged-out users are sent to the forced login flow and no list opens. The
        // recent-products path below has no such check.
        if (!preferenceHandler.isUserLoggedIn()){
            navigateToForcedLogin(5);
            return;
        }

        Intent intent = ClosetItemsListActivity.getIntent(this, 3,
                preferenceHandler.getUserId(), "Your Liked Products", "search");
        startActivity(intent);
    }

    private void navigateToRecentProducts() {
        Intent intent = ClosetItemsListActivity.getIntent(this, 7,
                preferenceHandler.getUserId(), "Recently Viewed Products", "search");
        startActivity(intent);
    }

    /*
     * Called when search results are needed to be displayed
     * Either sends the query back as the result or starts SearchResultTabActivity
     */
    private void propagateSearchResults(String query, String categoryId, String url, boolean isAutoComplete) {

        // In both branches the query, URL, trending flag, origin and hint are handed on, and this
        // screen then finishes.
        if (sendBackResult) {

            Bundle bundle = new Bundle();
            bundle.putString("query", query);
            bundle.putString("uri", url);
            bundle.putString("source", "search");
            // A null category is left out of the result bundle, whereas the results-screen intent
            // below always puts it.
            if (categoryId != null) {
                bundle.putString("category_id", categoryId);
            }
            bundle.putBoolean("trending", isAutoComplete);

            bundle.putBoolean("is_from", isFromHome);
            bundle.putString("hint_text", mSearchText);
            Intent resultIntent = new Intent();
            resultIntent.putExtras(bundle);

            // The result must be set before finishing, so that the caller receives RESULT_OK
            // together with these extras.
            setResult(RESULT_OK, resultIntent);

            supportFinishAfterTransition();
        } else {

            Intent intent = new Intent(this, SearchResultTabActivity.class);
            intent.putExtra("query", query);
            intent.putExtra("uri", url);
            // The same URL is sent under both "uri" and "search_query".
            intent.putExtra("search_query", url);

            intent.putExtra("source", "search");
            intent.putExtra("category_id", categoryId);
            intent.putExtra("trending", isAutoComplete);
            intent.putExtra("is_from", isFromHome);
            intent.putExtra("hint_text", mSearchText);

            startActivity(intent);

            // Finishing here means that back from the results screen skips this search screen.
            supportFinishAfterTransition();
        }
    }

    private void openCategoryList() {
        Intent intent = CategoryListActivity.getIntent(this, "search", true, false, false);
        // Started for a result so that onActivityResult can react to a chosen category.
        startActivityForResult(intent, ACTIVITY_CATEGORY);
    }

    /**
     * Builds the title from the raw query. For example, a query of shoes becomes Search "shoes" in
     * People. This screen stays open underneath.
     */
    private void propagateUserSearchResults(String query) {
        Intent intent = new Intent(this, PeopleListActivity.class);
        intent.putExtra("query", query);
        intent.putExtra("title", "Search \"" + query + "\" in People");
        intent.putExtra("feed_type", PeopleListActivity.FEED_SEARCH);
        intent.putExtra("user_id", PreferenceHandler.getInstance().getUserId());
        intent.putExtra("query", query);

        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful category pick sets RESULT_DESTROY as this screen's result without finishing
        // it. The value stays until another setResult replaces it, as propagateSearchResults does
        // when sending a result back.
        if (resultCode == RESULT_OK && requestCode == ACTIVITY_CATEGORY) {
            setResult(SearchResultTabActivity.RESULT_DESTROY);
        }
    }
}
