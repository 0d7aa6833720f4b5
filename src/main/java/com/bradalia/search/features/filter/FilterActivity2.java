/*
 * Shows the filter and sort screen for search results. Callers build its intent with getIntent,
 * which packs the URLs, query, ids and filter maps as extras. onCreate binds the views, sets up a
 * horizontal sort strip and a vertical section list, injects the presenter and hands it the
 * unpacked extras. The presenter then pushes sections through setData, which makes one fragment
 * per section and shows the chosen one beside the list. Applying ends in sendResult, which either
 * returns the new filters, sort and response URL as an activity result or opens the search results
 * screen, depending on fromSearch.
 */
package com.bradalia.search.features.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.category.CategoryItem;
import com.bradalia.base.category.api.CategoryProviderModule;
import com.bradalia.search.features.filter.dagger.DaggerFilterComponent;
import com.bradalia.search.features.filter.dagger.FilterViewModule;
import com.bradalia.search.features.filter.sections.SimpleFilterSectionFragment;
import com.bradalia.search.features.results.SortByAdapter;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.search.models.SortByItem;
import com.bradalia.search.models.api.dagger.FilterApiModule;
import com.bradalia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FilterActivity2 extends BaseActivity implements FilterContract.View
        , FilterContract.SortSelectionCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sortby)
    RecyclerView sortRecyclerView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContaier;
    @BindView(R.id.empty_frame)
    FrameLayout loadingFrame;
    @BindView(R.id.filterProgressBar)
    ProgressBar progressBar;

    @Inject
    FilterContract.Presenter presenter;

    /**
     * sections and sectionFragments are both built from the list passed to setData, so index i in
     * one matches index i in the other, and showSection relies on that.
     */
    private List<FilterContract.FilterSection> sections;
    private FilterSectionAdapter adapter;
    private List<FilterContract.SectionView> sectionFragments;
    private Menu mMenu;
    private ArrayList<SortByItem> mSortByList;
    private SortByAdapter sortByAdapter;
    /**
     * Holds the current sort constant. It starts as SORT_NONE, may be overridden by the "sort"
     * extra, changes on sort taps and is returned in sendResult.
     */
    private String mSortMode;
    private String filterUrl;
    private String responseUrl;

    /**
     * Null arguments are left out of the bundle instead of being stored as null, and
     * attachPresenter treats a missing key as null, so both paths read the same. The two filter
     * maps are stored through a cast to HashMap, so passing another Map type throws
     * ClassCastException.
     */
    public static Bundle getExtras(@NonNull String filterUrl,
                                   @NonNull String responseUrl,
                                   @Nullable String query,
                                   @Nullable String categoryId,
                                   @Nullable String sizeId,
                                   @Nullable String colorId,
                                   @Nullable String brandId,
                                   @Nullable Map<String, List<String>> filters,
                                   @Nullable Map<String, List<String>> selectedFilters,
                                   String sort,
                                   boolean isFrom) {

        Bundle extras = new Bundle();
        if (filterUrl != null) {
            extras.putString("filter_url", filterUrl);
        }

        if (responseUrl != null) {
            extras.putString("response_url", responseUrl);
        }

        if (query != null) {
            extras.putString("query", query);
        }

        if (categoryId != null) {
            extras.putString("category_id", categoryId);
        }

        if (filters != null) {
            extras.putSerializable("filters", (HashMap<String, List<String>>) filters);
        }

        if (selectedFilters != null) {
            extras.putSerializable("selected_filters", (HashMap<String, List<String>>) selectedFilters);
        }

        if (sizeId != null) {
            extras.putString("size_id", sizeId);
        }

        if (colorId != null) {
            extras.putString("color_id", colorId);
        }

        if (brandId != null) {
            extras.putString("brand_id", brandId);
        }

        if (sort != null) {
            extras.putString("sort", sort);
        }
        extras.putBoolean("is_from", isFrom);

        return extras;
    }

    /**
     * Wraps getExtras in an explicit intent for this activity, so the keys written there are the
     * ones attachPresenter reads back.
     */
    public static Intent getIntent(@NonNull Context context,
                                   @NonNull String filterUrl,
                                   @NonNull String responseUrl,
                                   @Nullable String query,
                                   @Nullable String categoryId,
                                   @Nullable String sizeId,
                                   @Nullable String colorId,
                                   @Nullable String brandId,
                                   @Nullable Map<String, List<String>> filters,
                                   @Nullable Map<String, List<String>> selectedFilters,
                                   String sort, boolean isFrom) {

        Intent intent = new Intent(context, FilterActivity2.class);
        intent.putExtras(getExtras(filterUrl, responseUrl, query, categoryId, sizeId,
                colorId, brandId, filters, selectedFilters, sort, isFrom));

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter_layout);
        ButterKnife.bind(this);
        setupToolbar();

        adapter = new FilterSectionAdapter(this);
        sortByAdapter = new SortByAdapter(this,createSortOptions());
        adapter.setHasStableIds(true);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sortRecyclerView.setAdapter(sortByAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        sortByAdapter.setCallback(this);
        // Tapping a section asks the presenter to switch to it, scrolls the list to the row two
        // past the tapped one, and redraws the tapped row. For example, tapping row 3 scrolls to
        // row 5.
        adapter.setCallback(new FilterContract.SectionSelectionCallback() {
            @Override
            public void onSectionSelected(int position) {
                presenter.goToSection(position);
                recyclerView.scrollToPosition(position + 2);
                adapter.notifyItemChanged(position);
            }
        });

        // The presenter field is set only by this injection, so it has to run before
        // attachPresenter below uses it.
        BradaliaComponent bradaliaComponent = BradaliaApp.get(this).bradaliaComponent();
        setupComponent(bradaliaComponent);

        Bundle bundle = getIntent().getExtras();
        attachPresenter(bundle);
        // The selected sort is set only after attachPresenter, because that is where mSortMode is
        // read from the extras.
        sortByAdapter.setSelectedSort(mSortMode);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Keeps the section list hidden behind the loading frame until the presenter calls
        // setData.
        recyclerView.setVisibility(View.GONE);
        loadingFrame.setVisibility(View.VISIBLE);
    }

    private void setupComponent(@NonNull BradaliaComponent bradaliaComponent) {
        DaggerFilterComponent
                .builder()
                .bradaliaComponent(bradaliaComponent)
                .categoryProviderModule(new CategoryProviderModule(true))
                .filterApiModule(new FilterApiModule())
                .filterViewModule(new FilterViewModule(this))
                .build()
                .inject(this);
    }

    /**
     * Reads back the keys written by getExtras. With a null or empty bundle every local value
     * stays null and the sort stays SORT_NONE, while filterUrl and responseUrl keep whatever they
     * already held. The unchecked casts assume the serialized maps are Map<String, List<String>>.
     */
    private void attachPresenter(@Nullable Bundle bundle) {
        String query = null;
        String categoryId = null;
        Map<String, List<String>> filters = null;
        Map<String, List<String>> selectedFilters = null;
        String colorId = null;
        String sizeId = null;
        String brandId = null;

        mSortMode = FilterContract.SORT_NONE;
        if (bundle != null && !bundle.isEmpty()) {
            query = bundle.getString("query", null);
            categoryId = bundle.containsKey("category_id") ?
                    bundle.getString("category_id") : null;
            filters = bundle.containsKey("filters") ?
                    (Map<String, List<String>>) bundle.getSerializable("filters") : null;
            selectedFilters = bundle.containsKey("selected_filters") ?
                    (Map<String, List<String>>) bundle.getSerializable("selected_filters") : null;

            if (bundle.containsKey("filter_url")) {
                filterUrl = bundle.getString("filter_url");
            }

            if (bundle.containsKey("response_url")) {
                responseUrl = bundle.getString("response_url");
            }

            if (bundle.containsKey("sort")) {
                mSortMode = bundle.getString("sort");
            }

            colorId = bundle.getString("color_id", null);
            sizeId = bundle.getString("size_id", null);
            brandId = bundle.getString("brand_id", null);
        }

        assert filterUrl != null;
        presenter.attachView(filterUrl, query, categoryId, filters, selectedFilters
                , colorId, sizeId, brandId);
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.filter);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clear and apply start hidden, and setData makes them visible once sections exist,
        // provided the menu has already been created by then.
        getMenuInflater().inflate(R.menu.menu_new_filter, menu);
        mMenu = menu;
        mMenu.findItem(R.id.action_clear).setVisible(false);
        mMenu.findItem(R.id.action_apply).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_clear) {
            // Clear resets the sort before the filters, and both resets go through the presenter.
            presenter.clearSort();
            presenter.clearFilter();
            return true;
        }

        if (id == R.id.action_apply) {
            presenter.applyFilter();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. Then fromSearch, which this class does not declare, is
        // set so that a later sendResult returns a result instead of opening a new screen, and
        // finally the presenter is told.
        super.onBackPressed();
        fromSearch = true;
        presenter.onBackRequested();
    }

    @Override
    public void setData(@NonNull List<FilterContract.FilterSection> sections, int position) {
        this.sections = sections;
        adapter.setItems(sections);
        adapter.notifyDataSetChanged();
        loadSections(sections);
        showSection(position);

        if (mMenu != null) {
            mMenu.findItem(R.id.action_clear).setVisible(true);
            mMenu.findItem(R.id.action_apply).setVisible(true);
        }
        recyclerView.setVisibility(View.VISIBLE);
        loadingFrame.setVisibility(View.GONE);
    }

    private void loadSections(@NonNull List<FilterContract.FilterSection> sections) {
        sectionFragments = new ArrayList<>();
        for (FilterContract.FilterSection section : sections) {
            SimpleFilterSectionFragment sectionFragment = SimpleFilterSectionFragment.newInstance();
            sectionFragment.setSection(section);
            sectionFragments.add(sectionFragment);
        }
    }

    @Override
    public void showSection(int position) {
        // Out-of-range positions are ignored, as is any call made before setData has built the
        // fragments.
        if (position < 0 || sectionFragments == null || position >= sectionFragments.size())
            return;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = (Fragment) sectionFragments.get(position);
        ft.replace(R.id.fragment_container, fragment);
        // The container holds one section fragment at a time, and replace removes whichever was
        // there. The list then highlights the section by its id, not by its position.
        ft.commit();

        FilterContract.FilterSection section = sections.get(position);
        adapter.setActiveSectionId(section.getId());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress(boolean show) {
        // Showing runs the hide branch first and then sets the bar visible.
        if (show) {
            if (this.progressBar != null) {
                showProgress(false);
            }
            progressBar.setVisibility(View.VISIBLE);
        } else {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void goBack(boolean filterCleared) {
        // A cleared filter reports result code 4 rather than RESULT_OK, so callers have to compare against
        // 4.
        setResult(filterCleared ? FilterContract.RESULT_FILTER_CLEARED : RESULT_CANCELED);
        supportFinishAfterTransition();
    }

    @Override
    public void sendResult(@NonNull Map<String, List<String>> applicableFiltersMap,
                           @NonNull Map<String, List<String>> selectedFilterMap,
                           @NonNull String categoryId) {
        Bundle b = new Bundle();
        // The result uses the same keys as getExtras, so it can be fed back into another launch of
        // this screen, and source is fixed to "tab". Both maps must be HashMaps for these casts to
        // succeed.
        b.putSerializable("filters", (HashMap<String, List<String>>) applicableFiltersMap);
        b.putSerializable("selected_filters", (HashMap<String, List<String>>) selectedFilterMap);
        b.putString("category_id", categoryId);
        b.putString("sort", mSortMode);
        b.putString("response_url", responseUrl);
        b.putString("source", "tab");

        // Unless fromSearch is set, the results open in a new SearchResultTabActivity; otherwise
        // they go back to the caller as RESULT_OK. In both cases this screen then closes.
        if(!fromSearch){
            Intent intent = new Intent(this,SearchResultTabActivity.class);
            intent.putExtras(b);
            startActivity(intent);
        }else{
            Intent i = new Intent();
            i.putExtras(b);
            setResult(RESULT_OK, i);
        }
        supportFinishAfterTransition();
    }

    @Override
    public void selectTopCategory(@NonNull final List<CategoryItem> categories) {
        // Titles are copied in list order, so the dialog's index i maps straight back to
        // categories.get(i) in the callback. Passing -1 opens the dialog with nothing preselected,
        // and returning true accepts the choice.
        CharSequence[] list = new CharSequence[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            list[i] = categories.get(i).getTitle();
        }
        new MaterialDialog.Builder(this)
                .title("Select Category")
                .items(list)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view,
                                               int i, CharSequence charSequence) {
                        presenter.setTopCategoryId(categories.get(i).getId());
                        return true;
                    }
                })
                .show();
    }

    @Override
    public void showToast(@NonNull CharSequence message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showToast(@StringRes int msgId) {
        ToastUtils.showShortToast(msgId);
    }

    @Override
    public void onFatalError() {
        // Closes the screen after a 1000 ms delay instead of at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                supportFinishAfterTransition();
            }
        }, 1000);
    }

    @Override
    public void onSortCleared() {
        // Resets both the adapter's highlight and mSortMode, so the strip and the value sent in
        // sendResult agree.
        sortByAdapter.setSelectedSort(FilterContract.SORT_NONE);
        mSortMode = FilterContract.SORT_NONE;
        sortByAdapter.notifyDataSetChanged();
    }

    private ArrayList<SortByItem> createSortOptions() {
        // The order of these four entries fixes the positions onSortItemSelected receives. This
        // also fills mSortByList, which onSortItemSelected indexes, so it must run first, as it
        // does when onCreate builds the adapter.
        mSortByList = new ArrayList<>();
        mSortByList.add(new SortByItem(getString(R.string.popularity),Integer.valueOf(R.drawable.popular),FilterContract.SORT_LIKES));
        mSortByList.add(new SortByItem(getString(R.string.recent),Integer.valueOf(R.drawable.recent),FilterContract.SORT_RECENT));
        mSortByList.add(new SortByItem(getString(R.string.price_low),Integer.valueOf(R.drawable.price_low),FilterContract.SORT_LOW_PRICES));
        mSortByList.add(new SortByItem(getString(R.string.price_high),Integer.valueOf(R.drawable.price_high),FilterContract.SORT_HIGH_PRICES));

        return mSortByList;
    }

    @Override
    public void onSortItemSelected(int position) {
        // The adapter is told the tapped mode first. If the item then reads as selected, its mode
        // becomes the sort; otherwise the sort falls back to SORT_NONE. Either way the presenter
        // gets the new value.
        sortByAdapter.setSelectedSort(mSortByList.get(position).getSortMode());

        if(mSortByList.get(position).isSelected()){
            mSortMode = mSortByList.get(position).getSortMode();
        }else{
            mSortMode = FilterContract.SORT_NONE;
        }
        presenter.setSortMode(mSortMode);
        sortByAdapter.notifyDataSetChanged();
    }
}
