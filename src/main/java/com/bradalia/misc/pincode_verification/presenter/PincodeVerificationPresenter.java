/*
 * Declares the presenter operations: attach with location helpers, detach, fetch shipment methods,
 * set the pin code and submit a chosen method; PincodeVerificationPresenterImpl implements them.
 */
package com.bradalia.misc.pincode_verification.presenter;

import android.support.annotation.NonNull;

import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.location.GeoLocationProvider;

public interface PincodeVerificationPresenter {
    void attachView(GeoLocationProvider geoLocationProvider, GeoLocationPreferences geoLocationPreferences);

    void detachView();

    void getShippingMethod();

    void onShipmentSelected(@NonNull String shipmentMethod);

    void setPinCode(String s);
}
