/*
 * Declares the presenter contract for the closet feed on top of the paginated base presenter for
 * ClosetFeed pages and MyClosetView. Single-row actions are addressed by adapter position, and
 * bulk actions by post ids or selected positions. The presenter also keeps the current filters,
 * sort and search query that later loads use.
 */
package com.bradalia.profile.features.my_profile.closet.sections.presenters;

import android.app.FragmentManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.profile.features.my_profile.closet.models.ClosetFeed;
import com.bradalia.profile.features.my_profile.closet.sections.MyClosetView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface MyClosetFeedListPresenter extends PaginationBasePresenter2<ClosetFeed, MyClosetView> {
    void onDeleteRequested(int adapterPosition);

    void onReListRequested(ArrayList<String> postIds);

    void onEditRequested(int adapterPosition);

    void onEditStock(int adapterPosition);

    /**
     * userId and source must not be null; shopType may be.
     */
    void attachView(String redirectUrl, @NonNull String userId, @Nullable String shopType, @NonNull String source, int densityDpi);

    void deleteProduct(int position);

    void editProduct(int position);

    void showProduct(int pos);

    void share(String shareType, int position);

    void applyFilter(Map<String, List<String>> filters, Map<String, List<String>> selectedFilters, String categoryId, String responseUrl, String sort);

    Map<String, List<String>> getCurrentFilters();

    String getCurrentSort();

    void clearFilter();

    void setQuery(String query);

    void clearSearch();

    void getReasons();

    void deleteSelectedItems(List<?> selectedItems);

    void changeAvailability(int currentPosition, boolean previousAvailability);

    /**
     * Applies one action key with its value to the given post ids. The next overload adds a reason
     * string.
     */
    void takeAction(String key, Object value, List<String> postIds);

    void takeAction(String key, Object value, List<String> postIds, String reason);

    /**
     * Acts on selected adapter positions by option id and takes a fragment manager for any dialog
     * it shows.
     */
    void takeAction(int optionId, List<Integer> selectedPositions, FragmentManager fragmentManager);

    void onEditPrice(int adapterPosition);

    void onChangeCatalogRequested(int pos, String catalog);
}
