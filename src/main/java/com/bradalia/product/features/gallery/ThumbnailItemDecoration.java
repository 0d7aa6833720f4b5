/*
 * Adds a 12dp gap to the left of every thumbnail except the one at position 0, so the items are
 * spaced apart without a leading margin. The inset is converted from dp to pixels once, in the
 * constructor.
 */
package com.bradalia.product.features.gallery;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class ThumbnailItemDecoration extends RecyclerView.ItemDecoration {

    private int mInset;

    public ThumbnailItemDecoration(Resources res) {
        // Converted using the display density and cut to an int, for example 12dp at density 2.0
        // gives 24 px.
        mInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, res.getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildPosition(view);
        if (position != 0) {
            outRect.left = mInset;
        }
    }

}
