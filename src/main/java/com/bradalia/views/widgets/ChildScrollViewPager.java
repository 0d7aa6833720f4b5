package com.bradalia.views.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * An outer ViewPager that lets a nested ViewPager take horizontal swipes until that child reaches
 * its first or last page.
 */
public class ChildScrollViewPager extends ViewPager {

    private static final String TAG = "ChildScrollVP";

    public ChildScrollViewPager(Context context) {
        super(context);
    }

    public ChildScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // If this is the active Viewpager then v and this view will be the same. We will let
        // ViewPager decide whether or not it can scroll.
        // If the view we find is another ViewPager, we check its bounds here and claim it cannot
        // scroll further when it is at its last page (scrolling forward) or at its first page
        // (scrolling back); otherwise the child ViewPager takes the scroll.
        if (v != this && v instanceof ViewPager) {
            ViewPager vp = (ViewPager)v;
            int currPos = vp.getCurrentItem();
            // The child must have an adapter set. A child with one page is at both ends, so it
            // never takes the scroll.
            if (currPos == (vp.getAdapter().getCount() - 1) && dx <= 0) {
                return false;
            }
            if (currPos == 0 && dx >= 0) {
                return false;
            }
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
