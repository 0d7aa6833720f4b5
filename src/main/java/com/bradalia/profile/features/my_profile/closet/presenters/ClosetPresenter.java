/*
 * Contract for the closet screen presenter: view lifecycle, loading and reloading, vacation mode
 * switching, and search and filter URLs.
 */
package com.bradalia.profile.features.my_profile.closet.presenters;

public interface ClosetPresenter {
    void attachView();
    void detachView();
    void loadData();
    void reloadData();
    void toggleVacationMode(boolean vacationMode);
    void setSearchUrl(String searchUrl);
    void setFilterUrl(String filterUrl);
}
