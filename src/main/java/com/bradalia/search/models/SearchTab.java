/*
 * A search tab that parseJson builds from JSON and that travels between Android components as a
 * Parcelable. The numeric type comes from view_type, and only three values pass hasValidType.
 * tabType is a separate string that defaults to "tabs".
 */
package com.bradalia.search.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchTab implements Parcelable {

    public static final int TYPE_EDITORS_PICK = 1;
    public static final int TYPE_WHATS_NEW = 2;
    public static final int TYPE_CATEGORY_PRODUCT_LIST = 3;

    private String id;
    private String title;
    private int type;
    private String redirectUrl;
    private String tabType;

    public SearchTab() {
    }

    public SearchTab(String id, String title, int type, String redirectUrl, String tabType) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.redirectUrl = redirectUrl;
        this.tabType = tabType;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: id, title, type, redirectUrl,
     * tabType. Changing one order without the other swaps field values.
     */
    protected SearchTab(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readInt();
        redirectUrl = in.readString();
        tabType = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getTabType(){
        return tabType;
    }

    public static final Creator<SearchTab> CREATOR = new Creator<SearchTab>() {
        @Override
        public SearchTab createFromParcel(Parcel in) {
            return new SearchTab(in);
        }

        @Override
        public SearchTab[] newArray(int size) {
            return new SearchTab[size];
        }
    };

    /**
     * The only setter, so redirectUrl is the one field callers can change after construction or
     * parsing.
     */
    public void setRedirectUrl(String s) {
        this.redirectUrl = s;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(redirectUrl);
        dest.writeString(tabType);
    }

    /**
     * _id, title, view_type and redirect_url are required and throw JSONException when missing.
     * tab_type is optional and falls back to "tabs". view_type is stored without being checked
     * against the TYPE_ constants.
     */
    public static SearchTab parseJson(JSONObject jsonObject) throws JSONException {
        SearchTab tab = new SearchTab();
        tab.id = jsonObject.getString("_id");
        tab.title = jsonObject.getString("title");
        tab.type = jsonObject.getInt("view_type");
        tab.redirectUrl = jsonObject.getString("redirect_url");
        tab.tabType = jsonObject.optString("tab_type", "tabs");

        return tab;
    }

    /**
     * True only for 1, 2 or 3, so a tab with view_type 0 or 4 fails.
     */
    public boolean hasValidType() {
        return type == TYPE_WHATS_NEW || type == TYPE_CATEGORY_PRODUCT_LIST || type == TYPE_EDITORS_PICK;
    }
}
