/*
 * Contract for sources that emit item lists, with a switchable cache flag.
 */
package com.bradalia.sell.api;

import java.util.List;

import rx.Observable;

public interface DetailsItemApiProvider<T> {
    Observable<List<T>> getData();
    void setUseCache(boolean useCache);
    boolean isUseCache();
}
