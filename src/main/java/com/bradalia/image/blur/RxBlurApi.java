/*
 * Exposes a BlurProcessor as an Observable.
 */
package com.bradalia.image.blur;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import rx.Observable;
import rx.functions.Func0;

public class RxBlurApi implements BlurApi {

    private BlurProcessor blurProcessor;

    public RxBlurApi(BlurProcessor blurProcessor) {
        this.blurProcessor = blurProcessor;
    }

    @Override
    public Observable<Bitmap> blur(@NonNull final Bitmap bitmap, final float radius, final int iterations) {
        // defer postpones the blur until subscription, so it runs on the subscriber's thread and
        // runs again for each subscriber. When the processor returns null, that null is emitted.
        return Observable.defer(new Func0<Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call() {
                return Observable.just(blurProcessor.blur(bitmap, radius, iterations));
            }
        });
    }
}
