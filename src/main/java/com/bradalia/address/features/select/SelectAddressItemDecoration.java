/*
 * Adds spacing around the rows of a RecyclerView. The constructor converts fixed dp margins to
 * pixels once, and getItemOffsets applies them to every row. Only the item at adapter position 0
 * gets extra top space.
 */
package com.bradalia.address.features.select;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class SelectAddressItemDecoration extends RecyclerView.ItemDecoration{

    private final String TAG = "SelectAddressItmDecratn";

    private int topOfFirstChild = 0;
    private int bottom = 0;

    private int left = 0;
    private int right = 0;

    public SelectAddressItemDecoration(Resources resources) {
        // With null resources every offset stays 0, so the decoration adds no spacing.
        if (resources != null) {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // applyDimension multiplies dp by the screen density and the cast truncates: 28dp at
            // density 2.0 gives 56 px, and at 1.5 gives 42.
            topOfFirstChild = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28.0f, metrics);
            bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, metrics);

            left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, metrics);
            right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, metrics);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the first adapter position gets a top inset; bottom, left and right are set for
        // every row.
        if (position == 0) {
            outRect.top = topOfFirstChild;
        }

        outRect.bottom = bottom;
        outRect.left = left;
        outRect.right = right;
    }
}
