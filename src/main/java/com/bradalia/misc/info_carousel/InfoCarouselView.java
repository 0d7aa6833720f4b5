/*
 * Contract the carousel presenter uses to push results to the screen, plus the argument keys the
 * fragment stores in its Bundle.
 */
package com.bradalia.misc.info_carousel;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.bradalia.misc.info_carousel.models.CarouselItem;

import java.util.List;

public interface InfoCarouselView {

    String EXTRA_URL = "url";
    String EXTRA_BUTTON_TEXT = "button_text";
    String EXTRA_SOURCE = "source";
    String EXTRA_USE_CACHE = "use_cache";
    String EXTRA_IS_STORE_URL = "is_store_url";

    /**
     * Receives the loaded items, which must not be null.
     */
    void setItems(@NonNull List<CarouselItem> carouselItems);
    void showLoading(boolean isLoading);
    void showError(@StringRes int message);
}
