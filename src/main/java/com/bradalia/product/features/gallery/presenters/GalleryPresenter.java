/*
 * Contract for the gallery presenter: attach with the launch arguments, load the data, then follow
 * carousel page changes.
 */
package com.bradalia.product.features.gallery.presenters;

import android.os.Bundle;

public interface GalleryPresenter {

    boolean attachView(Bundle args);
    void detachView();
    void loadData();

    void onCarouselPageSelected(int position);

}
