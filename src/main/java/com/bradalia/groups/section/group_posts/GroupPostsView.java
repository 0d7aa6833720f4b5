/*
 * Lists the calls that GroupPostsPresenter makes on its screen, adding group-specific navigation,
 * flag feedback and filter metadata on top of the paginated view contract. GroupPostsFragment is
 * the implementation shown here.
 */
package com.bradalia.groups.section.group_posts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.groups.models.GroupPostsFeedItem;
import com.bradalia.home.models.PostItem2;

public interface GroupPostsView extends PaginationBaseView2<GroupPostsFeedItem> {

    void navigateToProfile(@NonNull String userId, @Nullable String profilePicture, @NonNull String source);

    void navigateToPost(@NonNull PostItem2 postItem, @Nullable String previewImageUrl, @NonNull String source);

    /**
     * Opens a post by id alone, as opposed to the overload above that takes the whole PostItem2.
     */
    void navigateToPost(@NonNull String postId, @Nullable String previewImageUrl, @NonNull String source);

    void browseProducts();

    boolean isEmpty();

    /**
     * Parameter order here is sortable, searchable, filterable, which differs from
     * OnGroupDataPass, where filterable comes first.
     */
    void setGroupPostsMetaData(Boolean sortable, Boolean searchable, Boolean filterable,
                               String filterUrl, String responseFilterUrl);

    void setSwipeToRefreshEnabled(boolean bool);

    boolean onReturnFromProduct(@NonNull String postId, boolean isSold);

    void showGroupsFlagSuccessful(@NonNull String message);

    void showGroupsFlagFailed();
}
