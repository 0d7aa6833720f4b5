/*
 * Presenter contract for a paged list of ClosetItemFeed2 pages. It adds setup that names the
 * profile and section to show, item actions addressed by list position, empty-state text, and
 * syncing a like state that was changed on a product screen.
 */
package com.bradalia.profile.features.other_profile.sections.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.profile.features.other_profile.sections.ProfileClosetView2;
import com.bradalia.profile.models.ClosetItemFeed2;
import com.bradalia.profile.models.ProfileTabItem;

public interface ProfileClosetPresenter2 extends PaginationBasePresenter2<ClosetItemFeed2, ProfileClosetView2> {
    /**
     * Either userId or username may be null; section selects which feed and filter metadata the
     * implementation loads.
     */
    void attachView(@Nullable String userId, @Nullable String username, @NonNull String
            source, @NonNull ProfileTabItem tabItem, int densityDpi, String section);

    void openPost(int position);
    void onLikeButtonClicked(int position);

    boolean isEmpty();
    @StringRes int getEmptyDataText();
    void onEmptyDataButtonClicked();

    boolean onReturnFromProduct(@NonNull String productId, boolean isLiked);

}
