/*
 * Declares what the people list screen asks of its presenter, extending the pagination presenter
 * over PeopleFeed pages bound to a PeopleListView.
 */
package com.bradalia.search.features.users.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.search.features.users.PeopleListView;
import com.bradalia.search.models.PeopleFeed;

public interface PeopleListPresenter extends PaginationBasePresenter2<PeopleFeed, PeopleListView> {
    /**
     * Only source must be non-null; userId, feedTitle and searchQuery may be null.
     */
    void attachView(@Nullable String userId,
                    int feedType,
                    @Nullable String feedTitle,
                    @Nullable String searchQuery,
                    @NonNull String source,
                    boolean showSkipOption,
                    int densityDpi,
                    String groupName);
    void unregisterForEvents();
    String getUserId();
    boolean isFollowing(int position);
    void onFollowRequested(int position);
    void onFollowAllRequested();
    CharSequence getFeedTitle();
    boolean shouldShowFollowAll();
    void showProfile(int position);
    void invitePersonToGroup(int position);
    void openPost(int clickedPosition, int position);

    @StringRes
    int getErrorText();

    @StringRes
    int getRetryButtonText();
    /**
     * Paired with getRetryButtonText, which supplies the label for the button whose click is
     * reported here.
     */
    void onRetryButtonClicked();

}
