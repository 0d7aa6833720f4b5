/* Stand-in for the flexbox-layout library 1.x (not served for the support RecyclerView; the served
 * 3.x is built for androidx). A small working replacement of FlexboxLayoutManager for the members
 * the app calls: items are laid out in rows, left to right, wrapping to a new row when the next
 * one does not fit (FlexWrap.WRAP), each row placed as JustifyContent says; the rows scroll
 * vertically. Column directions are laid out as rows. */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexDirection;
    private int flexWrap;
    private int justifyContent = JustifyContent.FLEX_START;

    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
        this(context, FlexDirection.ROW, FlexWrap.WRAP);
    }

    public FlexboxLayoutManager(Context context, int flexDirection) {
        this(context, flexDirection, FlexWrap.WRAP);
    }

    public FlexboxLayoutManager(Context context, int flexDirection, int flexWrap) {
        this.flexDirection = flexDirection;
        this.flexWrap = flexWrap;
    }

    public void setJustifyContent(int justifyContent) {
        if (this.justifyContent != justifyContent) {
            this.justifyContent = justifyContent;
            requestLayout();
        }
    }

    public int getJustifyContent() {
        return justifyContent;
    }

    public int getFlexDirection() {
        return flexDirection;
    }

    public int getFlexWrap() {
        return flexWrap;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            scrollOffset = 0;
            contentHeight = 0;
            return;
        }

        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        boolean wrap = flexWrap != FlexWrap.NOWRAP;
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int top = getPaddingTop();

        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = totalWidth(child);
            int height = totalHeight(child);
            if (wrap && !line.isEmpty() && lineWidth + width > available) {
                layoutLine(line, lineWidth, top, lineHeight, available);
                top += lineHeight;
                line.clear();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += width;
            lineHeight = Math.max(lineHeight, height);
        }
        layoutLine(line, lineWidth, top, lineHeight, available);
        contentHeight = top + lineHeight + getPaddingBottom();

        int maxOffset = Math.max(0, contentHeight - getHeight());
        if (scrollOffset > maxOffset) {
            offsetChildrenVertical(scrollOffset - maxOffset);
            scrollOffset = maxOffset;
        }
    }

    private int totalWidth(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
    }

    private int totalHeight(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
    }

    private void layoutLine(List<View> line, int lineWidth, int top, int lineHeight, int available) {
        if (line.isEmpty()) {
            return;
        }
        int free = Math.max(0, available - lineWidth);
        float left = getPaddingLeft();
        float gap = 0;
        switch (justifyContent) {
            case JustifyContent.FLEX_END:
                left += free;
                break;
            case JustifyContent.CENTER:
                left += free / 2f;
                break;
            case JustifyContent.SPACE_BETWEEN:
                gap = line.size() > 1 ? free / (float) (line.size() - 1) : 0;
                break;
            case JustifyContent.SPACE_AROUND:
                gap = free / (float) line.size();
                left += gap / 2;
                break;
            default:
                break;
        }
        for (View child : line) {
            int width = totalWidth(child);
            int childTop = top - scrollOffset;
            layoutDecoratedWithMargins(child, Math.round(left), childTop, Math.round(left) + width,
                    childTop + totalHeight(child));
            left += width + gap;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int delta = target - scrollOffset;
        if (delta != 0) {
            offsetChildrenVertical(-delta);
            scrollOffset = target;
        }
        return delta;
    }
}
