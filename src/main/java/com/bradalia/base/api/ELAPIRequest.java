/*
 * Base Volley request for the JSON API, delivering results through a RequestFuture so callers can
 * wait on it. The future is both the error listener handed to Volley and the target of
 * deliverResponse, so it completes on success and on failure. Subclasses fix the HTTP method, and
 * createAPIRequest picks one and applies the shared retry, tag and caching settings.
 * parseNetworkResponse turns the body into a JSONObject, while parseNetworkError records the
 * status and any server error fields for the getters.
 */
package com.bradalia.base.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.bradalia.utils.FlavorConstants;
import com.bradalia.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ELAPIRequest extends Request<JSONObject> {

    /**
     * Read from FlavorConstants once, when the class initialises; it is public and not final, so
     * any code can reassign it at runtime.
     */
    public static String BASE_URL = FlavorConstants.getBaseUrl();

    private int method;
    private String url;
    private RequestFuture<JSONObject> future;
    private Map<String, String> params;
    private Map<String, String> headers;
    private String customBodyContentType = null;
    /**
     * Stays -1 unless parseNetworkError finds a code in the error body.
     */
    private int errorCode = -1;
    private String errorDisplay;
    private String errorMessage;
    private int statusCode;
    private boolean checkForSuccess = true;


    public ELAPIRequest(int method, String url, RequestFuture<JSONObject> future, Map<String, String> params, Map<String, String> headers) {
        // The future doubles as Volley's error listener, so failures reach it without going
        // through deliverResponse.
        super(method, url, future);
        this.method = method;
        this.url = url;
        this.future = future;
        this.params = params;
        this.headers = headers;
    }

    public void setCustomBodyContentType(String customBodyContentType) {
        this.customBodyContentType = customBodyContentType;
    }

    /**
     * Returns this so calls can be chained, e.g. request.addParam("a", "1").addHeader("h", "v").
     */
    public ELAPIRequest addParam(@NonNull String key, @NonNull String value) {
        putParam(key, value);
        return this;
    }

    /**
     * Creates the map on first use when none was passed in; otherwise the entry goes into the
     * caller's own map.
     */
    private void putParam(@NonNull String key, @NonNull String value) {
        if(params == null) {
            params = new HashMap<>();
        }

        params.put(key, value);
    }

    public ELAPIRequest addHeader(@NonNull String key, @NonNull String value) {
        putHeader(key, value);
        return this;
    }

    private void putHeader(@NonNull String key, @NonNull String value) {
        if(headers == null) {
            headers = new HashMap<>();
        }

        headers.put(key, value);
    }

    /**
     * May return null when no headers were passed in or added.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }


    /**
     * Volley's default getBody encodes this map, and a null or empty map means no form body.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    public String getBodyContentType() {
        // An unset custom type falls back to Volley's default form content type.
        if(StringUtils.isNullOrEmpty(customBodyContentType)) {
            return super.getBodyContentType();
        } else {
            return customBodyContentType;
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Stored before parsing, so getStatusCode still reports it when the body is not valid
        // JSON.
        this.statusCode = response.statusCode;

        try {
            // Decodes with the platform default charset, whereas the error path uses the charset
            // from the response headers.
            String jsonString = new String(response.data);
            // A body that is not a JSON object, such as a top-level array, throws JSONException
            // and is returned as a ParseError.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        if(volleyError != null && volleyError.networkResponse != null) {
            statusCode = volleyError.networkResponse.statusCode;

            NetworkResponse response = volleyError.networkResponse;
            if(response.data != null) {
                try {
                    String error = new String(response.data, HttpHeaderParser.parseCharset(
                            response.headers));
                    JSONObject json = new JSONObject(error);
                    // Details must sit inside a "message" object:
                    // {"message":{"code":7,"display":"x","message":"y"}} sets errorCode 7,
                    // errorDisplay "x" and errorMessage "y". A missing or non-object "message"
                    // leaves all three fields as they were.
                    json = json.optJSONObject("message");
                    if(json != null) {
                        errorCode = json.optInt("code", -1);
                        errorDisplay = json.optString("display", null);
                        errorMessage = json.optString("message", null);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The VolleyError passes on unchanged; the parsed fields are side effects kept on this
        // request.
        return super.parseNetworkError(volleyError);
    }


    /**
     * Routed through dispatchJsonResponse so subclasses can override delivery, while the default
     * completes the future.
     */
    @Override
    protected void deliverResponse(JSONObject response) {
        dispatchJsonResponse(response);
    }

    protected void dispatchJsonResponse(JSONObject response) {
        future.onResponse(response);
    }

    public RequestFuture<JSONObject> getFuture() {
        return future;
    }

    public static ELAPIRequest createAPIRequest(int method, @NonNull String url,
            @Nullable Map<String, String> params, @Nullable Map<String, String> headers,
            int timeoutMs, @Nullable String requestTag) {

        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        ELAPIRequest request = null;

        if(method == Method.POST) {
            request = new ELAPIPOSTRequest(url, future, params, headers);
        } else if(method == Method.GET) {
            request = ELAPIGETRequest.getRequest(url, future, params, headers);
        } else if(method == Method.PUT) {
            request = new ELAPIPUTRequest(url, future, params, headers);
        } else if(method == Method.DELETE) {
            // The DELETE constructor takes no params, so any params map passed here is dropped.
            request = new ELAPIDELETERequest(url, future, headers);
        } else {
            // Any other Volley method constant, such as PATCH or HEAD, is rejected before a
            // request is created.
            throw new IllegalArgumentException("Invalid request type: " + method);
        }

        // Zero retries with multiplier 1 means one attempt bounded by timeoutMs.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1f));

        if(requestTag != null) {
            request.setTag(requestTag);
        }

        // Caching is off, so every call goes to the network.
        request.setShouldCache(false);

        return request;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDisplay() {
        return errorDisplay;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isCheckForSuccess() {
        return checkForSuccess;
    }

    public void setCheckForSuccess(boolean checkForSuccess) {
        this.checkForSuccess = checkForSuccess;
    }

    /**
     * Maps the four Volley method constants to their names and returns an empty string for
     * anything else.
     */
    @NonNull
    private String getMethodString(int method) {
        switch (method) {
            case Method.GET:
                return "GET";
            case Method.POST:
                return "POST";
            case Method.PUT:
                return "PUT";
            case Method.DELETE:
                return "DELETE";
            default:
                return "";
        }
    }
}
