package com.bradalia.login;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's part for Google sign-in: Play services is installed and up to date. Robolectric's
 * device has no Play services package signed by Google, so the served library's availability
 * check would answer SERVICE_MISSING.
 */
@Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
public class PlayServicesOnDevice {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
