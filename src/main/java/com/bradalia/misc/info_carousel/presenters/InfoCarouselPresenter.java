/*
 * Presenter contract: attach with a source URL and cache flag, load, detach.
 */
package com.bradalia.misc.info_carousel.presenters;

import android.support.annotation.NonNull;

public interface InfoCarouselPresenter {

    void attachView(@NonNull String url, boolean useCache);
    void detachView();

    void loadData();
}
