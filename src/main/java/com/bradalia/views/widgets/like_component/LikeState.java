package com.bradalia.views.widgets.like_component;

import android.graphics.drawable.Drawable;

// Class contains information about the state of the like button

public class LikeState {

    private Drawable drawable;
    private boolean isLiked;
    /**
     * Only isLiked is set; drawable stays null.
     */
    public LikeState(boolean isLiked) {
        this.isLiked = isLiked;
    }
}
