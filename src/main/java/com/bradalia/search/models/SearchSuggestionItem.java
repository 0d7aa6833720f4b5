/*
 * One row of the search suggestion list, told apart by an int type from the TYPE_ constants and
 * carrying an id, a title and a drawable resource id for its icon. The constructors make header
 * rows and past query rows. categoryId, url and dummyTitle are public and are set only by direct
 * assignment, so their getters return null until then.
 */
package com.bradalia.search.models;

import com.bradalia.R;

public class SearchSuggestionItem {


    public String getDummyTitle() {
        return dummyTitle;
    }

    public SearchSuggestionItem(int type, String id, String title, int drawable) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.drawable = drawable;

    }

    /**
     * Header row: drawable is set to -1 rather than to a resource id, and every text field is
     * null.
     */
    public SearchSuggestionItem() {
        this.type = TYPE_HEADER;
        this.id = null;
        this.title = null;
        this.drawable = -1;
        this.categoryId = null;
        this.dummyTitle = null;
    }

    public String categoryId;

    public String url;
    /**
     * queryType must not be null, since equals is called on it. Any value other than SEARCH_QUERY
     * or USER_QUERY, TRENDING_QUERY included, leaves type and drawable at 0, which reads as
     * TYPE_HEADER.
     */
    public SearchSuggestionItem(String id, String title, String queryType) {
        this.id = id;
        this.title = title;
        if (queryType.equals(SEARCH_QUERY)) {
            this.type = TYPE_OLD_QUERY;
            this.drawable =R.drawable.ic_youtube_searched_for_grey_600_24dp;
        } else if(queryType.equals(USER_QUERY)) {
            this.type = TYPE_OLD_USER_QUERY;
            this.drawable = R.drawable.ic_people_grey_600_24dp;
        }
    }
    public String dummyTitle;
    public String id;
    public String title;
    public int drawable;


    public int type;

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getUrl(){
        return url;
    }

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_OLD_QUERY = 1;

    public static final int TYPE_SUGGESTED_CATEGORY = 2;
    public static final int TYPE_OLD_USER_QUERY = 3;
    public static final int TYPE_USER_QUERY_HEADER = 4;

    public static final int TYPE_RECENT_PRODUCTS = 5;
    public static final int TYPE_LIKED_PRODUCTS = 6;

    public static final int TYPE_TRENDING_PRODUCTS = 7;
    public static final int TYPE_SUGGESTED_PRODUCTS = 8;

    public static final String SEARCH_QUERY = "search_query";
    public static final String USER_QUERY = "user_query";
    public static final String TRENDING_QUERY = "trending_query";
}
