/*
 * Parses the tabs response for the home screen and keeps its parts. A meta_data block is read into
 * ConfigData with Gson, an optional selected value is stored as is, and tab entries go into four
 * lists according to each entry's type string. Besides the Parcel constructor, parseJSON is the
 * only way to build an instance. A feed it returns always has four non-null lists, possibly empty.
 */
package com.bradalia.home.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradalia.notifications.models.NotificationTab;
import com.bradalia.profile.features.my_profile.closet.models.ClosetTab;
import com.bradalia.search.models.SearchTab;
import com.bradalia.utils.GsonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeTabsFeed implements Parcelable {

    private static final String TAG = "HomeTabsFeed";

    public static final Creator<HomeTabsFeed> CREATOR = new Creator<HomeTabsFeed>() {
        @Override
        public HomeTabsFeed createFromParcel(Parcel in) {
            return new HomeTabsFeed(in);
        }

        @Override
        public HomeTabsFeed[] newArray(int size) {
            return new HomeTabsFeed[size];
        }
    };

    /**
     * Filled from entries whose type is "tabs" or that have no type.
     */
    private List<HomeTab> tabs;
    private List<NotificationTab> notificationTab;
    private List<SearchTab> searchTab;
    private List<ClosetTab> storeTabs;

    /**
     * Value of the response's selected key, or null when that key is absent.
     */
    private String preSelected;
    /**
     * Parsed from meta_data. It is not written to the Parcel, so an instance rebuilt from one
     * returns null from getConfigData.
     */
    private ConfigData configData;

    private HomeTabsFeed() {

    }

    /**
     * Reads the four lists and preSelected in the order writeToParcel writes them. On both sides
     * the selected value sits between the home tabs and the notification tabs.
     */
    protected HomeTabsFeed(Parcel in) {
        tabs = in.createTypedArrayList(HomeTab.CREATOR);
        preSelected = in.readString();
        notificationTab = in.createTypedArrayList(NotificationTab.CREATOR);
        searchTab = in.createTypedArrayList(SearchTab.CREATOR);
        storeTabs = in.createTypedArrayList(ClosetTab.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(tabs);
        dest.writeString(preSelected);
        dest.writeTypedList(notificationTab);
        dest.writeTypedList(searchTab);
        dest.writeTypedList(storeTabs);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * meta_data and data must both be present. Otherwise getJSONObject or getJSONArray throws
     * JSONException out of this method and the whole feed is abandoned. Failures inside one entry
     * are caught per entry, and only that entry is lost. Only JSONException is caught there, so an
     * unchecked exception from Gson still ends the parse.
     */
    public static HomeTabsFeed parseJSON(JSONObject jsonObject) throws JSONException {
        HomeTabsFeed tabsFeed = new HomeTabsFeed();
        Gson gson = new Gson();
        tabsFeed.configData= gson.fromJson(jsonObject.getJSONObject("meta_data").toString(),ConfigData.class);
        if(jsonObject.has("selected")){
            tabsFeed.preSelected = jsonObject.getString("selected");
        }
        tabsFeed.tabs = new ArrayList<>();
        tabsFeed.searchTab = new ArrayList<>();
        tabsFeed.notificationTab = new ArrayList<>();
        tabsFeed.storeTabs = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        for (int index = 0; index < jsonArray.length(); index++) {
            try {
                JSONObject tabObj = jsonArray.getJSONObject(index);

                // An entry without type counts as a home tab and goes through HomeTab.parseJSON,
                // where its required keys must be present. A type outside the four cases is
                // ignored; for example, {"type":"other"} adds nothing to any list.
                String type = tabObj.optString("type","tabs");
                switch (type){
                    case "search_tabs":tabsFeed.searchTab.add(SearchTab.parseJson(tabObj));break;
                    case "new_notification_tabs":tabsFeed.notificationTab.add(GsonUtils.getObjectFromJson(tabObj,NotificationTab.class));break;
                    case "my_products" :
                        Gson gson1 = new Gson();
                    tabsFeed.storeTabs.add(gson1.fromJson(tabObj.toString(),ClosetTab.class));break;
                    case "tabs" :tabsFeed.tabs.add(HomeTab.parseJSON(tabObj));break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return tabsFeed;
    }

    /**
     * Each getter returns the stored list itself, not a copy, so changes a caller makes show up in
     * this feed.
     */
    public List<HomeTab> getTabs() {
        return tabs;
    }

    public List<SearchTab> getSearchTabs() {
        return searchTab;
    }

    public List<NotificationTab> getNotificationTabs() {
        return notificationTab;
    }

    public String getPreSelected() {
        return preSelected;
    }

    public ConfigData getConfigData(){
        return configData;
    }

    public List<ClosetTab> getStoreTabs() {
        return storeTabs;
    }

    public void setStoreTabs(List<ClosetTab> storeTabs) {
        this.storeTabs = storeTabs;
    }
}
