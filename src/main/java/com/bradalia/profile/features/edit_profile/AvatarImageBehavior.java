package com.bradalia.profile.features.edit_profile;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shrinks the profile picture as the app bar collapses and tells the screen when a collapse or an
 * expansion starts, so it can hide or show the edit button over the picture.
 */
public class AvatarImageBehavior extends CoordinatorLayout.Behavior<View> {

    public interface Callback {
        void expansionStarted();

        void collapseStarted();
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_COLLAPSING = 1;
    private static final int STATE_EXPANDING = 2;

    @Nullable
    private Callback callback;
    private float lastFraction;
    private int state = STATE_NONE;

    public AvatarImageBehavior() {
    }

    /**
     * Used when the behavior is named in a layout with app:layout_behavior.
     */
    public AvatarImageBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        AppBarLayout appBarLayout = (AppBarLayout) dependency;
        int scrollRange = appBarLayout.getTotalScrollRange();
        if (scrollRange == 0) {
            return false;
        }

        // 0 when the bar is fully expanded, 1 when it is fully collapsed.
        float fraction = Math.min(1f, Math.max(0f, -appBarLayout.getTop() / (float) scrollRange));

        if (fraction > lastFraction && state != STATE_COLLAPSING) {
            state = STATE_COLLAPSING;
            if (callback != null) {
                callback.collapseStarted();
            }
        } else if (fraction < lastFraction && state != STATE_EXPANDING) {
            state = STATE_EXPANDING;
            if (callback != null) {
                callback.expansionStarted();
            }
        }
        lastFraction = fraction;

        float scale = 1f - fraction;
        child.setScaleX(scale);
        child.setScaleY(scale);
        return true;
    }
}
