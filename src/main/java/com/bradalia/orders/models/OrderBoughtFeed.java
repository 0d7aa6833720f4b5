/*
 * Paged feed of bought-order items built from JSON. parseContent turns each array entry into an
 * OrderBoughtItem in full mode, using the two date formats given at construction. parseMetaData
 * reads the filter and search flags plus an optional list of status filters. Parceling goes
 * through the PaginationFeed base, and unParcel rebuilds items through OrderBoughtItem.CREATOR.
 */
package com.bradalia.orders.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bradalia.base.pagination.models.PaginationFeed;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderBoughtFeed extends PaginationFeed<OrderBoughtItem> {

    protected List<ReturnReasonItemNew> returnReasons;

    protected List<CancelReasonItem> cancelReasons;

    protected boolean filterable;
    protected boolean searchable;

    protected List<String> miniFilters;

    /**
     * parseContent uses these to convert each order's creation time; the Parcel constructor does
     * not set them.
     */
    protected DateFormat sourceDateFormat;
    protected DateFormat targetDateFormat;

    public OrderBoughtFeed(@NonNull DateFormat sourceDateFormat, @NonNull DateFormat targetDateFormat) {
        this.sourceDateFormat = sourceDateFormat;
        this.targetDateFormat = targetDateFormat;
    }

    /**
     * Constructor used while creating a new OrderBoughtFeed object from
     * its already parcelled version.
     *
     * @param in parcelled version of an OrderBoughtFeed object
     */
    public OrderBoughtFeed(Parcel in) {
        super(in);
    }

    @Override
    protected List<OrderBoughtItem> parseContent(JSONArray contentArray) {

        List<OrderBoughtItem> contentList = new ArrayList<>();
        // An entry that fails to parse is logged and skipped, so the list can be shorter than the
        // array and its indexes can shift.
        for (int i = 0; i < contentArray.length(); i++) {
            try {
                contentList.add(new OrderBoughtItem(contentArray.getJSONObject(i), sourceDateFormat,
                        targetDateFormat, true));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return contentList;
    }

    @Override
    protected List<OrderBoughtItem> unParcel(Parcel parcel) {
        return parcel.createTypedArrayList(OrderBoughtItem.CREATOR);
    }

    public List<ReturnReasonItemNew> getReturnReasons() {
        return returnReasons;
    }

    public List<CancelReasonItem> getCancelReasonItems() {
        return cancelReasons;
    }

    public void parseMetaData(JSONObject metadata) throws JSONException {
        // optBoolean yields false when the key is missing.
        filterable = metadata.optBoolean("is_filterable");
        searchable = metadata.optBoolean("is_searchable");

        JSONObject miniFilterItem = metadata.optJSONObject("mini_filterable");

        // Once mini_filterable is a non-empty object, its status array is required and a missing
        // one throws. Otherwise miniFilters stays null, so getMiniFilterList can return null.
        if (miniFilterItem != null && miniFilterItem.length() > 0) {
            JSONArray statusArray = miniFilterItem.getJSONArray("status");
            miniFilters = new ArrayList<>();
            for (int i = 0; i < statusArray.length(); i++) {
                miniFilters.add(statusArray.getString(i));
            }
        }
    }

    public List<String> getMiniFilterList() {
        return miniFilters;
    }

    public boolean isFilterable() {
        return filterable;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public static final Creator<OrderBoughtFeed> CREATOR = new Creator<OrderBoughtFeed>() {
        @Override
        public OrderBoughtFeed createFromParcel(Parcel in) {
            return new OrderBoughtFeed(in);
        }

        @Override
        public OrderBoughtFeed[] newArray(int size) {
            return new OrderBoughtFeed[size];
        }
    };
}
