/*
 * Contract the gallery presenter uses to drive the screen. It also holds the bundle keys for the
 * launch extras, and KEY_CURRENT_POSITION doubles as the key for the position returned on back.
 */
package com.bradalia.product.features.gallery;

import com.bradalia.product.features.product_page.carousel.GalleryItem;

import java.util.ArrayList;

public interface GalleryView {

    public String KEY_ITEMS_LIST = "items_list";
    public String KEY_CURRENT_POSITION = "current_position";
    public String KEY_SOURCE = "source";

    void setCarouselImages(ArrayList<GalleryItem> images, int startingPosition);
    void setCarouselCurrentItem(int position);
    void setCarouselSwipeable(boolean swipeable);
    void setCarouselIndex(int current, int total);

    void setThumbnailImages(ArrayList<GalleryItem> images);
    void setThumbnailCurrentItem(int position);

    /**
     * visibility is a View visibility constant, applied to both the thumbnail strip and the index
     * label.
     */
    void showThumbnailLayout(int visibility);

    void onFatalError();
}
