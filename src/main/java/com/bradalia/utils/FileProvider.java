package com.bradalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.IOException;

import rx.Observable;

/**
 * Files of the app for the picture flows (gallery picks, temporary JPEGs before an upload), built on
 * the application context so presenters can hold it.
 */
public class FileProvider {

    /**
     * Longer side, in pixels, of a picture resized before an upload.
     */
    public static final int RESIZED_IMAGE_SIZE = 1080;

    private final Context context;

    public FileProvider(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * A new empty file in the cache folder, e.g. ("profile_image_15", ".jpg").
     */
    @NonNull
    public File createTempFileInCacheDir(@NonNull String prefix, @Nullable String suffix) throws IOException {
        return File.createTempFile(prefix, suffix, context.getCacheDir());
    }

    @Nullable
    public String getFilePathFromUri(@Nullable Uri uri) {
        return BitmapUtils.getFilePathFromUri(context, uri);
    }

    /**
     * The picture at the path, upright, at its full size. Emits an error for a null path or one that
     * does not decode.
     */
    public Observable<Bitmap> getBitmapFromFile(@Nullable String path) {
        if (path == null) {
            return Observable.error(new IOException("no file"));
        }
        return BitmapUtils.readBitmapFromFileRx(path, true, 0);
    }

    /**
     * The picture at the path, upright, its longer side at most RESIZED_IMAGE_SIZE pixels.
     */
    public Observable<Bitmap> getResizedBitmapFromFile(@Nullable String path) {
        if (path == null) {
            return Observable.error(new IOException("no file"));
        }
        return BitmapUtils.readBitmapFromFileRx(path, true, RESIZED_IMAGE_SIZE);
    }
}
