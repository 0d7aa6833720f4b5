/*
 * Shows a tabbed screen whose tabs come from a server list. onCreate binds views, builds the
 * Dagger component, folds deep-link query params into the intent extras, then asks the presenter
 * to load the tab URL. The presenter answers through the FreestyleTabView callbacks; setupTabs
 * creates one FreestyleTabFeedFragment per tab, and each fragment reports its search and filter
 * settings, which the presenter stores per tab id. The options menu reads the current fragment to
 * show or hide search and filter, and those items open search or filter screens using the stored
 * settings.
 */
package com.bradalia.freestyle_tab;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.BasicFragmentStatePagerAdapter;
import com.bradalia.freestyle_tab.dagger.DaggerFreestyleTabComponent;
import com.bradalia.freestyle_tab.dagger.FreestyleTabViewModule;
import com.bradalia.freestyle_tab.models.FreestyleTab;
import com.bradalia.freestyle_tab.models.FreestyleTabResponse;
import com.bradalia.freestyle_tab.models.api.dagger.FreestyleTabApiModule;
import com.bradalia.freestyle_tab.presenter.FreestyleTabPresenter;
import com.bradalia.home.features.home_page.sections.HomeTabFeedFragment;
import com.bradalia.home.models.HomeTab;
import com.bradalia.profile.features.my_profile.closet.models.SearchFilterModel;
import com.bradalia.search.features.filter.FilterActivity2;
import com.bradalia.search.features.search_page.SearchActivity2;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FreeStyleWithTabActivity extends BaseActivity
        implements TabLayout.OnTabSelectedListener, FreestyleTabView {

    @Inject FreestyleTabPresenter presenter;
    private BasicFragmentStatePagerAdapter mAdapter;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.tabs) TabLayout tabLayout;
    @BindView(R.id.error_layout) LinearLayout errorLayout;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.progress_text) TextView progressText;
    @BindView(R.id.retry_button) Button retryButton;
    /**
     * Server tab list; null until a successful response, and its index order matches the pager's
     * page order.
     */
    List<FreestyleTab> tabs;
    /**
     * Either "dark", the default, or "light"; set only from a deep link and read when the menu is
     * prepared.
     */
    private String theme= "dark";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_free_style_with_tab);

        // Views must be bound before injectDeepLink, which recolors the toolbar and tab layout.
        ButterKnife.bind(this);

        // Injection must precede attachPresenter, which calls presenter.loadData.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());

        Intent thisIntent = getIntent();

        if (thisIntent != null) {
            injectDeepLink(thisIntent);
        }

        // Without extras an empty Bundle is used, so attachPresenter falls back to its defaults.
        Bundle extras = thisIntent.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }

        attachPresenter(extras);
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerFreestyleTabComponent
                .builder()
                .bradaliaComponent(bradaliaComponent)
                .freestyleTabViewModule(new FreestyleTabViewModule(this))
                .freestyleTabApiModule(new FreestyleTabApiModule())
                .build()
                .inject(this);
    }

    /**
     * Copies title and tab_url from the deep link's query into the intent extras so onCreate reads
     * them as it would for a normal launch; empty values are not copied, leaving any existing
     * extra in place.
     */
    private void injectDeepLink(Intent intent) {
        Uri deeplinkUri = intent.getData();
        if (deeplinkUri != null) {
            String title = deeplinkUri.getQueryParameter("title");
            String tab_url = deeplinkUri.getQueryParameter("tab_url");
            // This local theme shadows the field; only the value "light", in any letter case,
            // changes the field.
            String theme = deeplinkUri.getQueryParameter("color_theme");

            if (!StringUtils.isNullOrEmpty(title)) {
                intent.putExtra("title", title);
            }

            if (!StringUtils.isNullOrEmpty(tab_url)) {
                intent.putExtra("tab_url", tab_url);
            }

            if (!StringUtils.isNullOrEmpty(theme) && theme.equalsIgnoreCase("light")) {
                this.theme="light";
                // Rebuilding the menu lets onPrepareOptionsMenu swap in the black search and
                // filter icons.
                invalidateOptionsMenu();
                mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_button_black));
                mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
                mToolbar.setTitleTextColor(getResources().getColor(R.color.black_87_percent));
                tabLayout.setBackgroundColor(getResources().getColor(R.color.white));
                tabLayout.setTabTextColors(getResources().getColor(R.color.black_80_percent),
                        getResources().getColor(R.color.black_87_percent));
            }
        }
    }

    /**
     * Sets the toolbar as the action bar with an up arrow, titles it from the extras or with an
     * empty string, and loads "/tabs" when no tab_url was given.
     */
    private void attachPresenter(@NonNull Bundle args) {
        String title = args.getString("title", "");

        setSupportActionBar(mToolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        String url = args.getString("tab_url", "/tabs");
        presenter.loadData(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.freestyle_tab_menu, menu);

        return true;
    }

    /**
     * Only the error layout is shown; the progress views are left as they are.
     */
    @Override
    public void onError(String msg) {
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the pager and tabs while loading so old pages do not sit under the progress text.
     */
    @Override
    public void showProgressDialog(String message) {
        errorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        progressText.setText(message);
        mViewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    public void showToast(int msgId) {

    }

    @Override
    public void hideProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Makes the pager and tabs visible first, then builds the pages. A failed response or one with
     * null data keeps any earlier tabs; with none at all the method returns and the pager has no
     * adapter.
     */
    @Override
    public void setupTabs(FreestyleTabResponse tabResponse) {
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);

        if (tabResponse != null && tabResponse.isSuccess() && tabResponse.getData() != null) {
            tabs = new ArrayList<>();
            tabs.addAll(tabResponse.getData());
        }

        if (mViewPager == null || tabs == null) {
            return;
        }

        // A new adapter on each call replaces the pages built from the previous tab list.
        mAdapter = new BasicFragmentStatePagerAdapter(getSupportFragmentManager());

        addTabsAndFragments();

        mViewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(mViewPager);

        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Adds one fragment per tab in list order, so pager position i shows tabs.get(i);
     * onOptionsItemSelected depends on that match.
     */
    private void addTabsAndFragments() {
        for (int i=0; i<tabs.size(); i++) {
            final FreestyleTab tab = tabs.get(i);
            final FreestyleTabFeedFragment fragment = FreestyleTabFeedFragment.newInstance(new HomeTab(tab.get_id(), tab.getTitle(), 1,
                            tab.getRedirect_url(), tab.getType(), null,null), "freeStyleTab", null);
            mAdapter.addFragment(fragment, tab.getTitle());
            // When a fragment reports whether it can be searched or filtered, the flags and URLs
            // are stored in the presenter under the fragment's tab id for later lookup; nothing is
            // stored while presenter is null.
            fragment.setSortCallBack(new HomeTabFeedFragment.SortCallBack() {
                @Override
                public void onSortable(boolean isFilterable, boolean isSearchable, boolean showSortCard,
                                       String filterUrl, boolean isFilterEnabled, String searchUrl, String currentSort) {
                    if (presenter != null) {
                        SearchFilterModel model = getSearchFilterModel(isFilterable, isSearchable, filterUrl, searchUrl);
                        presenter.addSearchFilterModel(fragment.getTabId(), model);
                    }
                }
            });
        }
    }

    /**
     * Keeps only the search and filter flags and URLs; the sort card, filter-enabled and current
     * sort values from the callback are dropped.
     */
    @NonNull
    private SearchFilterModel getSearchFilterModel(boolean isFilterable, boolean isSearchable, String filterUrl, String searchUrl) {
        SearchFilterModel model = new SearchFilterModel();
        model.setFilterable(isFilterable);
        model.setSearchable(isSearchable);
        model.setSearchUrl(searchUrl);
        model.setFilterUrl(filterUrl);
        return model;
    }

    @Override
    public void setupViewPager() {

    }

    /**
     * Bound through ButterKnife to the retry button inside the error layout.
     */
    @OnClick(R.id.retry_button)
    public void onRetryClick() {
        presenter.reloadData();
    }

    /**
     * Unlike onError, this also hides the progress bar and text.
     */
    @Override
    public void onFatalError() {
        errorLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
    }

    /**
     * In the light theme both icons turn black. Once an adapter exists, each item is visible only
     * if the current page's fragment reports it searchable or filterable; before that the items
     * keep their menu defaults.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem search = menu.findItem(R.id.search);
        MenuItem filter = menu.findItem(R.id.filter);
        if (theme.equalsIgnoreCase("light")) {
            search.setIcon(getResources().getDrawable(R.drawable.ic_search_black_24dp));
            filter.setIcon(getResources().getDrawable(R.drawable.ic_tune_black_24dp));
        }

        if (mAdapter != null) {
            // The cast holds because addTabsAndFragments puts only FreestyleTabFeedFragment
            // instances into this adapter.
            FreestyleTabFeedFragment fragment = (FreestyleTabFeedFragment) mAdapter.getItem(mViewPager.getCurrentItem());
            if (fragment.isSearchable()) {
                search.setVisible(true);
            } else {
                search.setVisible(false);
            }

            if (fragment.isFilterable()) {
                filter.setVisible(true);
            } else {
                filter.setVisible(false);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        FreestyleTab tab = null;
        SearchFilterModel model = null;
        // The stored model is looked up only when presenter, tabs and pager exist; otherwise model
        // stays null and search and filter do nothing.
        if (presenter != null && tabs != null && !tabs.isEmpty() && mViewPager != null) {
            tab = tabs.get(mViewPager.getCurrentItem());
            model = presenter.getSearchFilterModel(tab.get_id());
        }

        switch (item.getItemId()) {
            case R.id.search:
                if (model != null) {
                    // The tab title is lowercased before capWords, so "NEW IN" reaches capWords as
                    // "new in".
                    startSearchActivity(
                            model.getSearchUrl(),
                            StringUtils.capWords((tab != null ? tab.getTitle() : "").toLowerCase()));
                }

                break;
            case R.id.filter:
                if (model != null) {
                    navigateToFilterView(model.getFilterUrl(),
                            model.getSearchUrl(),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            "0");
                }

                break;

            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Every item, home included after onBackPressed, still goes on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the collection-search preference, which the filter path sets to true, and titles the
     * screen "Search" for an empty title or "Search in <title>" otherwise, e.g. "Search in Sale".
     */
    private void startSearchActivity(String url, @NonNull String title) {
        PreferenceHandler.getInstance().saveCollectionSearch(false);
        Intent intent = new Intent(this, SearchActivity2.class);

        intent.putExtra("search_title", title.isEmpty() ? "Search" : "Search in " + title);
        intent.putExtra("search_recent", true);
        intent.putExtra("show_suggestions", false);

        intent.putExtra("search_query", url);
        intent.putExtra("isProfile", true);
        intent.putExtra("key_from", false);
        startActivity(intent);
    }

    /**
     * Sets FilterActivity2's static fromSearch flag and the collection-search preference before
     * starting it, then finishes this activity so back does not return here.
     */
    public void navigateToFilterView(@NonNull String filterUrl, @NonNull String searchUrl,
                         @Nullable String query, @Nullable String brand, @Nullable String size,
                         @Nullable String color, @Nullable String price,
                         @Nullable Map<String, List<String>> allFilters,
                         @Nullable Map<String, List<String>> parsedAllFilters,
                         String sortFilter) {
        FilterActivity2.fromSearch = false;
        PreferenceHandler.getInstance().saveCollectionSearch(true);
        startActivity(FilterActivity2.getIntent(this, filterUrl, searchUrl, null, brand, size,
                color, price, allFilters, parsedAllFilters, sortFilter, false));
        finish();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Rebuilding the menu re-runs onPrepareOptionsMenu, so search and filter follow the newly
        // selected tab.
        invalidateOptionsMenu();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
