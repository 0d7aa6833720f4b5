/*
 * Defines the constants and interfaces shared by the filter screen and its presenter: the string
 * keys for screen arguments, the sort mode codes, the section titles and the numeric item, section
 * and result types. The View interface receives sections, progress state, toasts and the final
 * result, and the Presenter interface receives user actions. A FilterSection groups FilterItem
 * objects under one request parameter and keeps two id lists: selected ids, which drive which
 * items are shown as checked, and applicable ids, which are sent to the API and returned as the
 * result.
 */
package com.bradalia.search.features.filter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.base.category.CategoryItem;

import java.util.List;
import java.util.Map;

public interface FilterContract {

    String KEY_FROM = "is_from";
    // Mode Selection values
    String SORT_NONE = "0";
    /**
     * Sort codes are strings, but FilterPresenter.getSortParam parses them as integers and maps 1
     * to 4 to event names, so they must stay numeric.
     */
    String SORT_LIKES = "1";
    String SORT_RECENT = "2";
    String SORT_LOW_PRICES = "3";
    String SORT_HIGH_PRICES = "4";
    // Arguments
    String EXTRA_URL = "filter_url";
    String EXTRA_QUERY = "query";
    String EXTRA_FILTERS = "filters";
    String EXTRA_SELECTED_FILTERS = "selected_filters";
    String EXTRA_CATEGORY_ID = "category_id";
    String EXTRA_SORT = "sort";
    String EXTRA_SIZE_ID = "size_id";
    String EXTRA_BRAND_ID = "brand_id";
    String EXTRA_COLOR_ID = "color_id";
    String EXTRA_RESPONSE_URL = "response_url";

    String TITLE_CATEGORIES = "Categories";
    String TITLE_STATUS = "Status";
    String TITLE_CONDITION = "Condition";
    String TITLE_COLORS = "Colors";
    String TITLE_SIZES = "Sizes";
    String TITLE_PRICE = "Selling Price";
    String TITLE_DISCOUNT = "Discount";
    String TITLE_BRANDS = "Brands";
    // Item Types
    int TYPE_FILTER_ITEM = 4;
    int TYPE_PARENT_ITEM = 5;
    int TYPE_PARENT_NESTED = 6;
    // Section Types
    int SECTION_NORMAL_ITEMS = 1;
    int SECTION_NESTED_ITEMS = 3;
    // Result Types
    int RESULT_FILTER_CLEARED = 4;

    /**
     * T lets a section expose either plain FilterItem lists or a subtype, such as the nested items
     * the presenter logs separately.
     */
    interface FilterSection<T extends FilterItem> {
        int getType();

        List<T> getFilters();

        /**
         * The presenter matches sections from one response to the next by exact title equality
         * when it carries selections over.
         */
        String getTitle();

        String getId();

        /**
         * The parameter is the key under which this section's ids go into the API request and the
         * result maps; "categories", "sizes", "colors" and "brands" get extra handling in the
         * presenter.
         */
        String getParameter();

        @NonNull
        List<String> getSelectedFilterIds();

        @NonNull
        List<String> getApplicableFilterIds();

        int getAppliedFiltersCount();

        void setSelectedFilterIds(List<String> selectedFilterIds);

    }

    interface View {
        void selectTopCategory(@NonNull List<CategoryItem> categoryList);

        /**
         * selectedIndex is the section the view should show, as last requested through
         * goToSection.
         */
        void setData(@NonNull List<FilterSection> sections, int selectedIndex);

        void showProgress(boolean show);

        void showSection(int index);

        /**
         * filterCleared is true when a clear or reload happened after the last applyFilter.
         */
        void goBack(boolean filterCleared);

        void onSortCleared();

        /**
         * Both maps are keyed by FilterSection.getParameter, and a key is present only when its
         * list is non-empty.
         */
        void sendResult(@NonNull Map<String, List<String>> applicableFiltersMap,
                        @NonNull Map<String, List<String>> selectedFilterMap, @NonNull String topCategoryId);

        void showToast(@NonNull CharSequence message);

        void showToast(@StringRes int messageId);

        void onFatalError();
    }

    interface Presenter {
        /**
         * Only the URL is required; the call also starts the first load of sections.
         */
        void attachView(@NonNull String filterUrl, @Nullable String query, @Nullable String topCategoryId,
                        @Nullable Map<String, List<String>> filters, @Nullable Map<String, List<String>> selectedFilters,
                        @Nullable String colorId, @Nullable String sizeId, @Nullable String brandId);

        void detachView();

        void goToSection(int index);

        void setTopCategoryId(@NonNull String topCategoryId);

        void clearFilter();

        void applyFilter();

        void onBackRequested();

        void clearSort();

        /**
         * Expects one of the SORT_ codes; the value is only used when an applied filter is logged.
         */
        void setSortMode(String sortMode);
    }

    interface SectionView<T extends FilterItem> {
        void setSection(@NonNull FilterSection<T> section);
    }

    interface SectionSelectionCallback {
        void onSectionSelected(int index);
    }

    interface SortSelectionCallback {
        void onSortItemSelected(int position);
    }
}
