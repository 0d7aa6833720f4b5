/*
 * Draws section headers over a RecyclerView's items. The header of the first visible item stays
 * pinned at the top, and a header is drawn above the first visible child of each later header
 * group. Header ids, views and bindings come from a StickyHeaderRecyclerViewAdapter. Header views
 * are built once per header id, sized by measureAndLayoutHeader and kept in mViewMap across
 * frames. The pinned header slides upward when the next group's header comes within its height,
 * and mPosDraw, which the group loop fills, gates that slide.
 */
package com.bradalia.views.widgets.stickyheader;

import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class StickyHeaderItemDecoration extends RecyclerView.ItemDecoration{
    private static final String TAG = "StickyHeaderDecor";
    /**
     * Supplies header ids, where a negative id means no header, and creates and binds the header
     * view holders.
     */
    private StickyHeaderRecyclerViewAdapter mAdapter;
    /**
     * Header views keyed by header id. A view is bound once, at the position that first needed it,
     * and is reused on later frames without rebinding.
     */
    private HashMap<Long, View> mViewMap;
    /**
     * Adapter positions at which the group loop first built a header view; the pinned-header slide
     * checks it for the next position.
     */
    private Set<Integer> mPosDraw;

    public StickyHeaderItemDecoration(StickyHeaderRecyclerViewAdapter callback) {
        this.mAdapter = callback;
        mViewMap = new HashMap<>();
        mPosDraw = new HashSet<>();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver runs after the children are drawn, so the headers land on top of the items.
        super.onDrawOver(canvas, parent, state);

        // The cast requires a LinearLayoutManager; any other layout manager throws
        // ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // On an empty list this is RecyclerView.NO_POSITION, and it is still passed to
        // getHeaderId.
        int posBeforeDrawingStickyHeader = layoutManager.findFirstVisibleItemPosition();
        long headerId = mAdapter.getHeaderId(posBeforeDrawingStickyHeader);

        //check for header that's about to push this one off the top
        View childInContact = parent.getChildAt(1);
        int posChildInContact = parent.getChildAdapterPosition(childInContact);
        // -1 marks "no incoming header"; only a positive value smaller than the pinned header's
        // height moves the pinned header.
        int childInContactShift = -1;

        if (posChildInContact != RecyclerView.NO_POSITION) {
            long headerIdChildInContact = mAdapter.getHeaderId(posChildInContact);
            // A negative id means the second child starts no header, so there is nothing to push
            // against.
            if (headerIdChildInContact >= 0) {

                View header = mViewMap.get(headerIdChildInContact);
                if (header == null) {
                    RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
                    mAdapter.onBindHeaderViewHolder(holder, posChildInContact);
                    header = holder.itemView;
                    measureAndLayoutHeader(header, parent);
                    mViewMap.put(headerIdChildInContact, header);
                }

                // Distance between the incoming header's top and the top of the list. For example,
                // a child top of 70 minus a header height of 48 gives 22.
                childInContactShift = childInContact.getTop() - header.getHeight();
            }
        }

        //has header now been pushed off?
        if (headerId >= 0) {
            View currentHeader = mViewMap.get(headerId);
            if (currentHeader == null) {
                RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
                mAdapter.onBindHeaderViewHolder(holder, posBeforeDrawingStickyHeader);
                currentHeader = holder.itemView;
                measureAndLayoutHeader(currentHeader, parent);
                // Marks the new view dirty so its first draw reflects the fresh bind.
                currentHeader.invalidate();
                mViewMap.put(headerId, currentHeader);
            }

            // save/restore confines the translate to this header, so the group headers below draw
            // unshifted.
            canvas.save();

            // Example: with a shift of 22 and a height of 48, the canvas moves up by 26, so the
            // pinned header's bottom meets the incoming header's top.
            if (childInContactShift > 0 && childInContactShift < currentHeader.getHeight() && mPosDraw.contains(posBeforeDrawingStickyHeader + 1)) {
                canvas.translate(0, childInContactShift - currentHeader.getHeight());
            }

            currentHeader.draw(canvas);
            canvas.restore();
        }

        //now go through rest of the children
        long currentLayoutId = -1;
        View currentLayout = null;
        long drawnId = -1;
        // Walks the visible children in order. drawnId suppresses repeats for consecutive children
        // of the same group, and index 0 is left to the pinned header.
        for (int childIndex = 0; childIndex < parent.getChildCount(); childIndex++) {
            View child = parent.getChildAt(childIndex);
            int childPos = parent.getChildAdapterPosition(child);

            if (childPos == RecyclerView.NO_POSITION) {
                continue;
            }

            long headerIdChild = mAdapter.getHeaderId(childPos);

            if (headerIdChild < 0) {
                continue;
            }

            // Only adjacent repeats are skipped; a later non-adjacent child with the same id would
            // be drawn again.
            if (drawnId == headerIdChild) {
                continue;
            }

            //check current layout vs this one to see if they are different
            if (currentLayoutId != headerIdChild) {
                currentLayoutId = headerIdChild;
                currentLayout = mViewMap.get(headerIdChild);

                if (currentLayout == null) {
                    RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
                    mAdapter.onBindHeaderViewHolder(holder, childPos);
                    currentLayout = holder.itemView;
                    measureAndLayoutHeader(currentLayout, parent);

                    mViewMap.put(headerIdChild, currentLayout);
                    // Records the position only when the view is first built here, not on cache
                    // hits.
                    mPosDraw.add(childPos);
                }
            }

            if (childIndex != 0) {
                canvas.save();
                // Places the header just above its child. For example, a top of 100 and a height
                // of 48 translate by 52; if the result is 0 or less, the header stays at the top.
                int shift = child.getTop() - currentLayout.getHeight();
                if (shift > 0) {
                    canvas.translate(0, child.getTop() - currentLayout.getHeight());
                }
                currentLayout.draw(canvas);
                canvas.restore();
            }

            drawnId = headerIdChild;
        }
    }

    /**
     * This function that measures header view and lays it out using new size
     */
    protected void measureAndLayoutHeader(View header, ViewGroup parent) {
        // Headers without layout params default to WRAP_CONTENT in both directions.
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Width is fixed to the list's width and height is left open, so the header takes its
        // natural height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // Subtracts the parent's horizontal padding. For example, a width of 1080 with padding of
        // 16 and 16 gives WRAP_CONTENT an at-most size of 1048.
        int childWidth = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);

        int childHeight = ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
        header.measure(childWidth, childHeight);
        // Laid out at the origin, so drawing it onto the untranslated canvas puts it at the list's
        // top-left corner.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }
}
