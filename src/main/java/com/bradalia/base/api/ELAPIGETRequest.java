package com.bradalia.base.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.toolbox.RequestFuture;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * GET request. A GET carries no body, so its params travel in the query string: getRequest appends
 * them to the url, and the static helpers build such urls for callers.
 */
public class ELAPIGETRequest extends ELAPIRequest {

    public ELAPIGETRequest(String url, RequestFuture<JSONObject> future, Map<String, String> headers) {
        super(Method.GET, url, future, null, headers);
    }

    public static ELAPIGETRequest getRequest(@NonNull String url, RequestFuture<JSONObject> future,
                                             @Nullable Map<String, String> params,
                                             @Nullable Map<String, String> headers) {
        return new ELAPIGETRequest(getStringifiedParamsWithUrl(url, params), future, headers);
    }

    /**
     * Appends the params, url-encoded, to the url's query string. For example ("a/b", {q: "red top"})
     * gives "a/b?q=red+top", and ("a/b?x=1", {q: "y"}) gives "a/b?x=1&q=y". Null or empty params
     * leave the url as is.
     */
    @NonNull
    public static String getStringifiedParamsWithUrl(@NonNull String url, @Nullable Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }

        StringBuilder builder = new StringBuilder(url);
        boolean hasQuery = url.indexOf('?') >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (!hasQuery) {
                builder.append('?');
                hasQuery = true;
            } else if (builder.charAt(builder.length() - 1) != '?' && builder.charAt(builder.length() - 1) != '&') {
                builder.append('&');
            }
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    /**
     * Appends skip and limit to the url's query string, e.g. ("feed/", 20, 10) gives
     * "feed/?skip=20&limit=10".
     */
    @NonNull
    public static String addSkipAndLimitToUrl(@NonNull String url, int skip, int limit) {
        String separator = url.indexOf('?') >= 0 ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
        return url + separator + "skip=" + skip + "&limit=" + limit;
    }

    private static String encode(@NonNull String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
