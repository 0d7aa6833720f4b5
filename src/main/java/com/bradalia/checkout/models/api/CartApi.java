/*
 * Declares the cart operations as Observables: loading the current cart feed, and adding or
 * removing one item by its string identifier.
 */
package com.bradalia.checkout.models.api;

import android.support.annotation.NonNull;

import com.bradalia.checkout.models.CartFeed;

import rx.Observable;

public interface CartApi {
    int TIMEOUT = 30000;

    String API_CARTS = "carts/";
    String API_MYCART = "mycart/";
    String API_ITEM = "item/";

    Observable<CartFeed> getFeed();

    Observable<Boolean> add(@NonNull String item);

    Observable<Boolean> remove(@NonNull String item);
}
