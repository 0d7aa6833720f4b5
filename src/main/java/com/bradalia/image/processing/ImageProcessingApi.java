/*
 * Client-facing asynchronous image-adjustment API: autoEnhance and process return RxJava
 * Observables of the resulting Bitmap, while the setters and the initialize and release calls
 * return nothing.
 */
package com.bradalia.image.processing;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import rx.Observable;

/**
 * Public API to be used by the client.
 */
public interface ImageProcessingApi {

    Observable<Bitmap> autoEnhance(@NonNull Bitmap src);

    Observable<Bitmap> process(@NonNull Bitmap src);

    void reset();

    void setBrightness(float brightness);

    void setContrast(float contrast);

    void initialize(int width, int height);

    void release();
}
