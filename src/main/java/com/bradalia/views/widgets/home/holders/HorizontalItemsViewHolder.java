/*
 * Shows a horizontally scrolling list of feed sub-items inside one row, with a right arrow that
 * steps the list forward. The constructor builds the inner HomeFeedItemAdapter2 and wires up the
 * arrow and a scroll listener. setItems fills the list. The scroll listener updates the arrow and,
 * when scrolling stops, writes the first visible position into the index map under the current
 * collection id. moveToSavedPosition reads that map back, so setCollectionId must be called first
 * for a row's position to be saved or restored.
 */
package com.bradalia.views.widgets.home.holders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.home.features.home_page.sections.HomeFeedItemAdapter2;
import com.bradalia.home.models.HomeFeedSubItem;
import com.bradalia.image.caching.ImageProvider;

import java.util.List;
import java.util.Map;

public class HorizontalItemsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.right_imageview)
    ImageView rightView;

    private HomeFeedItemAdapter2 adapter;
    private RecyclerView.OnScrollListener scrollListener;
    private String currentCollectionId;
    /**
     * Lists shorter than this never show the arrow. setMinItemsForArrow changes the value, but it
     * affects setItems only when called before it.
     */
    private int minItemsForArrow = 6;
    /**
     * Maps a collection id to its first visible position and is supplied by the caller, so the
     * same map given to several holders lets a position outlive the holder that saved it.
     */
    private Map<String, Integer> indexMap;


    public HorizontalItemsViewHolder(Context context, View view, ImageProvider imageProvider,
                                     int screenWidth, int type, AdapterCallbacks.DeepLinkCallback deepLinkCallback, AdapterCallbacks.DirectCallback directCallback,
                                     AdapterCallbacks.GroupCallback groupCallback, Map<String, Integer> indexMap) {
        super(view);
        ButterKnife.bind(this, view);
        adapter = new HomeFeedItemAdapter2(context, screenWidth, imageProvider, type);
        adapter.setDeepLinkCallback(deepLinkCallback);
        adapter.setDirectCallback(directCallback);
        adapter.setGroupCallback(groupCallback);
        // Stable ids let the inner adapter keep item views matched across notifyDataSetChanged.
        adapter.setHasStableIds(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        this.indexMap = indexMap;

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // show the arrow until the last item is fully visible, and remember the position once idle
                if (manager != null && manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    int lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
                    int totalItems = adapter.getItemCount();
                    // For example, with 8 items a last fully visible position of 7 hides the arrow
                    // and 5 shows it; with fewer items than the minimum the arrow is left as
                    // setItems set it.
                    if (totalItems >= minItemsForArrow) {
                        rightView.setVisibility(lastVisiblePos >= totalItems - 1 ? View.GONE : View.VISIBLE);
                    }

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (currentCollectionId != null) {
                            // Saving only in the idle state means a fling stores its final resting
                            // position rather than each intermediate one.
                            HorizontalItemsViewHolder.this.indexMap.put(currentCollectionId, layoutManager.findFirstVisibleItemPosition());
                        }
                    }
                }
            }


        };

        recyclerView.addOnScrollListener(scrollListener);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                        int lastVisiblePos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        if (lastVisiblePos < adapter.getItemCount() - 1) {
                            // Scrolls to the item just past the last fully visible one, for
                            // example from position 3 to 4; at the end of the list the tap does
                            // nothing.
                            linearLayoutManager.smoothScrollToPosition(recyclerView, null, ++lastVisiblePos);
                        }
                    }
                }
            }
        });
    }


    public void setCollectionId(@NonNull String id) {
        this.currentCollectionId = id;
    }

    public void moveToSavedPosition() {
        int savedPos = getSavedPositionIndex(currentCollectionId);
        recyclerView.scrollToPosition(savedPos);
    }

    private int getSavedPositionIndex(String id) {
        // A missing id, map or entry gives 0, so the list starts at its first item.
        if (id == null || indexMap == null || indexMap.get(id) == null) {
            return 0;
        }

        return indexMap.get(id);
    }


    public void setSubListCallback(HomeFeedItemAdapter2.SubListCallback callback) {
        adapter.setCallback(callback);
    }

    public void setPageWidth(float width) {
        adapter.setPageWidth(width);
    }

    public void setItems(List<HomeFeedSubItem> items) {
        adapter.setItems(items);
        int itemCount = adapter.getItemCount();
        rightView.setVisibility(itemCount < minItemsForArrow ? View.GONE : View.VISIBLE);
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setMinItemsForArrow(int minItemsForArrow) {
        this.minItemsForArrow = minItemsForArrow;
    }
}
