package com.bradalia.image.blur;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;

public interface BlurProcessor {

    /**
     * ScriptIntrinsicBlur needs API 17 (JELLY_BEAN_MR1); below that, processors are expected to
     * return null.
     */
    public static final boolean IS_BLUR_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

    /**
     * Method to blur the given bitmap
     *
     * @param image the bitmap to blur. This operation will modify the bitmap in place
     * @param radius   blur strength. Values above {@link RSBlurProcessor#MAX_RADIUS} are clamped by that processor.
     * @param iterations number of extra blur passes after the first one
     * @return the blurred bitmap or 'null' when blurring is not supported
     */
    Bitmap blur(@NonNull Bitmap image, float radius, int iterations);

}
