package com.bradalia.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Works out image cache sizes for the device: a memory cache of two screens and a bitmap pool of
 * four screens of pixels (at the bytes per pixel of the decode format), together at most 40% of
 * the app's memory class (33% on a low-RAM device). The sizes are logged when computed.
 */
public class MemorySizeCalculator {

    private static final String TAG = "MemorySizeCalculator";
    private static final int MEMORY_CACHE_SCREENS = 2;
    private static final int BITMAP_POOL_SCREENS = 4;
    private static final float MAX_SIZE_MULTIPLIER = 0.4f;
    private static final float LOW_MEMORY_MAX_SIZE_MULTIPLIER = 0.33f;

    private final int memoryCacheSize;
    private final int bitmapPoolSize;

    public MemorySizeCalculator(Context context, DecodeFormat decodeFormat) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean lowRam = activityManager != null && activityManager.isLowRamDevice();
        int memoryClassMb = activityManager != null ? activityManager.getMemoryClass() : 64;
        int maxSize = Math.round(memoryClassMb * 1024 * 1024
                * (lowRam ? LOW_MEMORY_MAX_SIZE_MULTIPLIER : MAX_SIZE_MULTIPLIER));

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int bytesPerPixel = decodeFormat == DecodeFormat.PREFER_RGB_565 ? 2 : 4;
        int screenSize = metrics.widthPixels * metrics.heightPixels * bytesPerPixel;

        int targetPoolSize = screenSize * BITMAP_POOL_SCREENS;
        int targetCacheSize = screenSize * MEMORY_CACHE_SCREENS;
        if (targetCacheSize + targetPoolSize <= maxSize) {
            memoryCacheSize = targetCacheSize;
            bitmapPoolSize = targetPoolSize;
        } else {
            int part = Math.round((float) maxSize / (BITMAP_POOL_SCREENS + MEMORY_CACHE_SCREENS));
            memoryCacheSize = part * MEMORY_CACHE_SCREENS;
            bitmapPoolSize = part * BITMAP_POOL_SCREENS;
        }

        AppLog.d(TAG, "memory cache: " + memoryCacheSize + " B, bitmap pool: " + bitmapPoolSize
                + " B, max: " + maxSize + " B, low ram: " + lowRam);
    }

    public int getMemoryCacheSize() {
        return memoryCacheSize;
    }

    public int getBitmapPoolSize() {
        return bitmapPoolSize;
    }
}
