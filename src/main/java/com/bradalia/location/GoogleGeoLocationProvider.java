/*
 * Supplies location lookups from two sources. getLocation posts the carrier codes to a geolocation
 * web API and maps the JSON response to a Location, or to null when it fails to parse.
 * getGeoLocation reverse-geocodes coordinates with the platform Geocoder and copies the first
 * match into a GeoLocation. The service calls them in that order and stores both results.
 */
package com.bradalia.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.StringUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import rx.Observable;

public class GoogleGeoLocationProvider implements GeoLocationProvider {

    /**
     * Passed to the request factory as the request timeout.
     */
    private static final int TIMEOUT = 60000; // 60 seconds
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String TAG = "GoGeoLocationProvider";
    // Google's geolocation API; the system property "bradalia.geolocation_url" may name another host (tests, runs here).
    private static final String BASE_URL = System.getProperty("bradalia.geolocation_url", "https://www.googleapis.com/geolocation/v1/geolocate?key=");
    /**
     * Keys of the request body; each one is added only when its value is non-empty.
     */
    public static final String PARAM_MCC = "homeMobileCountryCode"; // Mobile Country Code
    public static final String PARAM_MNC = "homeMobileNetworkCode"; // Mobile Network Code
    public static final String PARAM_CARRIER = "carrier";

    private ElApiFactory factory;
    private Context context;

    public GoogleGeoLocationProvider(Context context, ElApiFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    @Override
    public Observable<GeoLocation.Location> getLocation(@Nullable String mcc, @Nullable String mnc, @Nullable String carrierName) {
        // The key is appended straight to the base URL, which ends with "key=".
        ELAPIRequest request = this.factory.post(BASE_URL + API_KEY, TIMEOUT, null);
        if(!StringUtils.isNullOrEmpty(mcc)) {
            request.addParam(PARAM_MCC, mcc);
        }

        if(!StringUtils.isNullOrEmpty(mnc)) {
            request.addParam(PARAM_MNC, mnc);
        }

        if(!StringUtils.isNullOrEmpty(carrierName)) {
            request.addParam(PARAM_CARRIER, carrierName);
        }

        // Success checking is switched off for this request, and failures are handled in the parse
        // step below.
        request.setCheckForSuccess(false);

        return ApiHandler
                .callNonBradaliaApi(request)
                .doOnNext(response -> AppLog.d(TAG, "geolocation response: " + response))
                .map(s -> {
                    GeoLocation.Location location = null;

                    try {
                        location = GeoLocation.Location.parseJSON(s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return location;
                });
    }

    @Nullable
    @Override
    public GeoLocation getGeoLocation(@NonNull GeoLocation.Location location) throws IOException {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        // Only the closest single match is requested.
        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

        if(ListUtils.isNullOrEmpty(addresses)) {
            return null;
        }

        // geolocation object
        GeoLocation geoLocation = new GeoLocation(location);
        Address address = addresses.get(0);

        StringBuilder sb = new StringBuilder();
        int i = 0;
        // address lines
        while (true) {
            String addrLine = address.getAddressLine(i);
            if (StringUtils.isNullOrEmpty(addrLine)) {
                break;
            }

            AppLog.d(TAG, "line: " + addrLine);
            sb.append(addrLine);
            sb.append("\n");
            i++;
        }
        geoLocation.setAddress(sb.toString());

        // city
        geoLocation.setCity(address.getLocality());

        // state
        geoLocation.setState(address.getAdminArea());

        // country
        geoLocation.setCountry(address.getCountryName());

        // postal code
        geoLocation.setPostalCode(address.getPostalCode());

        // known name
        geoLocation.setKnownName(address.getFeatureName());

        return geoLocation;
    }
}
