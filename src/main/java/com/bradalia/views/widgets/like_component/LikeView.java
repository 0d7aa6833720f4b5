/*
 * Callbacks through which a presenter reports like and unlike results back to the view.
 */
package com.bradalia.views.widgets.like_component;

public interface LikeView {

    void onLikeClicked();
    void onLikeSuccess();
    void onLikeFailure();

    void onUnlikeSuccess();
    void onUnlikeFailure();
}
