/*
 * Declares the presenter contract for one paginated home tab feed, building on
 * PaginationBasePresenter2 with HomeFeed2 items and a HomeTabFeedView. Most actions address a feed
 * item by its adapter position. The sub-item actions add a second index for an entry inside that
 * item. Navigation methods take a url with an optional source. attachView binds the presenter to a
 * given HomeTab, an origin string and a position.
 */
package com.bradalia.home.features.home_page.sections.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.chat.utils.Pair;
import com.bradalia.home.features.home_page.sections.HomeTabFeedView;
import com.bradalia.home.models.HomeFeed2;
import com.bradalia.home.models.HomeTab;

public interface HomeTabFeedPresenter extends PaginationBasePresenter2<HomeFeed2, HomeTabFeedView> {

    String getSelectedProductId(int position);

    String getSelectedProductUrl(int position);

    void applySort(Pair<String, String> selectedSort);

    void attachView(@NonNull HomeTab homeTab, @NonNull String from, int position);

    void openPost(@NonNull String url, @Nullable String source);

    void openButtonUri(@NonNull String url);

    void onSubItemClicked(int position, int subPosition);

    void onSubItemShared(int position, int subPosition);

    boolean onSubItemFollowedOrLiked(int position, int subPosition);

    void likeItem(int position);

    void openProfile(@NonNull String url, @Nullable String source);

    void followProfile(int position);

    void onShareClicked(int position);

    void onItemClicked(int position);

    void openGroupsSection(@NonNull String source);

    void openGroup(@NonNull String url, @Nullable String source);

    boolean onWebviewItemClicked(int position);

    /**
     * The tab type is declared non-null, while the tab id below may be null, so callers must check
     * only the id.
     */
    @NonNull
    String getTabType();

    @Nullable
    String getTabId();
}
