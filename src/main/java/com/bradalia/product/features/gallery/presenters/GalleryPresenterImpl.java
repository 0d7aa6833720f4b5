/*
 * Checks the gallery's launch extras and pushes the items and the starting position to the
 * GalleryView. attachView must succeed before loadData, because loadData reads the list and
 * position that attachView stores. If any required extra is missing, attachView reports a fatal
 * error to the view and returns false. onCarouselPageSelected keeps the thumbnail strip and the
 * 1-based index label in step with the carousel.
 */
package com.bradalia.product.features.gallery.presenters;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.bradalia.product.features.gallery.GalleryView;
import com.bradalia.product.features.product_page.carousel.GalleryItem;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;

public class GalleryPresenterImpl implements GalleryPresenter {

    private final String TAG = GalleryPresenterImpl.class.getSimpleName();

    private GalleryView galleryView;
    private int currentPosition;
    private ArrayList<GalleryItem> itemsList;

    public GalleryPresenterImpl(GalleryView galleryView) {
        this.galleryView = galleryView;
    }

    @Override
    public boolean attachView(Bundle extras) {
        if (extras == null || extras.isEmpty()) {
            Log.e(TAG, "extras is null or empty");
            galleryView.onFatalError();
            return false;
        }

        // -1 is the missing-key sentinel, so an extra of -1 is rejected too, while other negative
        // or out-of-range values pass.
        int position = extras.getInt("current_position", -1);
        if (position == -1) {
            Log.e(TAG, "position invalid or not specified");
            galleryView.onFatalError();
            return false;
        }

        // The position is stored before the list is checked, so a failed attach can still change
        // it.
        currentPosition = position;

        ArrayList<GalleryItem> list = extras.getParcelableArrayList("items_list");
        if (list == null || list.isEmpty()) {
            Log.e(TAG, "items list is null or empty");
            galleryView.onFatalError();
            return false;
        }

        itemsList = list;

        String source = extras.getString("source", null);
        // Only a source equal to "chat" hides the thumbnail strip; null or any other value shows
        // it.
        if (!StringUtils.isNullOrEmpty(source) && source.equals("chat")) {
            galleryView.showThumbnailLayout(View.GONE);
        } else {
            galleryView.showThumbnailLayout(View.VISIBLE);
        }

        return true;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadData() {
        galleryView.setCarouselImages(itemsList, currentPosition);
        galleryView.setThumbnailImages(itemsList);

        galleryView.setCarouselCurrentItem(currentPosition);
        // The index label is 1-based, for example position 0 of 5 items gives (1, 5).
        galleryView.setCarouselIndex(currentPosition + 1, itemsList.size());
    }

    @Override
    public void onCarouselPageSelected(int position) {
        // This runs before the null and empty guards, so the thumbnail strip is moved even when no
        // list was stored.
        galleryView.setThumbnailCurrentItem(position);

        if (itemsList == null) {
            return;
        }

        int length = itemsList.size();
        if (length == 0) {
            return;
        }

        galleryView.setCarouselIndex(position + 1, length);
    }
}
