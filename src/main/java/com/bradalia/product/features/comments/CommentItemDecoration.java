/*
 * Gives every RecyclerView item the same fixed margins, converted once from density-independent
 * units to pixels so the spacing scales with screen density.
 */
package com.bradalia.product.features.comments;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class CommentItemDecoration extends RecyclerView.ItemDecoration {
    String tag = "CommentItemDecoration";

    int topOffset;
    int bottomOffset;

    int leftOffset;
    int rightOffset;

    /**
     * Offsets are computed once here rather than on each call. For example, at density 2.0 the
     * 12dp left offset becomes 24px and the 8dp top and bottom become 16px each; the int cast
     * truncates any fraction.
     */
    public CommentItemDecoration(Resources res){
        topOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, res.getDisplayMetrics());

        bottomOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, res.getDisplayMetrics());

        leftOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                12, res.getDisplayMetrics());

        rightOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4, res.getDisplayMetrics());


    }

    /**
     * Every item gets the same rect regardless of position, so two neighbouring items end up 16dp
     * apart vertically (bottom of one plus top of the next).
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = topOffset;
        outRect.bottom = bottomOffset;

        outRect.left = leftOffset;
        outRect.right = rightOffset;
    }

}
