/*
 * Feed entry whose content is a list of HtmlContentItem objects built from a JSON array, and whose
 * type is reported as TYPE_HTML_CONTENT. Building from JSON goes through the GenericFeedItem
 * constructor, and parseContent is the override that turns each array element into one item
 * through HtmlContentItem.parseJSON.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HtmlContentFeedItem extends GenericFeedItem {

    public HtmlContentFeedItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    protected HtmlContentFeedItem(Parcel in) {
    }

    @Override
    public int getType() {
        return TYPE_HTML_CONTENT;
    }

    @Override
    protected List getContentFromParcel(Parcel in) {
        return null;
    }

    @Override
    protected List<HomeFeedSubItem> parseContent(JSONArray jArray) {
        List<HomeFeedSubItem> list = new ArrayList<>();
        // Each element goes through its own try block. If an element is not a JSON object,
        // getJSONObject throws, the stack trace is printed and that element is dropped. The list
        // can therefore be shorter than the array: [obj, 5, obj] gives two items, and an empty
        // array gives an empty list.
        for(int i = 0 ; i < jArray.length(); i++){
            try {
                list.add(HtmlContentItem.parseJSON(jArray.getJSONObject(i)));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static final Parcelable.Creator<HtmlContentFeedItem> CREATOR = new Parcelable.Creator<HtmlContentFeedItem>() {
        @Override
        public HtmlContentFeedItem createFromParcel(Parcel in) {
            return new HtmlContentFeedItem(in);
        }

        @Override
        public HtmlContentFeedItem[] newArray(int size) {
            return new HtmlContentFeedItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
