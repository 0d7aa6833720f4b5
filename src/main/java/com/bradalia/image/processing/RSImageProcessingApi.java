package com.bradalia.image.processing;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import rx.Observable;
import rx.functions.Func0;

/**
 * Runs an ImageProcessor when the returned Observable is subscribed to, on the subscribing thread.
 */
public class RSImageProcessingApi implements ImageProcessingApi {

    private ImageProcessor imageProcessor;

    public RSImageProcessingApi(ImageProcessor imageProcessor) {
        this.imageProcessor = imageProcessor;
    }

    @Override
    public Observable<Bitmap> autoEnhance(@NonNull final Bitmap src) {
        return Observable.defer(new Func0<Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call() {
                return Observable.just(imageProcessor.autoEnhance(src));
            }
        });
    }

    @Override
    public Observable<Bitmap> process(@NonNull final Bitmap src) {
        return Observable.defer(new Func0<Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call() {
                imageProcessor.process(src);
                return Observable.just(imageProcessor.getBitmap());
            }
        });
    }

    @Override
    public void reset() {
        imageProcessor.reset();
    }

    @Override
    public void setBrightness(float brightness) {
        imageProcessor.setBrightness(brightness);
    }

    @Override
    public void setContrast(float contrast) {
        imageProcessor.setContrast(contrast);
    }

    @Override
    public void initialize(int width, int height) {
        imageProcessor.initialize(width, height);
    }

    @Override
    public void release() {
        imageProcessor.release();
    }
}
