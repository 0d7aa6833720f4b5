/*
 * Contract the comments presenter drives through CommentsActivity. It holds the extra keys shared
 * by the activity and its callers, and the view commands for loading, empty and error states, the
 * add-comment input, dialogs, navigation and returning comments to the caller.
 */
package com.bradalia.product.features.comments;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.bradalia.base.BaseView;
import com.bradalia.product.models.CommentItem;
import com.bradalia.product.models.MentionsItem;

import java.util.ArrayList;
import java.util.List;

public interface CommentsView extends BaseView {

    /**
     * Written by getIntentExtras and by deep-link handling, and read in attachPresenter; absence
     * of the post id ends the screen.
     */
    String KEY_POST_ID = "post_id";
    String KEY_AUTHOR_ID = "author_id";
    /**
     * Result key under which the comment list goes back to the calling activity.
     */
    String KEY_COMMENTS_LIST = "comments_list";

    String KEY_IS_LIKED = "is_liked";
    String KEY_SHOW_ADD_COMMENT_LAYOUT = "show_add_comment_layout";

    void onFatalError();

    void showProgressDialog(String title);
    void hideProgressDialog();

    void showLoadingCommentsProgress(boolean show);
    void showLoadingMore(boolean show);
    void showAddCommentLayout(boolean show);
    void showAddingCommentProgress(boolean show);
    void setAddCommentButtonClickable(boolean clickable);
    void showNoCommentsView(boolean show);
    void showCommentsView(boolean show);

    String getAddCommentText();
    void setComments(List<CommentItem> comments, boolean canShowLoadMore);
    void scrollCommentsViewToBottomOfList();

    void showError(String error);
    void showError(@StringRes int error);
    void hideError();

    void showToast(@StringRes int message);

    void clearCommentField();
    void hideKeyboard();

    void showDeleteConfirmationDialog(@NonNull CommentItem commentItem);

    void navigateToProfile(String userId);

    void sendCommentsBackToCallingActivity(ArrayList<CommentItem> commentItems);

    void navigateToReportComment(@NonNull String commentId);

    void updateAddCommentView();

    void setMentionData(List<MentionsItem> items);
}
