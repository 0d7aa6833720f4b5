/*
 * CoordinatorLayout whose nested scrolling can be switched off. While isScrollEnabled is false,
 * onStartNestedScroll returns false, so the layout and its child behaviors take no part in nested
 * scrolls started during that time.
 */
package com.bradalia.sell.widgets;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class ScrollHandlingCooridnatorLayout extends CoordinatorLayout {
    private boolean isScrollEnabled = true;

    public ScrollHandlingCooridnatorLayout(Context context) {
        super(context);
    }

    public ScrollHandlingCooridnatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollHandlingCooridnatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Checked only when a nested scroll starts. Disabling scrolling partway through does not
        // stop a scroll that was already accepted.
        return isScrollEnabled && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    public boolean isScrollEnabled() {
        return isScrollEnabled;
    }

    public void setScrollEnabled(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }
}
