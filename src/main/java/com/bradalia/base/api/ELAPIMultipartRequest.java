/*
 * Builds Volley requests whose body is a prebuilt multipart byte stream rather than encoded form
 * params. postImage and putImage both go through uploadImage, which writes one file part with
 * buildPart and then calls createRequest. createRequest links a RequestFuture, sets a
 * single-attempt retry policy and turns caching off. getBody and getBodyContentType return the
 * supplied stream and MIME type, and getHeaders falls back to the parent's map when none was
 * passed. CountingOutputStream is a pass-through stream that logs a running byte total.
 */
package com.bradalia.base.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.RequestFuture;
import com.bradalia.utils.AppLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.json.JSONObject;

public class ELAPIMultipartRequest extends ELAPIRequest {

    /**
     * Computed once when the class loads, so every multipart request in the process shares this
     * boundary, and the content type on the next line embeds the same value that buildPart writes.
     */
    private static final String boundary = "apiclient-" + System.currentTimeMillis();
    private static final String imageMimeType = "multipart/form-data;boundary=" + boundary;
    private static final String lineEnd = "\r\n";
    private static final String twoHyphens = "--";

    private String mimeType;
    private ByteArrayOutputStream multipartBodyOS;
    private Map<String, String> headers;

    public ELAPIMultipartRequest(int method, @NonNull String url, RequestFuture<JSONObject> future,
            @Nullable Map<String, String> params, @Nullable Map<String, String> headers,
            String mimeType, ByteArrayOutputStream multipartBodyOS) {
        super(method, url, future, params, headers);
        this.mimeType = mimeType;
        this.multipartBodyOS = multipartBodyOS;
        // A separate copy of the constructor's map, so getHeaders can tell "none passed" apart and
        // defer to the parent.
        this.headers = headers;
    }

    @Override
    public String getBodyContentType() {
        return mimeType;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Returns the stream's bytes at call time, so anything written to the stream after
        // construction is included; the constructor's params map is not added to this body.
        return multipartBodyOS.toByteArray();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With no map passed, the parent's getHeaders returns its own field, which addHeader
        // creates lazily, so headers added after construction are still sent. With a map passed,
        // addHeader writes into that same map object.
        if(headers == null) {
            return super.getHeaders();
        }

        return headers;
    }

    public static ELAPIMultipartRequest createRequest(int method, @NonNull String url,
            @Nullable Map<String, String> params, @Nullable Map<String, String> headers,
            String mimeType, ByteArrayOutputStream multipartBodyOS, int timeoutMs,
            @Nullable String requestTag) {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        ELAPIMultipartRequest request = new ELAPIMultipartRequest(method, url, future, params, headers, mimeType, multipartBodyOS);
        // Linking the future to the request lets cancelling the future cancel the request.
        future.setRequest(request);

        // Zero retries with a backoff multiplier of 1 gives each request a single attempt bounded
        // by timeoutMs.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1f));

        if(requestTag != null) {
            request.setTag(requestTag);
        }

        request.setShouldCache(false);

        return request;
    }

    /**
     * Writes exactly one form-data part named uploaded_file and then the closing boundary, so a
     * body built this way holds a single file.
     */
    public static void buildPart(@NonNull DataOutputStream dos, @NonNull byte[] data, @NonNull String fileName) throws IOException {

        dos.writeBytes(twoHyphens + boundary + lineEnd);
        dos.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\"; filename=\"" + fileName + "\"" + lineEnd);
        dos.writeBytes(lineEnd);

        ByteArrayInputStream stream = new ByteArrayInputStream(data);

        int bytesAvailable = stream.available();

        int maxBufferSize = 1024 * 1024;

        // Copies in chunks of at most 1 MiB: 2.5 MiB of data is written as 1 MiB, 1 MiB and then
        // 0.5 MiB, after which read returns -1. Empty data gives a zero-length buffer and a first
        // read of 0, so the loop never runs.
        int bufferSize = Math.min(bytesAvailable, maxBufferSize);
        byte[] buffer = new byte[bufferSize];

        int bytesRead = stream.read(buffer, 0, bufferSize);


        // now add buffers to data
        while(bytesRead > 0) {
            dos.write(buffer, 0, bytesRead);
            bytesRead = stream.read(buffer, 0, bufferSize);
        }

        dos.writeBytes(lineEnd);
        dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
    }

    public static ELAPIMultipartRequest putImage(@NonNull String url, @NonNull byte[] data,
            @NonNull String fileName, @Nullable Map<String, String> params, int timeoutMs) {

        return uploadImage(Method.PUT, url, data, fileName, params, timeoutMs);
    }

    public static ELAPIMultipartRequest postImage(@NonNull String url, @NonNull byte[] data,
            @NonNull String fileName, @Nullable Map<String, String> params, int timeoutMs) {

        return uploadImage(Method.POST, url, data, fileName, params, timeoutMs);
    }

    private static ELAPIMultipartRequest uploadImage(int method, @NonNull String url, @NonNull byte[] data,
            @NonNull String fileName, @Nullable Map<String, String> params,
            int timeoutMs) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            buildPart(dos, data, fileName);
        } catch (IOException e) {
            AppLog.w(ELAPIRequest.class.getSimpleName(), "buildPart error", e);
        }

        // Null headers, so getHeaders uses the parent's map, which addHeader can fill later.
        return createRequest(method, url, params, null,
                imageMimeType, bos, timeoutMs, null);
    }


    /**
     * Forwarding stream that adds up the bytes passed through both write overloads and logs the
     * running total after each call.
     */
    public static class CountingOutputStream extends FilterOutputStream {

        private long transferred;
        private long fileLength;

        public CountingOutputStream(final OutputStream out, long fileLength) {
            super(out);
            transferred = 0;
        }

        /**
         * Forwards the whole range in one call instead of FilterOutputStream's default of one
         * write(int) per byte, so each chunk is counted and logged once.
         */
        @Override
        public void write(@NonNull byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            transferred += len;
            Log.i(ELAPIRequest.class.getSimpleName(), "transferred: " + transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            transferred++;
            Log.i(ELAPIRequest.class.getSimpleName(), "write one byte. transferred: " + transferred);
        }

    }
}
