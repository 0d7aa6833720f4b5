/*
 * Contract for a presenter of a post's comments. It is attached with post, author and source
 * identifiers and detached when done. In between it loads, reloads and pages data, handles
 * submitted comments and mention queries, acts on delete, report and profile taps by list
 * position, and answers back requests.
 */
package com.bradalia.product.features.comments.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.product.models.CommentItem;

public interface CommentsPresenter {

    void attachView(@NonNull String postId, @Nullable String authorId, boolean showCommentButton,
                    @NonNull String entityType, @NonNull String source, @Nullable String parentSource);


    /**
     * Overload that takes isLiked in place of entityType.
     */
    void attachView(@NonNull String postId, @Nullable String authorId, boolean showCommentButton,
                    boolean isLiked, @NonNull String source, @Nullable String parentSource);

    void onAddCommentButtonLayoutClicked(@NonNull String commentValue);

    void onCommentTextChanged(@NonNull String query);

    void loadData();

    void reloadData();

    void loadMoreData();

    void detachView();

    void onDeleteClicked(int position);

    void onReportClicked(int position);

    void onProfileImageClicked(int position);

    boolean isPostAuthor();

    void deleteComment(@NonNull CommentItem commentItem);

    boolean onBackRequested();
}
