/*
 * Declares one Observable call that loads delivery details for an address identifier.
 */
package com.bradalia.checkout.models.api;

import com.bradalia.checkout.models.ShippingItem;

import rx.Observable;

public interface ShippingApi {
    int TIMEOUT = 30000;

    String API_DELIVERY = "delivery";

    Observable<ShippingItem> getDeliveryDetails(String addressId);
}
