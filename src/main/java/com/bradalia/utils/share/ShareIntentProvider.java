package com.bradalia.utils.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;

/**
 * Builds share intents for content URIs and files, and caches bitmaps under the app cache's
 * "images" directory.
 */
public interface ShareIntentProvider {


    /**
     * A null packageName leaves the intent without a target package.
     */
    Intent createShareIntent(@NonNull Uri uri, @Nullable String packageName);
    Intent createShareIntent(@NonNull Uri uri);

    Intent createShareIntent(@NonNull File file, @Nullable String packageName);

    Intent createShareIntent(@NonNull ArrayList<Uri> imageUrls, @Nullable String packageName);
    Intent createShareIntent(@NonNull ArrayList<Uri> imageUrls);

    /**
     * Goes through a FileProvider, so the file must lie under a path that provider shares.
     */
    Uri getUriForFile(@NonNull File file);

    /**
     * Saves the Bitmap contents to a cache directory with
     * provided suffix filename. Overrides any existing file with
     * same name in cache. Returns the cached file
     *
     * @param image image
     * @param fileName filename
     * @param quality JPEG quality (0 -100)
     * @return File file Observable
     */
    Observable<File> saveBitmapToCacheFile(@NonNull Bitmap image,
                                           @NonNull String fileName, int quality);

    /**
     * Returns the cached file if already exists. Null otherwise
     *
     * @param fileName name of the cached file
     * @return file if exists, null otherwise
     */
    File isImageCached(@NonNull String fileName);
}
