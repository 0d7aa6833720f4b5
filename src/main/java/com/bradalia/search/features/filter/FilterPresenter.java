/*
 * Drives the filter screen. attachView stores the request context and calls clearFilter, and each
 * load asks FilterApi for sections, merges them with the previous sections' selections on an io
 * thread, then hands them to the view on the main thread. goToSection reloads with every other
 * section's applicable ids, so the target section's counts are not narrowed by its own choices.
 * applyFilter gathers applicable and selected ids per section parameter, logs a refine event and
 * sends them to the view through sendResult. All load subscriptions live in one
 * CompositeSubscription that detachView releases.
 */
package com.bradalia.search.features.filter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.category.CategoryItem;
import com.bradalia.base.category.api.CategoryProvider;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.search.features.filter.sections.NestedFilterSection;
import com.bradalia.search.features.filter.sections.SimpleFilterSection;
import com.bradalia.search.models.api.FilterApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FilterPresenter implements FilterContract.Presenter {

    private static final String TAG = "FilterPresenter";

    private final FilterContract.View filterView;
    private FilterApi filterApi;
    private CategoryProvider categoryProvider;
    private NetworkUtils networkUtils;
    private RxSchedulersHook rxSchedulersHook;

    /**
     * Holds every loadData subscription so detachView can cancel requests still in flight; in
     * RxJava 1 a CompositeSubscription that has been unsubscribed also unsubscribes anything added
     * to it later.
     */
    private CompositeSubscription _subscriptions;

    /**
     * Replaced wholesale by onDataLoaded on the main thread, but read from the io thread while a
     * response is being merged.
     */
    private List<FilterContract.FilterSection> sections;
    /**
     * Changes only when a response arrives, so during a load it still names the section the user
     * is leaving.
     */
    private int selectedIndex = 0;
    private String filterUrl;
    private String query;
    /**
     * Used as the request filter whenever no sections are loaded, and merged into the first
     * response's selections when a filters extra was passed.
     */
    private Map<String, List<String>> selectedFilters;
    private String topCategoryId;
    private String sizeId, colorId, brandId;
    /**
     * True from any reload started by clearFilter until applyFilter runs; goBack reports it to the
     * view.
     */
    private boolean isClearFilterCalled = false;
    /**
     * Set only when a filters extra is given, and cleared after the first merged response, so the
     * extras are applied once.
     */
    private boolean shouldApplyFilterExtras = false;
    private ELEventLogger eventLogger;

    private String mSortMode;

    /**
     * Source label passed with every refine event.
     */
    private String source = "filter";

    public FilterPresenter(FilterContract.View filterView, FilterApi filterApi, CategoryProvider categoryProvider,
                           RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils, ELEventLogger eventLogger) {
        this.filterView = filterView;
        this.filterApi = filterApi;
        this.categoryProvider = categoryProvider;
        this.networkUtils = networkUtils;
        this.rxSchedulersHook = rxSchedulersHook;
        this.eventLogger = eventLogger;

        _subscriptions = new CompositeSubscription();
    }

    @Override
    public void attachView(@NonNull String url, @Nullable String query, @Nullable String topCategoryId,
                           @Nullable Map<String, List<String>> filters, @Nullable Map<String, List<String>> selectedFilters,
                           @Nullable String colorId, @Nullable String sizeId, @Nullable String brandId) {
        this.filterUrl = url;
        this.query = query;
        this.topCategoryId = topCategoryId;
        this.selectedFilters = selectedFilters;

        // Starts empty so the first getFiltersForApi returns null and the request falls back to
        // selectedFilters.
        sections = new ArrayList<>();
        if(filters != null) {
            logFilters(filters);
            shouldApplyFilterExtras = true;
        }

        if(this.selectedFilters != null) {
            logFilters(this.selectedFilters);
        }

        this.colorId = colorId;
        this.sizeId = sizeId;
        this.brandId = brandId;

        // Starts the first load with oldIndex -1, so no old section is restored.
        clearFilter();
    }

    @Override
    public void detachView() {
        // Guarded so a presenter that never loaded anything leaves the composite usable.
        if(_subscriptions.hasSubscriptions()) {
            _subscriptions.unsubscribe();
        }
    }

    @Override
    public void goToSection(int index) {
        // Passes the current selectedIndex as oldIndex so that section's object is kept from the
        // old list when the response is merged.
        loadData(selectedIndex, index);
        filterView.showProgress(true);
    }

    @Override
    public void clearFilter() {
        // With sections empty, the next request falls back to selectedFilters and the merge has no
        // old selections to copy.
        if(sections != null) {
            sections.clear();
        }
        isClearFilterCalled = true;
        loadData(-1, selectedIndex);
    }

    @Override
    public void applyFilter() {
        // Applicable ids form the actual result; selected ids are sent too so the screen can
        // restore its checked state.
        Map<String, List<String>> applicableFilterMap = new HashMap<>();
        Map<String, List<String>> selectedFilterMap = new HashMap<>();
        String param = null;

        if(sections != null) {
            for(FilterContract.FilterSection section : sections) {
                List<String> applicable = section.getApplicableFilterIds();

                if(!applicable.isEmpty()) {
                    applicableFilterMap.put(section.getParameter(), applicable);
                }

                List<String> selected = section.getSelectedFilterIds();

                if(selected != null && !selected.isEmpty()) {
                    selectedFilterMap.put(section.getParameter(), selected);

                    // Builds a comma-separated list of parameters that have selections, e.g.
                    // "sizes, colors", used as the event parameter.
                    if (StringUtils.isNullOrEmpty(param)){
                        param = section.getParameter();
                    } else {
                        param = param + ", " + section.getParameter();
                    }
                }

            }
        }

        logFilters(applicableFilterMap);
        sendFbEvent(param);
        // An apply clears the flag, so a later back press reports no clearing unless another
        // reload happens first.
        isClearFilterCalled = false;
        filterView.sendResult(applicableFilterMap, selectedFilterMap, topCategoryId);
    }

    @Override
    public void setTopCategoryId(@NonNull String topCategoryId) {
        // Changing the top category drops the current sections and reloads from scratch.
        this.topCategoryId = topCategoryId;
        clearFilter();
    }

    @Override
    public void onBackRequested() {
        filterView.goBack(isClearFilterCalled);
    }

    @Override
    public void clearSort() {
        filterView.onSortCleared();
    }

    private void loadData(final int oldIndex, final int newIndex) {
        // Null only when no sections are loaded; a loaded list with nothing applicable gives an
        // empty map, which is sent as is instead of falling back.
        Map<String, List<String>> selFilterMap = getFiltersForApi(oldIndex, newIndex);

        if(selFilterMap == null) {
            selFilterMap = selectedFilters;
        }

        Map<String, String> selectedFilterMap = getFilterParamsForApi(query, selFilterMap,
                topCategoryId, sizeId, colorId, brandId);

        // Obtain the data
        Observable<List<FilterContract.FilterSection>> observable = filterApi.getFilters(filterUrl, selectedFilterMap);

        // On a null observable the method returns before subscribing, so no response reaches the
        // view and onDataLoaded does not run.
        if (observable == null) {
            filterView.showToast("Unable to apply filter. Please try again later");
            return;
        }

        // The local variable shadows the field; the result is added to the field's composite at
        // the end of the method.
        Subscription _subscriptions = observable
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<List<FilterContract.FilterSection>, Observable<List<FilterContract.FilterSection>>>() {
                    @Override
                    public Observable<List<FilterContract.FilterSection>> call(List<FilterContract.FilterSection> list) {
                        // Merging runs on the io thread before the switch to the main thread, so
                        // the view only receives fully marked sections.
                        return Observable.just(processDataBeforeShowing(list, sections, oldIndex, newIndex));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FilterContract.FilterSection>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        filterView.showToast("Unable to apply filter. Please try again later");
                        filterView.showProgress(false);
                    }

                    @Override
                    public void onNext(List<FilterContract.FilterSection> list) {
                        if (list != null) {
                            onDataLoaded(list, newIndex);
                        }
                    }
                });

        this._subscriptions.add(_subscriptions);
    }

    @Nullable
    private Map<String, List<String>> getFiltersForApi(int oldIndex, int newIndex) {
        // Collects applicable ids from each section except newIndex; with oldIndex -1 every
        // section is included. Example: with sections categories, sizes and colors, a move from
        // index 0 to index 1 sends categories and colors but not sizes.
        if(sections != null && sections.size() > 0) {
            Map<String, List<String>> selectedFilters = new HashMap<>();

            for(int i=0; i<sections.size(); i++) {
                if(i != newIndex || oldIndex == -1) {
                    FilterContract.FilterSection section = sections.get(i);
                    String parameter = section.getParameter();
                    List<String> selectedList = section.getApplicableFilterIds();
                    if(!selectedList.isEmpty()) {
                        selectedFilters.put(parameter, selectedList);
                    }
                }
            }

            return selectedFilters;
        }

        return null;
    }

    private Map<String, String> getFilterParamsForApi(@Nullable String query, @Nullable Map<String, List<String>> filters,
                                                      @Nullable String categoryId, @Nullable String sizeId, @Nullable String colorId,
                                                      @Nullable String brandId) {
        Map<String, String> params = new HashMap<>();

        if(query != null) {
            // The query is sent wrapped in double quotes, e.g. red dress becomes "red dress" with
            // the quotes included.
            params.put("search", "\"" + query + "\"");
        }
        boolean isCategorySet, isSizeSet, isColorSet, isBrandSet;
        isCategorySet = isSizeSet = isBrandSet = isColorSet = false;

        if(filters != null) {
            for(Map.Entry<String, List<String>> entry : filters.entrySet()) {
                // Each non-empty list is sent as a JSON array string; empty lists are skipped, so
                // their id flags stay false.
                if(!entry.getValue().isEmpty()) {
                    JSONArray jsonArray = new JSONArray(entry.getValue());

                    if(entry.getKey().equals("categories") && categoryId != null) {
                        if(jsonArray.length() == 0) {
                            jsonArray.put(categoryId);
                        }

                        isCategorySet = true;
                    } else if(entry.getKey().equals("sizes") && sizeId != null) {
                        // The extra id is appended without checking for it, e.g. sizes ["M"] with
                        // sizeId "M" is sent as ["M","M"].
                        jsonArray.put(sizeId);
                        isSizeSet = true;
                    } else if(entry.getKey().equals("colors") && colorId != null) {
                        jsonArray.put(colorId);
                        isColorSet = true;
                    } else if(entry.getKey().equals("brands") && brandId != null) {
                        jsonArray.put(brandId);
                        isBrandSet = true;
                    }

                    params.put(entry.getKey(), jsonArray.toString());
                }
            }
        }

        // Any search id not merged into a list above is sent alone as a one-element array, e.g.
        // colorId "7" gives colors = ["7"].
        if(!isCategorySet && categoryId != null) {
            putParameterAsJson(params, "categories", categoryId);
        }

        if(!isColorSet && colorId != null) {
            putParameterAsJson(params, "colors", colorId);
        }

        if(!isSizeSet && sizeId != null) {
            putParameterAsJson(params, "sizes", sizeId);
        }

        if(!isBrandSet && brandId != null) {
            putParameterAsJson(params, "brands", brandId);
        }

        return params;
    }

    private void putParameterAsJson(@NonNull Map<String, String> map, @NonNull String key, @Nullable String value) {
        if(value != null) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(value);
            map.put(key, jsonArray.toString());
        }
    }

    private List<SimpleFilterSection> getDummySections() {
        List<SimpleFilterSection> list = new ArrayList<>();
        list.add(SimpleFilterSection.getDefaultWomenSection());
        return list;
    }

    /**
     * Order matters: the old section is restored, selections are carried over by title, the extras
     * are merged once and the search ids are added, and only then are items flagged and sorted
     * from the final id lists.
     */
    private List<FilterContract.FilterSection> processDataBeforeShowing(@NonNull List<FilterContract.FilterSection> newSections,
                                                                        @Nullable List<FilterContract.FilterSection> oldSections,
                                                                        int oldIndex, int newIndex) {
        if(oldSections != null) {
            AppLog.d(TAG, "oldIndex: " + oldIndex + ", newIndex: " + newIndex);
            // Keeps the previous object for the section being left, with its items and state, in
            // place of the newly returned one; newSections must have more than oldIndex entries or
            // set throws.
            if(oldIndex != -1 && oldIndex != newIndex) {
                newSections.set(oldIndex, oldSections.get(oldIndex));
            }

            copySelectedFilters(newSections,oldSections);
        }

        if(shouldApplyFilterExtras) {
            if(selectedFilters != null) {
                markFirstFiltersAsSelected(newSections, selectedFilters);
            }
            shouldApplyFilterExtras = false;
        }

        markFiltersAsSelectedBasedOnSearchParams(newSections);
        markFiltersAsSelected(newSections);
        return newSections;
    }

    private void onDataLoaded(List<FilterContract.FilterSection> sections, int selectedIndex) {
        this.sections = sections;
        this.selectedIndex = selectedIndex;

        filterView.showProgress(false);
        filterView.setData(this.sections, this.selectedIndex);
    }

    /**
     * Marks items whose id is in the section's selected list; it only ever sets the flag to true.
     * The stable sort then moves selected items to the top while keeping the server's order, e.g.
     * A, B, C with C selected becomes C, A, B.
     */
    private void markFiltersAsSelected(@NonNull List<FilterContract.FilterSection> newSections) {
        for(FilterContract.FilterSection section : newSections) {
            List<String> selectedList = section.getSelectedFilterIds();

            if(section.getType() == FilterContract.SECTION_NESTED_ITEMS) {
                AppLog.d(TAG, "Selected filter ids: " + selectedList);
            }

            List<FilterItem> list = section.getFilters();

            // Sections with no items or no selections are neither marked nor reordered.
            if(list == null || selectedList == null || list.isEmpty() || selectedList.isEmpty()) {
                continue;
            }

            for(FilterItem item : list) {
                if(selectedList.contains(item.getId())) {
                    item.setSelected(true);
                }
            }

            Collections.sort(list, selectionComparator);
        }
    }

    /**
     * Adds the top category, size, colour or brand id to the section with the matching parameter,
     * at most once, by mutating the list returned from getSelectedFilterIds.
     */
    private void markFiltersAsSelectedBasedOnSearchParams(@NonNull List<FilterContract.FilterSection> sections) {
        for(FilterContract.FilterSection section : sections) {
            String parameter = section.getParameter();
            List<String> selectedList = section.getSelectedFilterIds();

            if(parameter.equals("categories") && topCategoryId != null) {
                if(!selectedList.contains(topCategoryId)) {
                    selectedList.add(topCategoryId);
                }
            } else if(parameter.equals("sizes") && sizeId != null) {
                if(!selectedList.contains(sizeId)) {
                    selectedList.add(sizeId);
                }
            } else if(parameter.equals("colors") && colorId != null) {
                if(!selectedList.contains(colorId)) {
                    selectedList.add(colorId);
                }
            } else if(parameter.equals("brands") && brandId != null) {
                if(!selectedList.contains(brandId)) {
                    selectedList.add(brandId);
                }
            }
        }
    }

    /**
     * Merges the extras' ids for each parameter into the section's selected list without
     * duplicates, replacing a null list with a new one before storing it back.
     */
    private void markFirstFiltersAsSelected(@NonNull List<FilterContract.FilterSection> sections,
                                            @NonNull Map<String, List<String>> selectedFilters) {
        for(FilterContract.FilterSection section : sections) {
            String parameter = section.getParameter();
            List<String> selectedValues = selectedFilters.get(parameter);

            if(selectedValues == null || selectedValues.isEmpty()) {
                continue;
            }

            List<String> selectedIds = section.getSelectedFilterIds();

            if(selectedIds == null) {
                selectedIds = new ArrayList<>();
            }

            for(String value : selectedValues) {
                if(!selectedIds.contains(value)) {
                    selectedIds.add(value);
                }
            }

            section.setSelectedFilterIds(selectedIds);
        }

    }

    private void copySelectedFilters(@NonNull List<FilterContract.FilterSection> recentSections,
                                     @NonNull List<FilterContract.FilterSection> oldSections) {
        // For each section of recentSections, the first section of oldSections with an equal title
        // gives it its selected id list; a section with no match keeps the ids from the response.
        for(FilterContract.FilterSection oldSection : recentSections) {
            for(FilterContract.FilterSection newSection : oldSections) {
                if(oldSection.getTitle().equals(newSection.getTitle())) {
                    oldSection.setSelectedFilterIds(newSection.getSelectedFilterIds());
                    break;
                }
            }
        }
    }

    private void logFilters(@NonNull Map<String, List<String>> applicableFilterMap) {
        for(Map.Entry<String, List<String>> entry : applicableFilterMap.entrySet()) {
            AppLog.d(TAG, entry.getKey() + " : " + entry.getValue());
        }
    }

    /**
     * Loads the category tree and passes the top level to the view after dropping any entry titled
     * "all" in any letter case. The removal goes through the iterator, which a for-each loop could
     * not do without a ConcurrentModificationException. A null subcategory list is treated as
     * fatal.
     */
    private void getTopCategory() {
        categoryProvider.getAllCategories(30_000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CategoryItem>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        filterView.showToast("Something went wrong. Please try again later");
                        filterView.onFatalError();
                    }

                    @Override
                    public void onNext(CategoryItem categoryItem) {
                        if(categoryItem.getSubCategories() == null) {
                            filterView.showToast("Something went wrong. Please try again later");
                            filterView.onFatalError();
                            return;
                        }

                        for(Iterator<CategoryItem> iterator = categoryItem.getSubCategories().iterator();
                            iterator.hasNext();) {
                            CategoryItem item = iterator.next();

                            if(item.getTitle().toLowerCase().equals("all")) {
                                iterator.remove();
                            }
                        }
                        filterView.selectTopCategory(categoryItem.getSubCategories());
                    }
                });
    }

    private void logResponseFilters(List<FilterContract.FilterSection> oldSections) {
        AppLog.d(TAG, "---------------- Response Items ----------------");
        logFilters(oldSections);
    }

    private void logPostProcessFilters(List<FilterContract.FilterSection> newSections) {
        AppLog.d(TAG, "-------------- After Processing -----------------");
        logFilters(newSections);
    }

    /**
     * Only NestedFilterSection and SimpleFilterSection are logged; other section types are
     * skipped.
     */
    private void logFilters(List<FilterContract.FilterSection> sections) {
        for(FilterContract.FilterSection section : sections) {
            if(section instanceof NestedFilterSection) {
                NestedFilterSection parentFilter = (NestedFilterSection) section;
                List<NestedFilterItem> items = parentFilter.getFilters();

                AppLog.d(TAG, "-- " + parentFilter.getTitle() + " --");

                for(NestedFilterItem item : items) {
                    AppLog.d(TAG, item.getName() + ", " + item.isSelected());
                }

                AppLog.d(TAG, "");

            } else if(section instanceof SimpleFilterSection){
                SimpleFilterSection simpleFilter = (SimpleFilterSection) section;
                List<FilterItem> items = simpleFilter.getFilters();

                AppLog.d(TAG, "-- " + simpleFilter.getTitle() + " --");

                for(FilterItem item : items) {
                    AppLog.d(TAG, item.getName() + ", " + item.isSelected());
                }

                AppLog.d(TAG, "");
            }

        }
    }

    /**
     * Puts selected items before unselected ones and returns 0 for two items in the same state, so
     * a stable sort keeps the existing order within each group.
     */
    private Comparator<FilterItem> selectionComparator = new Comparator<FilterItem>() {
        @Override
        public int compare(FilterItem f1, FilterItem f2) {
            boolean selected1 = f1.isSelected();
            boolean selected2 = f2.isSelected();

            if(selected1 && !selected2) {
                return -1;
            }

            if(!selected1 && selected2) {
                return 1;
            }

            return 0;
        }
    };

    @Override
    public void setSortMode(String mSortMode) {
        this.mSortMode = mSortMode;
    }

    /**
     * With no sort mode and no selections nothing is logged. A sort other than SORT_NONE logs
     * "sort" with the mapped name, e.g. "3" gives price_low, unless selections exist, in which
     * case "filter" is logged with the parameter list. Otherwise "filter" is logged, so SORT_NONE
     * with no selections logs "filter" with a null parameter.
     */
    public void sendFbEvent(String param) {
        if (StringUtils.isNullOrEmpty(mSortMode) && StringUtils.isNullOrEmpty(param)){
            return;
        } else if (!StringUtils.isNullOrEmpty(mSortMode) && !mSortMode.equals(FilterContract.SORT_NONE)){
            if (StringUtils.isNullOrEmpty(param)){ //sort
                eventLogger.logRefine("sort",filterUrl, source, getSortParam(mSortMode));
            } else {//filter + sort
                eventLogger.logRefine("filter",filterUrl, source, param);
            }
        } else{ //filter
            eventLogger.logRefine("filter",filterUrl, source, param);
        }
    }

    private String getSortParam(String mSortMode) {
        if (StringUtils.isNullOrEmpty(mSortMode))
            return null;

        // Integer.parseInt throws NumberFormatException for a non-numeric mode; 0 and any code
        // outside 1 to 4 map to null.
        int mode = Integer.parseInt(mSortMode);
        switch (mode){
            case 1:
                return "ce";
            case 2:
                return "timestamp";
            case 3:
                return "price_low";
            case 4:
                return "price_high";
            default:
                return null;
        }
    }
}
