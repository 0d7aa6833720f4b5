/*
 * Persists the latest device location and its reverse-geocoded address fields in a private
 * SharedPreferences file, and reads them back. setData replaces the whole file, while setLocation
 * and setPostalCode overwrite only their own keys and leave the others in place. getLocation
 * rebuilds a Location only when all three numeric keys hold values other than -1, so callers also
 * use it to check whether a location was saved.
 */
package com.bradalia.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.utils.StringUtils;

public class GeoLocationPreferences {

    private static final String PREF_NAME = "geo_location";
    private static final String KEY_LATITUDE = "lat";
    private static final String KEY_LONGITUDE = "lng";
    private static final String KEY_ACCURACY = "acc";
    private static final String KEY_POSTAL_CODE = "postal_code";

    private static final String KEY_CITY = "city";
    private static final String KEY_STATE = "state";
    private static final String KEY_ADDRESS = "address";

    /**
     * Opened once in the constructor and shared by every read and write, so all instances built
     * with the same context see the same stored values.
     */
    private SharedPreferences sharedPreferences;

    public GeoLocationPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call starts a fresh editor, so nothing is written until commit at the end.
     */
    public void setData(@NonNull GeoLocation geoLocation) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clearing first means a text field missing from this geoLocation is removed rather than
        // left over from an earlier save.
        editor.clear();

        // location info
        editor.putFloat(KEY_LATITUDE, (float) geoLocation.getLocation().getLatitude());
        // Latitude and longitude are narrowed from double to float and keep roughly seven
        // significant digits.
        editor.putFloat(KEY_LONGITUDE, (float) geoLocation.getLocation().getLongitude());
        editor.putInt(KEY_ACCURACY, geoLocation.getLocation().getAccuracy());

        // Each text field is written only when it is non-empty; after the clear above, an empty
        // value simply leaves the key absent.
        if (!StringUtils.isNullOrEmpty(geoLocation.getCity())) {
            editor.putString(KEY_CITY, geoLocation.getCity());
        }

        if (!StringUtils.isNullOrEmpty(geoLocation.getPostalCode())) {
            editor.putString(KEY_POSTAL_CODE, geoLocation.getPostalCode());
        }

        if (!StringUtils.isNullOrEmpty(geoLocation.getAddress())) {
            editor.putString(KEY_ADDRESS, geoLocation.getAddress());
        }

        if (!StringUtils.isNullOrEmpty(geoLocation.getState())) {
            editor.putString(KEY_STATE, geoLocation.getState());
        }

        // commit writes synchronously on the calling thread; its boolean result is ignored.
        editor.commit();
    }

    /**
     * Unlike setData there is no clear, so the saved city, state, address and postal code stay in
     * place.
     */
    public void setLocation(@NonNull GeoLocation.Location location) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // location info
        editor.putFloat(KEY_LATITUDE, (float) location.getLatitude());
        editor.putFloat(KEY_LONGITUDE, (float) location.getLongitude());
        editor.putInt(KEY_ACCURACY, location.getAccuracy());

        editor.commit();
    }

    /**
     * Passing null to putString removes the key, so a null postalCode erases the stored one.
     */
    public void setPostalCode(String postalCode) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_POSTAL_CODE, postalCode);
        editor.commit();
    }

    public @Nullable String getCity() {
        return sharedPreferences.getString(KEY_CITY, null);
    }

    public @Nullable String getStreetAddress() {
        return sharedPreferences.getString(KEY_ADDRESS, null);
    }

    /**
     * The -1 defaults stand for a missing key. For example, after setPostalCode alone, all three
     * numbers read -1 and the method returns null. The postal code may be null in the returned
     * Location.
     */
    public @Nullable GeoLocation.Location getLocation() {
        float lat = sharedPreferences.getFloat(KEY_LATITUDE, -1);
        float lng = sharedPreferences.getFloat(KEY_LONGITUDE, -1);
        int acc = sharedPreferences.getInt(KEY_ACCURACY, -1);
        String postalCode = sharedPreferences.getString(KEY_POSTAL_CODE, null);

        // A stored value that happens to equal -1 is treated the same as an absent one.
        if (lat == -1 || lng == -1 || acc == -1) {
            return null;
        }

        return new GeoLocation.Location(lat, lng, acc, postalCode);
    }
}
