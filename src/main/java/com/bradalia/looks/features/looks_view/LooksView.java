/*
 * Lists what a looks screen must do for its presenter: show a look, its author, likes and
 * comments, report a failed load, show or hide loading states, share, and navigate to posts,
 * login, comments or comment reports. The two string constants are shared keys, one for a look id
 * and one for a source value.
 */
package com.bradalia.looks.features.looks_view;

import android.content.Context;

import com.bradalia.home.models.PostItem2;
import com.bradalia.looks.models.LookAuthor;
import com.bradalia.looks.models.MyLooksItem;
import com.bradalia.product.models.CommentItem;
import com.bradalia.product.models.ShareItem;

import java.io.File;
import java.util.List;

public interface LooksView {
    String KEY_LOOK_ID = "look_id";
    String EXTRA_SOURCE = "source";
    Context getContext();

    void setFollowing(boolean following);
    void setLikeFieldText(String likeFieldText);
    void onLooksLoadFail();
    void setLooks(MyLooksItem looks);
    void setAuthor(LookAuthor author);

    void onFollowRequested();

    void shareImage(int appType,File file,ShareItem item);

    void shareWithFacebook(String title, String desc, String imageUrl, String shareUrl);

    void navigateToPost(PostItem2 post, String source, String trackingId);
    void navigateToPost(String postId, String source, String trackingId);
    void navigateToForcedLogin(int request);

    /**
     * commentCount is passed separately from comments, so the shown list and the count are not
     * tied together by this signature.
     */
    void setComments(List<CommentItem> comments, int commentCount, String userId, String userImageUrl,
                     boolean allowComment, boolean allowDelete);
    void navigateToComments();
    void navigateToReportComment(String commentId);

    /*
     * Called to show the loading state
     */
    void showProgressDialog(int messageId);
    /*
     * Called to hide the loading state
     */
    void hideProgressDialog();

    /**
     * Unlike showProgressDialog, this takes no message id.
     */
    void showProgress();

    void hideProgress();
}
