/*
 * Builds one zoomable image page per gallery item up front and serves them to a ViewPager through
 * FragmentStatePagerAdapter. Every page gets the same zoom listener, which forwards zoom levels to
 * the CarouselAdapter.Callback if one is set, so a host can lock swiping while an image is zoomed.
 * instantiateItem re-attaches that listener, because the pager may return a page restored from
 * saved state rather than one built here.
 */
package com.bradalia.product.features.gallery;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.bradalia.product.features.product_page.carousel.GalleryItem;

import java.util.ArrayList;
import java.util.List;

public class CarouselAdapter extends FragmentStatePagerAdapter {

    private final String TAG = CarouselAdapter.class.getSimpleName();
    private List<GalleryCarouselImageFragment> mFragments;
    private CarouselAdapter.Callback mCallback;
    /**
     * Shared by every page. It reads mCallback at call time, so setCallback may run after
     * construction, and while no callback is set, zoom events are dropped.
     */
    private final GalleryCarouselImageFragment.Callback mZoomCallback = new GalleryCarouselImageFragment.Callback() {
        @Override
        public void onImageZoom(float imageZoom) {
            if (mCallback != null) {
                mCallback.onFragmentImageZoom(imageZoom);
            }
        }
    };

    public CarouselAdapter(@NonNull ArrayList<GalleryItem> images, int startingPosition, FragmentManager fm) {
        super(fm);
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < images.size(); i++) {
            // Each page gets its own index plus the shared starting index, so only the page whose
            // index equals startingPosition holds back the enter transition.
            GalleryCarouselImageFragment fragment = GalleryCarouselImageFragment.newInstance(i, startingPosition, images.get(i).getFullImageUrl());
            fragment.setCallback(mZoomCallback);
            mFragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof GalleryCarouselImageFragment) {
            ((GalleryCarouselImageFragment) item).setCallback(mZoomCallback);
        }
        return item;
    }

    public void setCallback(CarouselAdapter.Callback callback) {
        mCallback = callback;
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    public interface Callback {
        void onFragmentImageZoom(float imageZoom);
    }
}
