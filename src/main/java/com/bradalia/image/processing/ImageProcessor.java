package com.bradalia.image.processing;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/**
 * Class represents a processor. all functions are expected to run synchronous.
 * Users can use moving to any threading libraries/mechanism to make the operations async.
 */
public interface ImageProcessor {

    /**
     * All methods run synchronously on the calling thread.
     */
    Bitmap autoEnhance(@NonNull Bitmap src);

    /**
     * Returns nothing. getBitmap is the accessor here that yields a bitmap afterwards.
     */
    void process(@NonNull Bitmap src);

    void reset();

    void setBrightness(float brightness);

    void setContrast(float contrast);

    Bitmap getBitmap();

    void initialize(int width, int height);

    void release();
}
