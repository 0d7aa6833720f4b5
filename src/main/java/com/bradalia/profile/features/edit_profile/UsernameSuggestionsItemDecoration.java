/*
 * Adds itemSpacing to the left edge of every item except adapter position 0, so gaps sit only
 * between items; with a spacing of 8, a row of three gets left offsets 0, 8 and 8.
 */
package com.bradalia.profile.features.edit_profile;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class UsernameSuggestionsItemDecoration extends RecyclerView.ItemDecoration {

    int itemSpacing;

    public UsernameSuggestionsItemDecoration(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = itemSpacing;
        }
    }
}
