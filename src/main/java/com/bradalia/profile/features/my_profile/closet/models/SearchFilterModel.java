/*
 * Plain holder for whether a list can be searched or filtered and the URLs that back those
 * features. Nothing here validates or links the values; the booleans start false and the strings
 * start null until set.
 */
package com.bradalia.profile.features.my_profile.closet.models;

public class SearchFilterModel {

    boolean searchable;
    boolean filterable;
    String searchUrl;
    String filterUrl;
    String baseResponseUrl;

    public boolean isSearchable() {
        return searchable;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    public boolean isFilterable() {
        return filterable;
    }

    public void setFilterable(boolean filterable) {
        this.filterable = filterable;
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

    public String getBaseResponseUrl() {
        return baseResponseUrl;
    }

    public void setBaseResponseUrl(String baseResponseUrl) {
        this.baseResponseUrl = baseResponseUrl;
    }
}
