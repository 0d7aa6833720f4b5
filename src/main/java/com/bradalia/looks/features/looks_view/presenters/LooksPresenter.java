package com.bradalia.looks.features.looks_view.presenters;

import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.RequestManager;
import com.bradalia.utils.share.ShareIntentProvider;

/**
 * Presenter for one look screen. attachView must run before any load or like, because the
 * implementation creates its subscription set there; detachView cancels that set when the screen
 * closes.
 */
public interface LooksPresenter {

    void attachView(String source);

    void detachView();

    void getLook(String id);

    void onFollowClicked();

    void openPost(int position);

    void openProfile(String username, String id);

    void onProductLiked(int position);

    Intent getIntentForComments(Context context);

    void sendSocialEvent(String action);

    void shareImage(int shareType, RequestManager requestManager, ShareIntentProvider shareIntentProvider);

    void setLikesInUi(int likesCount, boolean isLiked);

    void toggleLikes(boolean isLiked);

    void onCommentsRequested();

    void onReportCommentRequested(String commentId);
}
