package com.bradalia.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.api.ELAPIRequest;

/**
 * Where the app's server is. The base url comes from ONE setting: the system property
 * "bradalia.base_url" (tests and the start command point it at the local server), read when this
 * class loads; without it the local server's default address is used. The splash screen later
 * replaces it with the host the config names (setBaseUrl), which also refreshes the copies that
 * ELAPIRequest.BASE_URL and ApiUrl.BASE took at class load.
 * Every base url ends with "/", because callers append paths such as "profiles/" to it.
 */
public class FlavorConstants {

    public static final String BASE_URL_PROPERTY = "bradalia.base_url";
    public static final String CONFIG_URL_PROPERTY = "bradalia.config_url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    public static String BASE = normalize(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL));

    /**
     * Images of posts; the server sends the real one on registration (setPostImageBaseUrl).
     */
    public static String POST_IMAGE_BASE_URL = BASE + "images/";

    private static String endpointPaytmChecksumGeneration;
    private static String endpointPaytmChecksumValidation;

    private FlavorConstants() {
    }

    @NonNull
    public static String getBaseUrl() {
        return BASE;
    }

    /**
     * Sets the base url ("https://host" becomes "https://host/") and refreshes the copies in
     * ELAPIRequest.BASE_URL and ApiUrl.BASE. Null or empty is ignored.
     */
    public static synchronized void setBaseUrl(@Nullable String baseUrl) {
        if (StringUtils.isBlank(baseUrl)) {
            return;
        }
        BASE = normalize(baseUrl);
        ELAPIRequest.BASE_URL = BASE;
        ApiUrl.BASE = BASE;
    }

    /**
     * The hosts config that the splash screen fetches: the system property "bradalia.config_url",
     * else "config_api.json" on the base url.
     */
    @NonNull
    public static String getConfigUrl() {
        return System.getProperty(CONFIG_URL_PROPERTY, BASE + "config_api.json");
    }

    public static void setPostImageBaseUrl(@Nullable String postImageBaseUrl) {
        if (!StringUtils.isBlank(postImageBaseUrl)) {
            POST_IMAGE_BASE_URL = postImageBaseUrl;
        }
    }

    @Nullable
    public static String getEndpointPaytmChecksumGeneration() {
        return endpointPaytmChecksumGeneration;
    }

    public static void setEndpointPaytmChecksumGeneration(@Nullable String endpoint) {
        endpointPaytmChecksumGeneration = endpoint;
    }

    @Nullable
    public static String getEndpointPaytmChecksumValidation() {
        return endpointPaytmChecksumValidation;
    }

    public static void setEndpointPaytmChecksumValidation(@Nullable String endpoint) {
        endpointPaytmChecksumValidation = endpoint;
    }

    @NonNull
    private static String normalize(@NonNull String url) {
        String trimmed = url.trim();
        return trimmed.endsWith("/") ? trimmed : trimmed + "/";
    }
}
