/*
 * Contract for loading brand lists as RxJava observables, either every brand or only those
 * matching a search term, from the brands feed path.
 */
package com.bradalia.sell.api.brand;

import android.support.annotation.NonNull;

import com.bradalia.sell.models.BrandItem;

import java.util.List;

import rx.Observable;

public interface BrandApi {

    int TIMEOUT = 30000;

    String BRANDS_API_TAG = "brands_api";
    String API_BRANDS = "feeds/brands";

    Observable<List<BrandItem>> getAllBrands();

    Observable<List<BrandItem>> getBrands(@NonNull String query);
}
