/*
 * Holds mutable search and filter settings for a profile tab: two flags, three URL strings and the
 * related ProfileTabItem. Each has a plain getter and setter, with no checks and no defaults
 * beyond Java's false and null.
 */
package com.bradalia.home.models;

import com.bradalia.profile.models.ProfileTabItem;

public class ProfileSearchFilterMetaData {

    boolean isSearchable;

    boolean isFilterable;

    String searchUrl;

    /**
     * These two URLs are set independently, and nothing ties them to isFilterable or to each
     * other.
     */
    String filterUrl, filterResponseUrl;

    ProfileTabItem profileTabItem;

    public boolean isSearchable() {
        return isSearchable;
    }

    public void setSearchable(boolean searchable) {
        isSearchable = searchable;
    }

    public boolean isFilterable() {
        return isFilterable;
    }

    public void setFilterable(boolean filterable) {
        isFilterable = filterable;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public String getFilterUrl() {
        return filterUrl;
    }

    public void setFilterUrl(String filterUrl) {
        this.filterUrl = filterUrl;
    }

    public String getFilterResponseUrl() {
        return filterResponseUrl;
    }

    public void setFilterResponseUrl(String filterResponseUrl) {
        this.filterResponseUrl = filterResponseUrl;
    }

    public ProfileTabItem getProfileTabItem() {
        return profileTabItem;
    }

    public void setProfileTabItem(ProfileTabItem profileTabItem) {
        this.profileTabItem = profileTabItem;
    }
}
