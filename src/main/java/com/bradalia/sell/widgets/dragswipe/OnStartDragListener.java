package com.bradalia.sell.widgets.dragswipe;

import android.support.v7.widget.RecyclerView;

/**
 * Told when the user starts dragging a list item, so the owner can hand it to its touch helper.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
