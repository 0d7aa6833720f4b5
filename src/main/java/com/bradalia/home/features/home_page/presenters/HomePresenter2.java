package com.bradalia.home.features.home_page.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.home.models.HomeTabsFeed;
import com.bradalia.profile.models.ShowReferralItem;

import java.io.IOException;

import org.json.JSONException;

public interface HomePresenter2 {

    /**
     * Call before loadData or getTrendingItems; the implementation creates the subscription
     * container there that every later request is added to.
     */
    void attachView(@Nullable String preselectedTabId, @Nullable ShowReferralItem showReferralItem);

    void detachView();

    void pause();

    void resume();


    /**
     * @return the current feed, to be kept with the saved state
     */
    @Nullable
    HomeTabsFeed saveInstance();

    /**
     * Restores a previously saved feed and marks the data as loaded.
     * @param data the saved feed
     */
    void restoreInstance(@NonNull HomeTabsFeed data);


    void loadData();

    void reloadData();

    void registerForEvents();

    void unregisterForEvents();

    String getUserId();

    void getTrendingItems() throws JSONException,IOException;

    /**
     * True only when a feed is held and marked loaded, by a successful request or by
     * restoreInstance.
     */
    boolean isDataLoaded();
}
