/*
 * Adapts Volley's HTTP layer to OkHttp. executeRequest copies the Volley request's URL, headers,
 * method and body into an OkHttp request, runs it synchronously on a client derived from the
 * shared one with the request's timeout, and converts the OkHttp response into Volley's
 * HttpResponse. setConnectionParametersForRequest picks the HTTP method and calls
 * createRequestBody for the methods that need a body, while mapHeaders converts the response
 * headers.
 */
package com.bradalia.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A {@link BaseHttpStack} based on {@link OkHttpClient}.
 */
public class OkHttp3Stack extends BaseHttpStack {

    /**
     * Base client. It is never modified, because each call works on a copy from newBuilder, so its
     * settings are shared by every request.
     */
    private final OkHttpClient client;

    public OkHttp3Stack(OkHttpClient client) {
        this.client = client;
    }

    private static void setConnectionParametersForRequest(Request.Builder builder,
                                                          com.android.volley.Request<?> request) throws AuthFailureError {
        switch (request.getMethod()) {
            // Legacy method: POST when a body exists, otherwise the builder keeps its default GET.
            case com.android.volley.Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()), postBody));
                }
                break;
            case com.android.volley.Request.Method.GET:
                builder.get();
                break;
            case com.android.volley.Request.Method.DELETE:
                builder.delete();
                break;
            case com.android.volley.Request.Method.POST:
                builder.post(createRequestBody(request));
                break;
            case com.android.volley.Request.Method.PUT:
                builder.put(createRequestBody(request));
                break;
            case com.android.volley.Request.Method.HEAD:
                builder.head();
                break;
            case com.android.volley.Request.Method.OPTIONS:
                // OPTIONS and TRACE are sent with a null body through the generic method call.
                builder.method("OPTIONS", null);
                break;
            case com.android.volley.Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case com.android.volley.Request.Method.PATCH:
                builder.patch(createRequestBody(request));
                break;
            default:
                // Any method code outside the cases above ends the request with an exception
                // before anything is sent.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static RequestBody createRequestBody(com.android.volley.Request r) throws AuthFailureError {
        final byte[] body = r.getBody();
        // OkHttp requires a body for POST, PUT and PATCH, so a null Volley body becomes an empty
        // one. MediaType.parse returns null for the empty string, which leaves that body without a
        // content type.
        if (body == null)
            return RequestBody.create(MediaType.parse(""), "");

        return RequestBody.create(MediaType.parse(r.getBodyContentType()), body);
    }

    @Override
    public HttpResponse executeRequest(com.android.volley.Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        // Per-request copy, so the timeouts below apply only to this call; for example, a 2500 ms
        // Volley timeout sets connect, read and write to 2500 ms each.
        OkHttpClient.Builder client = this.client.newBuilder();
        int timeoutMs = request.getTimeoutMs();
        client.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        client.readTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        client.writeTimeout(timeoutMs, TimeUnit.MILLISECONDS);

        okhttp3.Request.Builder okHttpRequestBuilder = new okhttp3.Request.Builder();
        okHttpRequestBuilder.url(request.getUrl());

        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            // addHeader appends rather than replaces, so a name present in both maps is sent
            // twice, with the request's own headers first.
            for (final String name : headers.keySet()) {
                okHttpRequestBuilder.addHeader(name, headers.get(name));
            }
        }
        if (additionalHeaders != null) {
            for (String headerName : additionalHeaders.keySet()) {
                okHttpRequestBuilder.addHeader(headerName, additionalHeaders.get(headerName));
            }
        }

        setConnectionParametersForRequest(okHttpRequestBuilder, request);

        okhttp3.Request okHttpRequest = okHttpRequestBuilder.build();
        // execute blocks the calling thread until the response headers arrive.
        okhttp3.Response okHttpResponse = client.build().newCall(okHttpRequest).execute();

        int responseCode = okHttpResponse.code();
        ResponseBody body = okHttpResponse.body();
        InputStream bodyStream = (body == null) ? null : body.byteStream();
        // contentLength is -1 when the length is unknown, and that -1 is passed on.
        int contentLength = (body == null) ? 0 : (int) body.contentLength();

        List<Header> headerList = mapHeaders(okHttpResponse.headers());

        // The body stream is handed over unread; the connection stays open until the caller reads
        // or closes it.
        return new HttpResponse(responseCode, headerList, contentLength, bodyStream);
    }

    private List<Header> mapHeaders(Headers responseHeaders) {
        List<Header> headers = new ArrayList<>();
        for (int i = 0, len = responseHeaders.size(); i < len; i++) {
            final String name = responseHeaders.name(i), value = responseHeaders.value(i);
            if (name != null) {
                headers.add(new Header(name, value));
            }
        }
        return headers;
    }
}
