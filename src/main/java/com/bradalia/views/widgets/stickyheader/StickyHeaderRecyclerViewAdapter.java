package com.bradalia.views.widgets.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter that StickyHeaderItemDecoration uses to build header views. A negative header id means
 * no header; positions with equal ids share one header.
 */
public abstract class StickyHeaderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * same as {@link Adapter#onCreateViewHolder(ViewGroup, int)}
     */
    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * same as {@link Adapter#onBindViewHolder(ViewHolder, int)}
     */
    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Returns header id (same as {@link Adapter#getItemId(int)}) for the header. Used to distinguish between adjacent headers.
     * @param adapterPosition adapter position
     */
    public abstract long getHeaderId(int adapterPosition);
}
