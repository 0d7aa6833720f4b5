/*
 * Declares the presenter contract for the freestyle tab: view lifecycle, loading and reloading
 * data by key, and search filter models kept per key.
 */
package com.bradalia.freestyle_tab.presenter;

import com.bradalia.profile.features.my_profile.closet.models.SearchFilterModel;

public interface FreestyleTabPresenter {

    void attachView();
    void detachView();

    void loadData(String dataKey);
    void reloadData();

    SearchFilterModel getSearchFilterModel(String key);
    void addSearchFilterModel(String key, SearchFilterModel searchFilterModel);
}
