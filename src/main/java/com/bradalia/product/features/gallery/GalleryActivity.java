/*
 * Full-screen product gallery with a swipeable carousel of zoomable pages above a horizontal
 * thumbnail strip, driven by a GalleryPresenter through the GalleryView methods. onCreate binds
 * the views and wires the page listener and thumbnail list. It then passes the intent extras to
 * the presenter and calls loadData only when attachView accepts them, after which the presenter
 * calls back into the setters here. The static getIntent and getActivityOptions build the launch
 * intent and an optional shared-element animation. The enter transition is postponed until the
 * starting page releases it, and back returns the current page index as the result.
 */
package com.bradalia.product.features.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.product.features.gallery.presenters.GalleryPresenter;
import com.bradalia.product.features.gallery.presenters.GalleryPresenterImpl;
import com.bradalia.product.features.product_page.carousel.GalleryItem;
import com.bradalia.utils.Constants;
import com.bradalia.utils.MemoryUtils;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.transitions.LeakFreeSupportSharedElementCallback;
import com.bradalia.views.widgets.ToggleSwipeViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GalleryActivity extends BaseActivity implements GalleryView {

    private final String TAG = GalleryActivity.class.getSimpleName();

    @BindView(R.id.carousel_viewpager) ToggleSwipeViewPager carouselViewPager;
    @BindView(R.id.thumbnails_recyclerview) RecyclerView thumbnailsRecyclerView;
    @BindView(R.id.carousel_index_textview) TextView carouselIndexTextView;
    @BindView(R.id.thumbnails_layout) FrameLayout thumbnailsLayout;
    @BindView(R.id.parent_layout) RelativeLayout parentLayout;

    private GalleryCarouselImageFragment currentFragment;
    private int startingPosition, currentPosition;
    private GalleryPresenter mPresenter;
    private ImageProvider mImageProvider;
    private boolean isReturning = false;

    /**
     * Packs the item list and start index under the GalleryView keys. The list is cast to
     * ArrayList, so callers must pass an ArrayList or the cast throws ClassCastException. The
     * source key is written only when source is non-empty.
     */
    private static Bundle getBundleExtras(List<GalleryItem> items, int currentPosition,
                                          @Nullable String source) {
        Bundle b = new Bundle();
        b.putParcelableArrayList(GalleryView.KEY_ITEMS_LIST, (ArrayList<? extends Parcelable>) items);
        b.putInt(GalleryView.KEY_CURRENT_POSITION, currentPosition);

        if (!StringUtils.isNullOrEmpty(source)) {
            b.putString(GalleryView.KEY_SOURCE, source);
        }

        return b;
    }

    public static Intent getIntent(@NonNull Context context, List<GalleryItem> items, int currentPosition) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtras(getBundleExtras(items, currentPosition, null));
        return intent;
    }

    public static Intent getIntent(@NonNull Context context, List<GalleryItem> items, int currentPosition, String source) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtras(getBundleExtras(items, currentPosition, source));
        return intent;
    }

    /**
     * Returns scene-transition options pairing transitionObject with name only when a view is
     * given, Constants.SHOW_TRANSITION is set and MemoryUtils reports more than 80 * 1024 * 1024
     * (83,886,080) free. Otherwise it returns an empty Bundle, and the launch runs without a
     * shared-element animation.
     */
    public static Bundle getActivityOptions(@NonNull final Activity activity, @Nullable
    final View transitionObject, @NonNull final String name) {
        if (transitionObject != null && Constants.SHOW_TRANSITION && MemoryUtils.getFreeLimitMemory() > 80 * 1024 * 1024) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity, Pair.create(transitionObject, name));
            return options.toBundle();
        } else {
            return new Bundle();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLowMemoryDevice()) {
            System.gc();
        }

        // The leak-free shared-element callbacks are installed only above LOLLIPOP, that is on API
        // 22 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            setEnterSharedElementCallback(new LeakFreeSupportSharedElementCallback());
            setExitSharedElementCallback(new LeakFreeSupportSharedElementCallback());
        }

        // Holds the enter transition until the starting carousel page releases it. That happens
        // when its image loads, when the load fails, or when its 500 ms fallback fires, whichever
        // comes first.
        ActivityCompat.postponeEnterTransition(this);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);

        carouselViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(mPresenter != null) {
                    mPresenter.onCarouselPageSelected(position);
                }

                currentPosition = position;

                // The cast assumes the adapter is the CarouselAdapter installed by
                // setCarouselImages.
                currentFragment = (GalleryCarouselImageFragment)((CarouselAdapter)carouselViewPager.getAdapter()).getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        RecyclerView.LayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbnailsRecyclerView.setLayoutManager(layoutManager);
        thumbnailsRecyclerView.addItemDecoration(new ThumbnailItemDecoration(getResources()));
        thumbnailsRecyclerView.setHasFixedSize(true);
        mImageProvider = new GlideImageProvider(this);

        mPresenter = new GalleryPresenterImpl(this);
        // loadData runs only when attachView accepts the intent extras.
        if (mPresenter.attachView(getIntent().getExtras())) {
            // load data
            mPresenter.loadData();
        }
    }

    @Override
    public void onFatalError() {
        Log.e(TAG, "onFatalError");
        // Closes the screen with the reverse transition when the presenter cannot continue.
        supportFinishAfterTransition();
    }

    @Override
    public void setCarouselImages(ArrayList<GalleryItem> images, int startingPosition) {
        // A null or empty list returns early, so any adapter already set stays in place.
        if(images == null || images.isEmpty()) return;
        CarouselAdapter carouselAdapter = new CarouselAdapter(images, startingPosition, getSupportFragmentManager());
        carouselAdapter.setCallback(new CarouselAdapter.Callback() {
            @Override
            public void onFragmentImageZoom(float imageZoom) {
                // Swiping is allowed only at zoom 1 or below, so panning a zoomed image is not
                // taken as a page change. For example, zoom 1.5 locks the pager and zoom 1.0
                // unlocks it.
                setCarouselSwipeable(imageZoom <= 1f);
            }
        });
        carouselViewPager.setAdapter(carouselAdapter);

    }

    @Override
    public void setCarouselCurrentItem(int position) {
        if(carouselViewPager == null) {
            return;
        }

        CarouselAdapter adapter = (CarouselAdapter) carouselViewPager.getAdapter();

        if(adapter == null) {
            return;
        }
        
        int pageCount = adapter.getCount();
        if(pageCount == 0 || position >= pageCount) {
            return;
        }

        startingPosition = position;
        GalleryCarouselImageFragment fragment = (GalleryCarouselImageFragment)adapter.getItem(position);
        fragment.setTransitionName(getResources().getString(R.string.transition_product_full_image));

        int pageSize = adapter.getCount();

        if(pageSize > position){
            carouselViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void setCarouselSwipeable(boolean swipeable) {
        if(carouselViewPager != null){
            carouselViewPager.setSwipeable(swipeable);
        }
    }

    @Override
    public void setCarouselIndex(int current, int total) {
        // Shows the numbers as given; for example, current 3 and total 10 give "3/10".
        carouselIndexTextView.setText(current + "/" + total);
    }

    @Override
    public void setThumbnailImages(ArrayList<GalleryItem> images) {
        if(thumbnailsRecyclerView == null
                || images == null
                || images.isEmpty()) {
            return;
        }

        ThumbnailAdapter adapter = new ThumbnailAdapter(this, images, mImageProvider);
        // Tapping a thumbnail only moves the pager, and the resulting onPageSelected passes the
        // position on to the presenter.
        adapter.setCallback(new ThumbnailAdapter.Callback() {
            @Override
            public void onClick(View view, int position) {
                carouselViewPager.setCurrentItem(position);
            }
        });
        adapter.setHasStableIds(true);
        thumbnailsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setThumbnailCurrentItem(int position) {
        if(thumbnailsRecyclerView == null) {
            return;
        }

        ThumbnailAdapter adapter = (ThumbnailAdapter)thumbnailsRecyclerView.getAdapter();

        if(adapter == null) {
            return;
        }

        int size = adapter.getItemCount();
        if(size == 0) {
            return;
        }

        if(position >= size) {
            return;
        }

        ArrayList<GalleryItem> items = adapter.getItems();

        if(items == null || items.isEmpty()){
            return;
        }

        for (GalleryItem item: items){
            item.setSelected(false);
        }

        items.get(position).setSelected(true);
        adapter.notifyDataSetChanged();

        thumbnailsRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void showThumbnailLayout(int visibility) {
        thumbnailsLayout.setVisibility(visibility);
        carouselIndexTextView.setVisibility(visibility);
        parentLayout.setBackgroundColor(getResources().getColor(R.color.black_100_percent));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter != null) {
            mPresenter.detachView();
        }
        clearRunningTransitions(this);
        if (isLowMemoryDevice()) {
            System.gc();
        }
    }

    @Override
    public void onBackPressed() {
        if (carouselViewPager != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(GalleryView.KEY_CURRENT_POSITION, carouselViewPager.getCurrentItem());
            setResult(Activity.RESULT_OK, returnIntent);
        }
        // When the user has swiped away from the page carrying the transition name, this empties
        // the shared-element mapping and removes the return and exit transitions, so no
        // shared-element animation runs for an image that is not on screen. It must run before
        // super.onBackPressed starts finishing the activity.
        if(startingPosition != currentPosition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setExitSharedElementCallback(new LeakFreeSupportSharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    sharedElements.clear();
                    names.clear();
                }
            });
            getWindow().setSharedElementReturnTransition(null);
            getWindow().setSharedElementExitTransition(null);
        }

        super.onBackPressed();
    }

    @Override
    public void finishAfterTransition() {
        isReturning = true;
        super.finishAfterTransition();
    }

    @OnClick(R.id.close_button)
    public void onBackButtonClicked() {
        onBackPressed();
    }
}
