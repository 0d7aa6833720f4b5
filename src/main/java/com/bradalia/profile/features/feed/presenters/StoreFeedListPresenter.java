/*
 * Contract for a paged presenter of ClosetItemFeed2 pages shown in a ClosetItemsListView; the view
 * is attached with a list type and user id, then item taps, likes, toolbar text and the
 * empty-state retry button go through it.
 */
package com.bradalia.profile.features.feed.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.profile.features.feed.ClosetItemsListView;
import com.bradalia.profile.models.ClosetItemFeed2;

public interface StoreFeedListPresenter extends PaginationBasePresenter2<ClosetItemFeed2, ClosetItemsListView> {

    /**
     * Stores the list type and user id that later decide which list is fetched.
     */
    void attachView(int type, @NonNull String userId, @Nullable String title, @NonNull String source, int densityDpi);

    void showProduct(int pos);
    void onLikeRequested(int pos);

    CharSequence getToolbarTitle();
    @StringRes int getErrorText();
    @StringRes int getRetryButtonText();
    void onRetryButtonClicked();
    void setDefaultToolbarSubTitle();

}
