/*
 * Uploads one file as a multipart form with a single part named "file", letting subclasses supply
 * that part's body through createRequestBody. upload sends the request with a blocking execute
 * call on the calling thread and hands the Response back to the caller.
 */
package com.bradalia.base.api.file;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class FileUploader {

    private final OkHttpClient client;
    private final File file;

    public FileUploader(OkHttpClient client,
                        @NonNull String filePath)
            throws FileNotFoundException {

        this.client = client;
        file = new File(filePath);
        // Existence is checked only here, not again when upload runs.
        if (!file.exists()) {
            throw new FileNotFoundException("file does not exist: " + filePath);
        }
    }

    public Response upload(@NonNull String url,
                           @NonNull Map<String, String> headers,
                           boolean isPost) throws IOException {

        // The part's filename is the file's own name, not the full path.
        RequestBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        createRequestBody(file))
                .build();

        Request.Builder requestBuilder = new Request.Builder().url(url);
        // isPost chooses POST; false sends PUT.
        if (isPost) {
            requestBuilder = requestBuilder.post(multipartBody);
        } else {
            requestBuilder = requestBuilder.put(multipartBody);
        }

        for (Map.Entry<String, String> header : headers.entrySet()) {
            requestBuilder.addHeader(header.getKey(), header.getValue());
        }

        Request request = requestBuilder.build();
        return client.newCall(request).execute();
    }

    /**
     * Called once per upload, so each request gets a fresh body.
     */
    protected abstract RequestBody createRequestBody(File file);
}
