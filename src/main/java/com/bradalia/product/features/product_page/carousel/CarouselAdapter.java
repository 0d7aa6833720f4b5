/*
 * Feeds a pager with one image fragment per product image and builds a matching list of thumbnail
 * and large URLs for a gallery. setData rebuilds both lists from ProductImageItem entries and uses
 * the density given to the constructor to choose each URL. Each fragment's clicks and load events
 * are forwarded to the adapter's Callback. Item ids are offset by a base that grows on every
 * setData call, and getItemPosition reports every page as gone. Together these make the pager
 * discard old pages and build new ones after each data change.
 */
package com.bradalia.product.features.product_page.carousel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.bradalia.product.models.ProductImageItem;

import java.util.ArrayList;
import java.util.List;

public class CarouselAdapter extends FragmentPagerAdapter {

    private int densityDpi;
    /**
     * The two lists are filled together in setData, so index i in both refers to the same image.
     */
    private List<ProductCarouselImageFragment> mFragments;
    private List<GalleryItem> mGalleryList;
    private Callback mCallback;
    private long mBaseId;

    public CarouselAdapter(FragmentManager fm, int dpi) {
        super(fm);
        densityDpi = dpi;
    }

    @Override
    public Fragment getItem(int position) {
        // mFragments is null before the first setData and after setData(null); getCount then
        // reports 0.
        return mFragments == null ? null : mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags fragments by this id, and adding mBaseId stops ids from an
        // earlier data set matching new pages. Example: with 3 pages shown, the next setData
        // raises mBaseId from 0 to 3, so the new page 0 gets id 3 instead of 0.
        return mBaseId + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE for every object makes notifyDataSetChanged rebuild all pages.
        return POSITION_NONE;
    }

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public void setData(List<ProductImageItem> items) {
        // This must run before the lists are cleared, because getCount reads the current list
        // size.
        mBaseId += getCount();
        // Null input empties the pager; mGalleryList is left as it was.
        if (items == null) {
            mFragments = null;
            notifyDataSetChanged();
            return;
        }

        // Existing lists are cleared in place rather than replaced.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }

        if (mGalleryList == null) {
            mGalleryList = new ArrayList<>();
        } else {
            mGalleryList.clear();
        }

        for (int i = 0; i < items.size(); i++) {
            ProductImageItem item = items.get(i);
            ProductCarouselImageFragment fragment = new ProductCarouselImageFragment();

            Bundle arguments = new Bundle();
            arguments.putInt(ProductCarouselImageFragment.KEY_POSITION, i);
            arguments.putString(ProductCarouselImageFragment.KEY_IMAGE_URL,
                    item.getMediumUrl(densityDpi));
            fragment.setArguments(arguments);
            // mCallback and mGalleryList are read at event time, so a callback set after setData
            // is still used.
            fragment.setCallback(new ProductCarouselImageFragment.Callback() {
                @Override
                public void onFragmentClick(@Nullable View sharedImage, int position) {
                    if (mCallback != null) {
                        mCallback.onPageClick(sharedImage, mGalleryList, position);
                    }
                }

                @Override
                public void onImageLoaded(int position) {
                    if (mCallback != null) {
                        mCallback.onImageLoaded(position);
                    }
                }
            });
            // Fragment i and gallery item i are added in the same iteration, so the click position
            // indexes the gallery list directly.
            mFragments.add(fragment);

            // add to gallery list
            mGalleryList.add(new GalleryItem(item.getThumbnailUrl(densityDpi),
                    item.getLargeUrl(densityDpi)));
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, which is null until setData receives a non-null list.
     */
    public List<GalleryItem> getGalleryList() {
        return mGalleryList;
    }

    public interface Callback {
        void onPageClick(@Nullable View sharedImage, List<GalleryItem> galleryItems, int currentPosition);

        void onImageLoaded(int currentPosition);
    }
}
