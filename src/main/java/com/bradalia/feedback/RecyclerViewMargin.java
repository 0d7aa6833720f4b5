package com.bradalia.feedback;

import android.graphics.Rect;
import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Responsible for producing uniform margins between items in recycler view
 *
 * Will not be responsible for margins at beginning or end
 */
public class RecyclerViewMargin extends RecyclerView.ItemDecoration {

    private int margin;
    private final int columns;

    /**
     * @param margin desired margin size in pixels
     * @param columns number of columns in your grid
     */
    public RecyclerViewMargin(@IntRange(from = 0) int margin, @IntRange(from = 0) int columns) {
        this.margin = margin;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the left offset is set, and never for position 0. With margin 8, every item but the
        // first gets 8 px on its left and nothing on other sides.
        int itemPosition = parent.getChildLayoutPosition(view);

        if (itemPosition != 0)
            outRect.left = margin;
    }
}
