/*
 * Carries the paging state of one response: total count, page size (limit), offset (skip), display
 * count, sort and search text. It is parsed from a JSON object, built from numbers by callers, or
 * moved through a Parcel, and getPage turns skip and limit into a 1-based page number.
 */
package com.bradalia.base.pagination.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class Pagination implements Parcelable {

    private int count; // total count
    private int display_count;
    private int limit;
    private int skip;
    private String sort;
    private String search;

    private Pagination() {}

    public Pagination(int count, int limit, int skip) {
        this.count = count;
        this.limit = limit;
        this.skip = skip;
    }

    public Pagination(int count, int limit, int skip, int displayCount) {
        this.count = count;
        this.limit = limit;
        this.skip = skip;
        this.display_count = displayCount;
    }

    /**
     * Field order here must mirror writeToParcel: three ints, two strings, then display_count
     * last; a mismatch shifts values into the wrong fields.
     */
    protected Pagination(Parcel in) {
        count = in.readInt();
        limit = in.readInt();
        skip = in.readInt();
        sort = in.readString();
        search = in.readString();
        display_count = in.readInt();
    }

    public static final Creator<Pagination> CREATOR = new Creator<Pagination>() {
        @Override
        public Pagination createFromParcel(Parcel in) {
            return new Pagination(in);
        }

        @Override
        public Pagination[] newArray(int size) {
            return new Pagination[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(count);
        dest.writeInt(limit);
        dest.writeInt(skip);
        dest.writeString(sort);
        dest.writeString(search);
        dest.writeInt(display_count);
    }

    /**
     * A null object returns an all-zero instance with null sort and search. count, limit and skip
     * are required, so getInt throws JSONException when any is missing or not a number; sort and
     * display_count fall back to an empty string and 0, and search is always set to empty.
     */
    public static Pagination parseJSON(@Nullable JSONObject jsonObject) throws JSONException {
        Pagination pagination = new Pagination();
        if (jsonObject == null) return pagination;

        pagination.count = jsonObject.getInt("count");
        pagination.limit = jsonObject.getInt("limit");
        pagination.skip = jsonObject.getInt("skip");
        pagination.sort = jsonObject.optString("sort", "");
        pagination.display_count = jsonObject.optInt("display_count",0);
        pagination.search = "";

        return pagination;
    }

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public int getSkip() {
        return skip;
    }

    public String getSort() {
        return sort;
    }

    public String getSearch() {
        return search;
    }

    public int getDisplayCount() {
        return display_count;
    }

    public void setDisplayCount(int displayCount) {
        this.display_count = displayCount;
    }

    /**
     * Returns -1 when limit is 0 or skip is not a whole multiple of limit. Example: skip 20, limit
     * 10 gives 2.0 and page 3; skip 15, limit 10 gives 1.5 and -1.
     */
    public int getPage(){
        if(limit == 0) return -1;
        double pageNum = (double) skip / (double) limit;
        if(pageNum % 1 != 0) return -1;
        return (int)pageNum + 1;
    }

    @Override
    public String toString() {
        return "Pagination{" +
                "count=" + count +
                ", display_count=" + display_count +
                ", limit=" + limit +
                ", skip=" + skip +
                ", sort='" + sort + '\'' +
                ", search='" + search + '\'' +
                '}';
    }
}
