/*
 * A FrameLayout that inflates its own horizontal strip of feed items, with a header, a "more"
 * button and a next arrow. init inflates the layout, binds the views, wires the listeners, builds
 * the HomeFeedItemAdapter2 and attaches it with a horizontal LinearLayoutManager. setData then
 * loads the items and decides whether the section and the arrow are shown. The arrow appears only
 * when there are at least minItemsForArrow items; once the list is that long, the scroll listener
 * hides it when the last item is fully visible. The DiscoveryCallback receives the "more" taps and
 * the adapter's item events.
 */
package com.bradalia.product.features.product_page.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.home.features.home_page.sections.HomeFeedItemAdapter2;
import com.bradalia.home.models.HomeFeedSubItem;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.utils.DimensionUtils;

import java.util.List;

public class ProductDiscoverySectionLayout extends FrameLayout {

    @BindView(R.id.discovery_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.discovery_textview) TextView headerView;
    @BindView(R.id.discovery_more_button) TextView moreButton;
    @BindView(R.id.discovery_right_imageview) ImageView nextButton;

    private HomeFeedItemAdapter2 adapter;
    private Context context;

    /**
     * A value of -1 or below means initAdapter uses 13. The constructor has to set this before
     * calling init, because the adapter is created there.
     */
    int itemsPerPage = -1;
    /**
     * The arrow appears, and is tracked while scrolling, only when the list has at least 6 items.
     */
    private int minItemsForArrow = 6;



    public ProductDiscoverySectionLayout(Context context, ImageProvider imageProvider, DiscoveryCallback subListCallback) {
        super(context);
        init(context, imageProvider, subListCallback);
    }


    public ProductDiscoverySectionLayout(Context context, ImageProvider imageProvider, DiscoveryCallback subListCallback, int itemsPerPage) {
        super(context);
        this.itemsPerPage = itemsPerPage;
        init(context, imageProvider, subListCallback);
    }

    /**
     * This variant always hides the "more" button. When showHeadingSection is false it also hides
     * the header and removes the list's margins. The cast only works if the RecyclerView's layout
     * params are FrameLayout.LayoutParams; any other kind throws ClassCastException.
     */
    public ProductDiscoverySectionLayout(Context context, ImageProvider imageProvider, boolean showHeadingSection, DiscoveryCallback subListCallback) {
        super(context);
        init(context, imageProvider, subListCallback);
        moreButton.setVisibility(GONE);
        if(!showHeadingSection){
            headerView.setVisibility(GONE);
            moreButton.setVisibility(GONE);
            FrameLayout.LayoutParams params = (LayoutParams) recyclerView.getLayoutParams();
            params.setMargins(0,0,0,0);
            recyclerView.setLayoutParams(params);
        }
    }

    private void init(final Context context, ImageProvider imageProvider, final DiscoveryCallback callback) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.product_discovery_section_layout, this, true);

        // Must follow the inflate, since binding looks the views up inside this layout.
        ButterKnife.bind(this);

        int verticalMargin = DimensionUtils.dpToPx(16, getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The 16 dp top margin is applied only when the current params are LinearLayout params;
        // other kinds are left as they are.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutParams;
            linearParams.setMargins(0, verticalMargin, 0, 0);
            setLayoutParams(linearParams);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recyclerView == null || recyclerView.getLayoutManager() == null)
                    return;

                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (!(manager instanceof LinearLayoutManager))
                    return;

                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;

                // For example, with 10 items and position 3 the last fully visible one, the list
                // scrolls so item 4 comes into view. Nothing happens once the last item is fully
                // visible.
                int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
                if(lastItem < adapter.getItemCount()-1 ) {
                    layoutManager.smoothScrollToPosition(recyclerView, null, lastItem + 1);
                }
            }
        });

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null){
                    callback.onMoreRequested();
                }
            }
        });

        // The adapter has to exist before setAdapter below. The listeners read the adapter field
        // when they run, not when they are created.
        initAdapter(imageProvider, callback);

        // With nested scrolling off, this horizontal list does not take part in a parent's nested
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_DEFAULT);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if(manager == null || !(manager instanceof LinearLayoutManager))
                    return;

                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;

                int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();

                // With 8 items the last index is 7: the arrow hides when position 7 is fully
                // visible and shows otherwise. Lists shorter than the threshold are left with the
                // arrow state setData gave them.
                int lastAdapterPosition = adapter.getItemCount();

                if(lastAdapterPosition >= minItemsForArrow) {
                    lastAdapterPosition--;

                    if (lastItem >= lastAdapterPosition) {
                        nextButton.setVisibility(GONE);
                    } else {
                        nextButton.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    private void initAdapter(ImageProvider imageProvider, DiscoveryCallback callback) {
        // The cast needs an Activity context, otherwise it throws ClassCastException. The adapter
        // receives the full display width in pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int pageWidth = displayMetrics.widthPixels;

        adapter = new HomeFeedItemAdapter2(context, pageWidth, imageProvider,
                itemsPerPage > 0 ? itemsPerPage : 13);

        adapter.setHasStableIds(true);
        adapter.setCallback(callback);
        adapter.setPageWidth(0.4f);
    }

    public void setData(@NonNull String title, @Nullable List<HomeFeedSubItem> items, boolean shouldShowSeeAll) {
        // A null list, or a missing adapter, hides the whole section. An empty list still shows
        // the section, with no arrow.
        if(items == null || adapter == null) {
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            adapter.setItems(items);
            int size = adapter.getItemCount();
            // For example, 5 items hide the arrow and 6 items show it.
            boolean shouldShowArrow = size >= minItemsForArrow;
            if(shouldShowArrow){
                nextButton.setVisibility(VISIBLE);
            }else {
                nextButton.setVisibility(View.GONE);
            }
            moreButton.setVisibility(View.GONE);
            headerView.setText(title);
        }
    }

    /**
     * Gives empty defaults for the two image-click methods, so implementers do not have to
     * override them.
     */
    public interface DiscoveryCallback extends HomeFeedItemAdapter2.SubListCallback {

        void onMoreRequested();

        @Override
        default void onImageClicked(int position) {

        }

        @Override
        default void onNestedImageClicked(int parentPosition, int position) {

        }
    }
}
