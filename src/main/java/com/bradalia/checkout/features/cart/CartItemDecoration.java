/*
 * Draws a divider under every visible row of a RecyclerView except the last one, spanning the
 * parent's width inside its horizontal padding.
 */
package com.bradalia.checkout.features.cart;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CartItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public CartItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Skips the last visible child; with 4 children, dividers sit under children 0 to 2.
            // Each divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            if(i != (childCount - 1)) {
                final View child = parent.getChildAt(i);

                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
