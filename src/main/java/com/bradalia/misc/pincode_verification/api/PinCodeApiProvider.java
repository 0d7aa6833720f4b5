/*
 * Declares the two pin code API calls as RxJava Observables: one fetches the shipment methods for
 * a profile and one saves the chosen method. The path constants join into URLs of the form
 * profiles/ + profile id + /pickup-methods/.
 */
package com.bradalia.misc.pincode_verification.api;

import android.support.annotation.NonNull;

import com.bradalia.misc.pincode_verification.model.ShipmentMethodItem;

import java.util.List;

import rx.Observable;

public interface PinCodeApiProvider {

    String API_PROFILE = "profiles/";
    String API_PICKUP_METHOD = "/pickup-methods/";

    Observable<List<ShipmentMethodItem>> getShippingMethod(@NonNull String pinCode, @NonNull String profileId, @NonNull String type);
    Observable<Boolean> updateShipmentMethod(@NonNull String pinCode,@NonNull String profileId, @NonNull String pickup_method_id);


}
