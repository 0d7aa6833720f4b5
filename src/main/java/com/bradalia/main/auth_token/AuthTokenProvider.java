package com.bradalia.main.auth_token;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.Observable;

/**
 * Provide the Auth Token for the user by registering the device.
 */
public interface AuthTokenProvider {

    /**
     * Appended to ELAPIRequest.BASE_URL to form the registration endpoint.
     */
    String PLATFORMS_API = "platforms";
    String REGISTER_DEVICE_API_TAG = "register_device_api_tag";

    /**
     * Passed as the timeout argument of the POST call.
     */
    int TIMEOUT = 2000;

    Observable<DeviceRegistrationItem> registerDevice(@NonNull String gcmId, @Nullable String referrerData, String referralLink);
}
