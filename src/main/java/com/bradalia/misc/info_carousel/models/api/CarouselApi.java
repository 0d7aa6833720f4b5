/*
 * Contract for loading carousel JSON as an Observable, with a thirty-second timeout in
 * milliseconds.
 */
package com.bradalia.misc.info_carousel.models.api;

import android.support.annotation.NonNull;

import org.json.JSONObject;

import rx.Observable;

public interface CarouselApi {

    int TIMEOUT = 30 * 1000;
    Observable<JSONObject> getCarouselData(@NonNull String url);
}
