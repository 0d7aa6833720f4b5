/*
 * Abstract base for a paged list that pairs a Pagination with a list of parsed items, with
 * subclasses turning JSON arrays and Parcels into typed items. A presenter keeps one feed, appends
 * later pages with concatFeed, and compares getCurrentCount with getTotalCount to decide whether
 * more pages remain.
 */
package com.bradalia.base.pagination.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PaginationFeed<T extends Parcelable> implements Parcelable {

    private Pagination pagination;
    private List<T> items;

    public PaginationFeed() {

    }

    protected abstract List<T> parseContent(JSONArray array) throws JSONException;
    protected abstract List<T> unParcel(Parcel in);

    /**
     * Items are read from content when present, else from data; if neither key exists the item
     * list is left unchanged. A missing pagination object yields an all-zero Pagination. The
     * result is always true.
     */
    public boolean parseJSON(JSONObject jsonObject) throws JSONException {
        pagination = Pagination.parseJSON(jsonObject.optJSONObject("pagination"));

        if (jsonObject.has("content")) {
            jsonObject.optJSONObject("meta_data");

            JSONArray contentArray = jsonObject.getJSONArray("content");
            items = parseContent(contentArray);
        }
        else if (jsonObject.has("data")) {
            JSONArray contentArray = jsonObject.getJSONArray("data");
            items = parseContent(contentArray);
        }

        return true;
    }


    /**
     * unParcel must read the list that writeToParcel writes with writeTypedList, after the
     * Pagination.
     */
    protected PaginationFeed(Parcel in) {
        pagination = in.readParcelable(Pagination.class.getClassLoader());
        items = unParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeParcelable(pagination, i);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Appends the other feed's items to this feed's list, which must already be non-null, and
     * adopts its Pagination so the counts reflect the latest page.
     */
    public void concatFeed(PaginationFeed<T> feed) {
        if(feed != null && feed.items != null){
            items.addAll(feed.getItems());
            if(feed.pagination != null){
                pagination = feed.pagination;
            }
        }
    }

    /** Clears the feed items*/
    public void clear() {
        if (items != null) items.clear();
    }

    public int getPage(){
        if(pagination == null){
            return -1;
        }

        return pagination.getPage();
    }

    public int getDisplayCount(){
        return pagination.getDisplayCount();
    }

    /**
     * End offset of the latest page: skip 20 with limit 10 gives 30.
     */
    public int getCurrentCount(){
        return pagination != null ? pagination.getSkip() + pagination.getLimit() : 0;
    }

    public int getTotalCount() {
        return pagination != null ? pagination.getCount() : 0;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    @Override
    public String toString() {
        return "PaginationFeed{" +
                ", pagination=" + pagination +
                ", items=" + items +
                '}';
    }

    public void setPagination(int skip, int limit, int count) {
        this.pagination = new Pagination(count, limit, skip);
    }
}
