/*
 * Builds request objects for each HTTP verb by forwarding to the static builders of ELAPIRequest
 * and ELAPIMultipartRequest, using Volley's method constants. Each request gets a header map from
 * getHeaders, plus the caller's URL, parameters, timeout and tag. The device id is fixed when the
 * factory is built. The login key is read from the preference handler each time a request is
 * created, so a request built after the key is stored carries Authorization and one built before
 * does not. Requests are only constructed here; queuing them is left to the caller.
 */
package com.bradalia.base.api;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.bradalia.utils.PreferenceHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds API requests that all carry the same header set. The timeout and request tag are passed
 * through unchanged to the created request.
 */
public class ElApiFactory {

    /**
     * Queried for the login key on every header build rather than once at construction.
     */
    private PreferenceHandler preferenceHandler;
    /**
     * Sent unchanged as the device-id header of every request.
     */
    private String deviceId;

    public ElApiFactory(PreferenceHandler preferenceHandler,
                        @NonNull String deviceId) {
        this.preferenceHandler = preferenceHandler;
        this.deviceId = deviceId;
    }

    /**
     * GET and DELETE pass null parameters, so no body fields are supplied.
     */
    public ELAPIRequest get(@NonNull String url,
                            int timeoutMs,
                            @Nullable String requestTag) {
        return ELAPIRequest.createAPIRequest(Request.Method.GET, url, null,
                getHeaders(), timeoutMs, requestTag);
    }

    /**
     * When no parameters or empty parameters are 'POSTED'
     */
    public ELAPIRequest post(@NonNull String url,
                             int timeoutMs,
                             @Nullable String requestTag) {
        return ELAPIRequest.createAPIRequest(Request.Method.POST, url, null,
                getHeaders(), timeoutMs, requestTag);
    }

    /**
     * The parameter map is handed on as given, null included.
     */
    public ELAPIRequest post(@NonNull String url,
                             @Nullable Map<String, String> params,
                             int timeoutMs,
                             @Nullable String requestTag) {
        return ELAPIRequest.createAPIRequest(Request.Method.POST, url, params,
                getHeaders(), timeoutMs, requestTag);
    }

    public ELAPIRequest put(@NonNull String url,
                             @Nullable Map<String, String> params,
                             int timeoutMs,
                             @Nullable String requestTag) {
        return ELAPIRequest.createAPIRequest(Request.Method.PUT, url, params,
                getHeaders(), timeoutMs, requestTag);
    }

    public ELAPIRequest delete(@NonNull String url,
                               int timeoutMs,
                               @Nullable String requestTag) {
        return ELAPIRequest.createAPIRequest(Request.Method.DELETE, url, null,
                getHeaders(), timeoutMs, requestTag);
    }

    /**
     * Multipart uploads take no request tag and use the same headers as the other request types.
     */
    public ELAPIRequest putMultipart(@NonNull String url,
                                     @NonNull byte[] imageFile,
                                     @NonNull String filename,
                                     int timeoutMs) {
        return ELAPIMultipartRequest.putImage(url, imageFile, filename,
                getHeaders(), timeoutMs);
    }

    public ELAPIRequest postMultipart(@NonNull String url,
                                     @NonNull byte[] imageFile,
                                     @NonNull String filename,
                                     int timeoutMs) {
        return ELAPIMultipartRequest.postImage(url, imageFile, filename,
                getHeaders(), timeoutMs);
    }

    /**
     * A new map is built per call, so headers added to one request never leak into another.
     */
    private Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("platform", "android");
        headers.put("app-version", "0.7.04.0");
        // API level as a decimal string, for example 26 becomes "26".
        headers.put("SystemVersion", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("api-version", "2.9.5");
        headers.put("device-id", deviceId);

        String key = preferenceHandler.getLoginKey();
        // Only a null key skips Authorization; any other value is sent as "Bearer " followed by
        // the key.
        if (key != null) {
            headers.put("Authorization", "Bearer " + key);
        }

        return headers;
    }
}
