/*
 * A page of product search results: PaginationFeed with PostItem2 items, plus flags saying whether
 * the results can be searched, sorted and filtered and the two filter URLs. VolleySearchApi builds
 * it with the five-argument constructor when the response has meta_data, or with the empty
 * constructor otherwise. It then fills the items through parseJSON. Parcelling goes through the
 * base class only.
 */
package com.bradalia.search.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.base.pagination.models.PaginationFeed;
import com.bradalia.home.models.PostItem2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductsFeed extends PaginationFeed<PostItem2> {

    private boolean searchable, sortable, filterable;
    private String filterUrl, filterResponseUrl;

    public SearchProductsFeed(boolean searchable, boolean sortable, boolean filterable,
                              String filterUrl, String filterResponseUrl) {
        this.searchable = searchable;
        this.sortable = sortable;
        this.filterable = filterable;

        this.filterUrl = filterUrl;
        this.filterResponseUrl = filterResponseUrl;
    }

    public boolean isFilterable() {
        return filterable;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public boolean isSortable() {
        return sortable;
    }

    public String getFilterUrl() {
        return filterUrl;
    }

    public String getFilterResponseUrl() {
        return filterResponseUrl;
    }

    public SearchProductsFeed() {
    }

    /**
     * The flags and URLs are private to this class and are not read here. A feed recreated from a
     * parcel therefore has all three flags false and both URLs null.
     */
    public SearchProductsFeed(Parcel in) {
        super(in);
    }

    /**
     * Unlike PeopleFeed, every element must wrap its post in a "content" array. An element that
     * lacks it or has it empty is logged and skipped, so the list can be shorter than the input.
     */
    @Override
    protected List<PostItem2> parseContent(JSONArray content) {
        List<PostItem2> postItem2s = new ArrayList<>();
        for (int i = 0; i < content.length(); i++) {
            try {
                JSONObject jsonObject = content.getJSONObject(i);
                jsonObject = jsonObject.getJSONArray("content").getJSONObject(0);
                PostItem2 postItem2 = PostItem2.parseJSON(jsonObject);
                postItem2s.add(postItem2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return postItem2s;
    }

    @Override
    protected List<PostItem2> unParcel(Parcel in) {
        return in.createTypedArrayList(PostItem2.CREATOR);
    }

    public static final Parcelable.Creator<SearchProductsFeed> CREATOR = new Parcelable.Creator<SearchProductsFeed>() {
        @Override
        public SearchProductsFeed createFromParcel(Parcel in) {
            return new SearchProductsFeed(in);
        }

        @Override
        public SearchProductsFeed[] newArray(int size) {
            return new SearchProductsFeed[size];
        }
    };

    /**
     * Returns a new empty list on every call.
     */
    public List<SearchTab> getTabs() {
        return new ArrayList<>();
    }
}
