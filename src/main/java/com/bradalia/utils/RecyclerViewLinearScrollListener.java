package com.bradalia.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener for paged lists: reports the scroll direction, and asks for the next page once
 * the last visible row is within VISIBLE_THRESHOLD rows of the end. It asks once per page: the
 * next request waits until the list has grown, or until onDataReload starts over.
 */
public abstract class RecyclerViewLinearScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private int previousTotal = 0;
    private boolean loading = false;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0) {
            onScrollDown();
        } else if (dy < 0) {
            onScrollUp();
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int totalItemCount = layoutManager.getItemCount();
        int lastVisible = findLastVisibleItemPosition(layoutManager);
        if (lastVisible == RecyclerView.NO_POSITION) {
            return;
        }

        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }

        if (!loading && totalItemCount > 0 && dy >= 0
                && lastVisible + VISIBLE_THRESHOLD >= totalItemCount - 1) {
            loading = true;
            previousTotal = totalItemCount;
            onLoadMore();
        }
    }

    private int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = RecyclerView.NO_POSITION;
            for (int position : positions) {
                max = Math.max(max, position);
            }
            return max;
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * The list was cleared or replaced: the next scroll near the end asks for a page again.
     */
    public void onDataReload() {
        previousTotal = 0;
        loading = false;
    }

    public abstract void onLoadMore();

    public abstract void onScrollUp();

    public abstract void onScrollDown();
}
