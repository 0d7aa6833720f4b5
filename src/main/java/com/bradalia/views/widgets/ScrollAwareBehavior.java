/*
 * A CoordinatorLayout behavior that slides its attached view down out of sight when content
 * scrolls down and brings it back when content scrolls up. onStartNestedScroll accepts vertical
 * nested scrolls, onNestedScroll reads the consumed vertical distance, and the two animate methods
 * move the view by its own height. mIsAnimating is set and cleared by the animation listeners and
 * blocks a new animation while one is running.
 */
package com.bradalia.views.widgets;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

public class ScrollAwareBehavior extends CoordinatorLayout.Behavior<View> {

    private static final String TAG = "ScrollAwareBehavior";
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    // state
    private boolean mIsAnimating = false;

    /**
     * This two-argument constructor is the one CoordinatorLayout calls when the behavior is named
     * in a layout XML attribute.
     */
    public ScrollAwareBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any RecyclerView sibling counts as a dependency of the child.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child,
                                   View dependency) {
        return dependency instanceof RecyclerView;
    }

    /**
     * Returning true for vertical scrolls is what makes CoordinatorLayout deliver onNestedScroll
     * calls to this behavior.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Only consumed distance counts, so scroll that the content could not use (the unconsumed
        // values) triggers nothing.
        if (dyConsumed > 0 && !mIsAnimating && child.getVisibility() == View.VISIBLE) {
            // User scrolled down and the view is currently visible -> hide the view
            animateOutDown(child, child.getHeight());
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE && !mIsAnimating) {
            // User scrolled up and the view is currently not visible -> show the view
            animateInUp(child);
        }
    }

    /**
     * Shifts the view down by distance from its current translation and sets it GONE when the
     * animation ends; if the animation is cancelled, the view stays VISIBLE where it stopped.
     */
    private void animateOutDown(final View bottomView, int distance) {
        ViewCompat.animate(bottomView).translationYBy(distance).setInterpolator(new AccelerateInterpolator()).setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(View view) {
                mIsAnimating = false;
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(View view) {
                mIsAnimating = false;
            }
        }).start();
    }

    /**
     * The view is made VISIBLE first so it draws while sliding in. translationYBy(-height)
     * reverses the downward slide of animateOutDown as long as the height has not changed, and
     * withLayer uses a hardware layer while the animation runs.
     */
    private void animateInUp(final View bottomView) {
        bottomView.setVisibility(View.VISIBLE);
        ViewCompat.animate(bottomView).translationYBy(-bottomView.getHeight()).setInterpolator(new FastOutLinearInInterpolator()).withLayer().setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(View view) {
                mIsAnimating = false;
            }

            @Override
            public void onAnimationCancel(View view) {
                mIsAnimating = false;
            }
        }).start();
    }
}
