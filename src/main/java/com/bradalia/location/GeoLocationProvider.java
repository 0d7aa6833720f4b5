package com.bradalia.location;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;

import rx.Observable;

/**
 * Supplies coordinates asynchronously as an Observable. Turns coordinates into a GeoLocation
 * synchronously, which may return null or throw IOException.
 */
public interface GeoLocationProvider {

    /**
     * Gets the location.
     * @param mcc mobile country code
     * @param mnc mobile network code
     * @param carrierName carrier name
     */
    Observable<GeoLocation.Location> getLocation(@Nullable String mcc, @Nullable String mnc, @Nullable String carrierName);

    /**
     * This method can also be used for reverse geocoding i.e. get address using lat, lng
     * @param location the geo location
     */
    @Nullable GeoLocation getGeoLocation(@NonNull GeoLocation.Location location) throws IOException;
}
