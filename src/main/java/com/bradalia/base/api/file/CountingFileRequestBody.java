/*
 * Streams a file into an OkHttp request body in chunks of up to 2048 bytes, reporting after each
 * chunk the fraction of the file written so far to the callback.
 */
package com.bradalia.base.api.file;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class CountingFileRequestBody extends RequestBody {
    private static final int SEGMENT_SIZE = 2048;

    private final File file;
    private final ProgressCallback progressCallback;
    private final String contentType;

    public CountingFileRequestBody(File file,
                                   ProgressCallback progressCallback,
                                   String contentType) {
        this.file = file;
        this.progressCallback = progressCallback;
        this.contentType = contentType;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long uploaded = 0;

        Source source = Okio.source(file);
        long read;
        try {
            // Each chunk goes into the sink's buffer and is flushed before the callback, so
            // progress counts bytes handed to the sink, not bytes confirmed by the server.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                uploaded += read;
                sink.flush();
                // Fraction is bytes so far over the current file length, e.g. 4096 of 10240 gives
                // 0.4; an empty file reads -1 at once, so no callback and no division happens.
                progressCallback.onProgress(((float) uploaded) / contentLength());

            }
        } finally {
            // Closed in finally so the file handle is released even when the write fails.
            source.close();
        }
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    public interface ProgressCallback {
        void onProgress(float progress);
    }
}
