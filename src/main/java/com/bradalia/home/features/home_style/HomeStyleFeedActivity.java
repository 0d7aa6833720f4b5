/*
 * Shows a single product feed opened from a deep link: the intent's data uri supplies the feed
 * url, title, tab type and toolbar setting, and a HomeTabFeedFragment renders the feed in the
 * fragment container. Loading is posted from onCreate and deferred while the activity is paused,
 * with onResume retrying it through the didntLoadBecausePaused flag. Once the fragment reports
 * through its sort callback that the feed is sortable, the stored filter urls reveal the filter
 * menu group. That group opens FilterActivity2 and closes this screen, while the search action
 * opens SearchActivity2 with the stored type-ahead url and filter response.
 */
package com.bradalia.home.features.home_style;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.home.features.home_page.sections.HomeTabFeedFragment;
import com.bradalia.home.models.HomeTab;
import com.bradalia.search.features.filter.FilterActivity2;
import com.bradalia.search.features.search_page.SearchActivity2;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeStyleFeedActivity extends BaseActivity {

    private static final String TAG = "HomeStyleFeedActivity";
    /**
     * Used both as the transaction tag when the fragment is added and as the key under which it is
     * saved to and read back from the instance state bundle.
     */
    private static final String FRAGMENT_TAG = "homestyle_fragment";
    private Menu mMenu;


    public static final String EXTRA_URI = "uri";
    public static final String EXTRA_SHOW_TOOLBAR = "show_toolbar";
    /**
     * Sort value handed to the filter screen when it is opened from the toolbar filter button.
     */
    private final String SORT_NONE = "0";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.appbar)
    AppBarLayout appbarLayout;

    private Fragment tabFragment;
    /**
     * Starts true so that a load requested before the first onResume is deferred rather than run
     * on an activity that is not yet resumed.
     */
    private boolean isPaused = true;
    /**
     * Set when initializeFragment stops early because the activity was paused; onResume checks it
     * to run the load again.
     */
    private boolean didntLoadBecausePaused = false;
    /**
     * Points at the same fragment as tabFragment once added; this typed reference is the one given
     * the sort callback.
     */
    private HomeTabFeedFragment fragment;
    private PreferenceHandler preferenceHandler;
    /**
     * These three urls are filled in by the sort callback and read by the filter and search
     * actions; they stay null until the fragment reports them.
     */
    private String urlFilter;
    private String urlFilterResponse;
    private String typeAheadUrl;
    /**
     * Action view of the filter menu item, null until onCreateOptionsMenu runs; it anchors the
     * filter tooltip.
     */
    @Nullable private View filterView;
    private CoordinatorLayout root;
    private FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_style_feed_layout);
        ButterKnife.bind(this);
        appbarLayout.setExpanded(false);
        root = (CoordinatorLayout) findViewById(R.id.root);
        frameLayout = (FrameLayout) findViewById(R.id.fragment_container);
        preferenceHandler = PreferenceHandler.getInstance();

        // The load is posted 90 ms later instead of run inline, so it usually runs after onResume
        // has cleared isPaused; savedInstanceState is captured so a restored fragment can be
        // reused.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initializeFragment(getIntent().getData(), savedInstanceState);
            }
        }, 90L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Retries a load that was skipped while paused, passing no saved state, so this path
        // always builds a new fragment.
        if(didntLoadBecausePaused) {
            initializeFragment(getIntent().getData(), null);
        }

        // The campaign preference is cleared on every resume and set again only when the intent
        // carries a non-null campaign extra.
        preferenceHandler.resetCampaign();
        if(getIntent().getExtras() != null) {
            String campaign = getIntent().getExtras().getString("campaign", null);
            if(campaign != null) {
                preferenceHandler.setCampaign(campaign);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(tabFragment != null) {
            getSupportFragmentManager().putFragment(outState, FRAGMENT_TAG, tabFragment);
        }
    }

    public void onFilterClicked() {
        String category = toolbar.getTitle() != null ? toolbar.getTitle().toString() : null;
        navigateToFilterView(urlFilter, urlFilterResponse, category, null, null, null,
                null, null, null, SORT_NONE);
    }

    public void navigateToFilterView(@NonNull String url, @NonNull String urlResponse,
                                     @Nullable String title, @Nullable String subtitle,
                                     @Nullable String sizeFilter, @Nullable String colorFilter,
                                     @Nullable String priceFilter, @Nullable Map<String, List<String>> filters,
                                     @Nullable Map<String, List<String>> localFilters, String filterSort) {
        // Sets fromSearch to false and marks a collection search in preferences before switching
        // screens; finish() then removes this activity, so the filter screen replaces it instead
        // of stacking on top.
        fromSearch = false;
        preferenceHandler.saveCollectionSearch(true);
        startActivity(FilterActivity2.getIntent(this, url, urlResponse, null, subtitle, sizeFilter,
                colorFilter, priceFilter, filters, localFilters, filterSort, false));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                supportFinishAfterTransition();
            }
        });
    }

    private void onFatalError() {
        // Reached when the deep link has no data or no url; the activity closes itself after a 100
        // ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                supportFinishAfterTransition();
            }
        }, 100L);
    }

    private void initializeFragment(@Nullable Uri uriData, @Nullable Bundle savedInstanceState) {
        // Cleared on entry so that onResume retries only while the most recent call was the one
        // skipped for being paused.
        didntLoadBecausePaused = false;
        if(uriData == null) {
            onFatalError();
            return;
        }

        String title = "Products";
        if(uriData.getQueryParameter("title") != null) {
            title = uriData.getQueryParameter("title");
        }
        boolean showToolbar = uriData.getBooleanQueryParameter(EXTRA_SHOW_TOOLBAR, true);
        String url;

        url = uriData.getQueryParameter("url");
        Set<String> queryParamsSet = uriData.getQueryParameterNames();
        // Append every other query parameter of the deep link to the feed url
        if(url != null && queryParamsSet != null) {
            for (String param : queryParamsSet) {
                String value = uriData.getQueryParameter(param);
                if(param.equals("url") || param.equals("title")) {
                    //do nothing
                } else {
                    if(url.contains("?")) {
                        url += "&";
                    } else {
                        url += "?";
                    }
                    url += param + "=" + Uri.encode(value);
                }
            }
        }

        // A missing or empty tab_type falls back to tabs, which is then passed as both type
        // arguments of the new HomeTab.
        String type = uriData.getQueryParameter("tab_type");
        if(StringUtils.isNullOrEmpty(type)) {
            type = "tabs";
        }

        Intent intent = getIntent();
        String source = null;
        String campaign = null;
        if(intent != null) {
            source = getIntent().getStringExtra("source");
            campaign = getIntent().getStringExtra("campaign");
        }

        if(source == null) {
            source = "unknown";
        }

        // Checked after parsing, so both a missing data uri and a missing url close the screen
        // through onFatalError.
        if(url == null) {
            onFatalError();
            return;
        }

        // The pause check follows the fatal checks, so a deferral is only recorded for a link with
        // a usable url; onResume then repeats the whole parsing.
        if(isPaused) {
            didntLoadBecausePaused = true;
            return;
        }

        Log.i(TAG, "url: " + url);


        if(preferenceHandler != null) {
            preferenceHandler.saveSearchUrl(url);
        }

        // The converted title is what both the toolbar and the new HomeTab receive, since the tab
        // is built further down.
        title = StringUtils.convertUnderscoreToSpaces(title);
        toolbar.setTitle(title);
        setupToolbar();

        // A restored fragment is re-added and gets the same sort callback as a new one.
        HomeTabFeedFragment restoredFragment = null;
        // Only a saved fragment that is a HomeTabFeedFragment is reused; anything else leads to a
        // new one built from the parsed tab values.
        if(savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().getFragment(savedInstanceState, FRAGMENT_TAG);
            if (fragment instanceof HomeTabFeedFragment) {
                restoredFragment = (HomeTabFeedFragment) fragment;
            }
        }

        fragment = restoredFragment != null ? restoredFragment : HomeTabFeedFragment.newInstance(new HomeTab(title,
                        title, 1, url, type, campaign, type), source, campaign);
        addFragment(fragment, showToolbar);

        fragment.setSortCallBack(new HomeTabFeedFragment.SortCallBack() {
            @Override
            public void onSortable(boolean showSort, boolean showDateSort, boolean isFetchLocation,
                                   String urlFilter, boolean showButton, String urlFilterResponse, String typeAheadUrl) {
                // Filter urls are stored only when sorting is offered and both urls are non-empty;
                // when sorting is off, a non-empty filter response is still kept for the search
                // screen.
                if(showSort && !StringUtils.isNullOrEmpty(urlFilter) 
                        && !StringUtils.isNullOrEmpty(urlFilterResponse)) {
                    HomeStyleFeedActivity.this.urlFilter = urlFilter;
                    HomeStyleFeedActivity.this.urlFilterResponse = urlFilterResponse;
                    HomeStyleFeedActivity.this.typeAheadUrl = typeAheadUrl;
                    HomeStyleFeedActivity.this.urlFilterResponse = urlFilterResponse;

                } else if (!showSort && !StringUtils.isNullOrEmpty(urlFilterResponse)) {
                    HomeStyleFeedActivity.this.urlFilterResponse = urlFilterResponse;
                }

                // The menu group is shown only when sortable and the filter urls were stored.
                showMenuItem(showSort && !StringUtils.isNullOrEmpty(urlFilter)
                        && !StringUtils.isNullOrEmpty(urlFilterResponse));
            }
        });
    }

    /**
     * Showing the group also shows the search_filter tooltip anchored on filterView; before the
     * menu exists, only the tooltip call is made.
     */
    private void showMenuItem(boolean value) {
        if (value) {
            showTooltip("search_filter", filterView, root);
        }

        if(mMenu != null)
            mMenu.setGroupVisible(R.id.main_menu_group, value);
    }

    /**
     * replace swaps out any fragment already in the container, and the reference kept in
     * tabFragment lets onSaveInstanceState store it under FRAGMENT_TAG.
     */
    private void addFragment(@NonNull Fragment fragment, boolean showToolbar) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, FRAGMENT_TAG);
        transaction.commit();
        AppLog.d(TAG, "called commit");
        // The app bar, collapsed in onCreate, is expanded only when the link's show_toolbar
        // parameter is true or absent.
        appbarLayout.setExpanded(showToolbar);
        this.tabFragment = fragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_2, menu);
        // The filter item's action view is both the tooltip anchor and, cast to ImageView, the
        // click target that calls onFilterClicked, so the menu layout must give this item an
        // ImageView action view.
        filterView = MenuItemCompat.getActionView(menu.findItem(R.id.action_filter_sort_new));
        ImageView actionImage = (ImageView) menu.findItem(R.id.action_filter_sort_new).getActionView();
        actionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("image button clicked");
                onFilterClicked();
            }
        });

        mMenu = menu;
        // The filter group starts hidden until the sort callback reports usable filter urls.
        showMenuItem(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if(id == R.id.action_search) {
            showSearchView();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    private void showSearchView() {
        preferenceHandler.saveCollectionSearch(true);

        Intent intent = new Intent(this, SearchActivity2.class);
        intent.putExtra("send_result", true);
        // The search title becomes "Search in" followed by the toolbar title, or just "Search"
        // when the title is empty.
        intent.putExtra("search_title", StringUtils.isNullOrEmpty(toolbar.getTitle()) ?
                "Search" : "Search in " + toolbar.getTitle());
        intent.putExtra("send_result", false);
        intent.putExtra("search_recent", true);
        // The filter response is sent as the search query and is null if the sort callback has not
        // stored one yet.
        intent.putExtra("search_query", urlFilterResponse);
        intent.putExtra("type_ahead_url", typeAheadUrl);
        intent.putExtra("key_from", false);
        startActivity(intent);
    }
}
