/*
 * Describes one home screen tab: an id, a title, a numeric view type, the endpoint to load, a tab
 * type string, and an optional campaign and tag. It is built by parseJSON or from a Parcel.
 * hasValidType reports whether the view type is one of the three known constants.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeTab implements Parcelable {
    /**
     * These are the only view_type values that hasValidType accepts. parseJSON stores any integer
     * it finds.
     */
    public static final int TYPE_EDITORS_PICK = 1;
    public static final int TYPE_WHATS_NEW = 2;
    public static final int TYPE_CATEGORY_PRODUCT_LIST = 3;

    private String id;
    private String title;
    private int type;
    private String endPoint;
    private String tabType;
    private String campaign;
    private String tag;

    /**
     * Used only by parseJSON.
     */
    private HomeTab() {
    }

    public HomeTab(@NonNull String id,@NonNull String title, int type,@NonNull String endPoint,
                   @NonNull String tabType, @Nullable String campaign,@Nullable String tag) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.endPoint = endPoint;
        this.tabType = tabType;
        this.campaign = campaign;
        this.tag = tag;
    }

    /**
     * _id, title, view_type and redirect_url are required; a missing one throws JSONException to
     * the caller. tab_type falls back to "tabs". campaign and tag stay null when absent, because
     * null is passed as the fallback.
     */
    public static HomeTab parseJSON(JSONObject jsonObject) throws JSONException {
        HomeTab homeTab = new HomeTab();
        homeTab.id = jsonObject.getString("_id");
        homeTab.title = jsonObject.getString("title");
        homeTab.type = jsonObject.getInt("view_type");
        homeTab.endPoint = jsonObject.getString("redirect_url");
        homeTab.tabType = jsonObject.optString("tab_type", "tabs");
        homeTab.campaign = jsonObject.optString("campaign", null);
        homeTab.tag = jsonObject.optString("tag",null);
        return homeTab;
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

    public String getEndPoint() {
        return endPoint;
    }

    public String getTabType() {
        return tabType;
    }

    public String getTag() {
        return tag;
    }

    public boolean hasValidType() {
        return type == TYPE_WHATS_NEW || type == TYPE_CATEGORY_PRODUCT_LIST || type == TYPE_EDITORS_PICK;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the seven fields in the same order writeToParcel writes them. Changing one side
     * without the other shifts every later field.
     */
    protected HomeTab(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readInt();
        endPoint = in.readString();
        tabType = in.readString();
        campaign = in.readString();
        tag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(endPoint);
        dest.writeString(tabType);
        dest.writeString(campaign);
        dest.writeString(tag);
    }

    public static final Creator<HomeTab> CREATOR = new Creator<HomeTab>() {
        @Override
        public HomeTab createFromParcel(Parcel in) {
            return new HomeTab(in);
        }

        @Override
        public HomeTab[] newArray(int size) {
            return new HomeTab[size];
        }
    };
}
