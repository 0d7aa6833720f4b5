/*
 * Presenter contract for the store screen's lifecycle and data loading.
 */
package com.bradalia.profile.features.my_profile.store.presenters;

public interface StorePresenter {
    void loadData();
    void reloadData();

    void attachView();
    void detachView();

}
