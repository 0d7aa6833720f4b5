/*
 * Defines what the group posts screen asks of its presenter on top of the paginated-list base.
 * That covers binding to a group and handling open, like, sharer and flag taps by list position.
 * It also answers empty-state questions and syncs a like made on a product screen back into the
 * list.
 */
package com.bradalia.groups.section.group_posts.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.groups.models.GroupPostsFeedItem;
import com.bradalia.groups.section.group_posts.GroupPostsView;

public interface GroupPostsPresenter extends PaginationBasePresenter2<GroupPostsFeedItem, GroupPostsView> {

    void attachView(@Nullable String groupId, @NonNull String source, int densityDpi);

    void openPost(int position);
    void onLikeButtonClicked(int position);
    void onSharerNameClicked(int position);
    boolean isEmpty();
    boolean onReturnFromProduct(@NonNull String productId, boolean liked);
    @StringRes
    int getEmptyDataText();
    void onEmptyDataButtonClicked();
    void onFlagButtonClicked(int position);

}
