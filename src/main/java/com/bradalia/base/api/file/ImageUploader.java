/*
 * Uploader whose file part is a CountingFileRequestBody typed as "image/jpg", so the callback
 * given here receives progress while the upload streams; a missing path fails in the superclass
 * constructor with FileNotFoundException.
 */
package com.bradalia.base.api.file;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class ImageUploader extends FileUploader {

    private final CountingFileRequestBody.ProgressCallback callback;

    public ImageUploader(OkHttpClient client,
                         @NonNull String path,
                         @NonNull CountingFileRequestBody.ProgressCallback callback)
            throws FileNotFoundException{

        super(client, path);
        this.callback = callback;
    }

    @Override
    protected RequestBody createRequestBody(File file) {
        return new CountingFileRequestBody(file,
                        callback,
                        "image/jpg");
    }
}
