package com.bradalia.image.blur;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import rx.Observable;

/**
 * Reactive wrapper over a BlurProcessor; the emitted bitmap may be null where blurring is
 * unsupported.
 */
public interface BlurApi {

    /**
     * Method to blur the given bitmap
     *
     * @param image the bitmap to blur. This operation will modify the bitmap in place
     * @param radius   blur strength. Values above {@link RSBlurProcessor#MAX_RADIUS} are clamped by that processor.
     * @param iterations number of extra blur passes after the first one
     * @return the result of the underlying {@link BlurProcessor}
     */
    Observable<Bitmap> blur(@NonNull Bitmap image, float radius, int iterations);

}
