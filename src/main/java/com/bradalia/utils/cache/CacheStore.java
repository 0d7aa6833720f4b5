/*
 * Defines a string-keyed cache whose reads take a validity window in milliseconds per call, plus
 * the shared key names and window lengths callers pass in. Writes come in an Observable form and a
 * blocking form that throws IOException.
 */
package com.bradalia.utils.cache;

import android.support.annotation.NonNull;

import java.io.IOException;

import rx.Observable;

public interface CacheStore<T> {

    String POST_KEY_PREFIX = "post_";
    String PROFILE_KEY_PREFIX = "profile_";
    String REPORT_REASONS_PREFIX = "report_reasons_";
    String TABS_KEY = "tabs";
    String CONDITIONS_KEY = "coniditions";
    String BRANDS_KEY = "brands";
    String COLORS_KEY = "colors";
    String SIZES_KEY = "sizes";
    String CATEGORY_KEY = "categories";
    String MIXPANEL_KEY = "mixpanel_data";

    //in milliseconds
    long NO_VALIDITY = -1;
    long DEFAULT_VALIDITY = 1000 * 60 * 60 * 24;    //a day
    /**
     * Ten days, 864,000,000 ms; the product is computed in int and still fits before widening to
     * long.
     */
    long SELL_INFO_CAROUSEL_VALIDITY = 1000 * 60 * 60 * 24 * 10; //10 days

    Observable<T> get(@NonNull String key, long validity);

    Observable<Boolean> put(@NonNull String key, T value);

    boolean putSync(@NonNull String key, T value) throws IOException;

    Observable<Boolean> delete(@NonNull String key);

    void deleteStore() throws IOException;

}
