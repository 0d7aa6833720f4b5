/*
 * Turns a page of JSON entries into ShipBackRequestItem objects, parsing each one with the two
 * date formats given at construction, and rebuilds the list from a Parcel through the item's
 * CREATOR.
 */
package com.bradalia.sbs.model;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.bradalia.base.pagination.models.PaginationFeed;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("ParcelCreator")
public class ShipBackRequestFeed extends PaginationFeed<ShipBackRequestItem> {


    /**
     * The input format reads each entry's created_on, and the output format builds the stored
     * display timestamp.
     */
    protected DateFormat inputFormat;
    protected DateFormat outputFormat;

    public ShipBackRequestFeed(DateFormat inputFormat, DateFormat outputFormat) {
        this.inputFormat = inputFormat;
        this.outputFormat = outputFormat;
    }

    @Override
    protected List<ShipBackRequestItem> parseContent(JSONArray content) throws JSONException {

        List<ShipBackRequestItem> list = new ArrayList<>();
        // An entry that fails to parse is logged and skipped, so the list can be shorter than the
        // array; for example, five entries with one missing "number" give four items.
        for(int index=0;index<content.length();++index) {
            try {
                list.add(new ShipBackRequestItem(content.getJSONObject(index), inputFormat, outputFormat, true));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    @Override
    protected List<ShipBackRequestItem> unParcel(Parcel inputParcel) {
        // No date formats are needed here, because each parcelled item already holds its formatted
        // timestamp.
        return inputParcel.createTypedArrayList(ShipBackRequestItem.CREATOR);
    }
}
