/*
 * Configures Glide when it builds its singleton. It picks the bitmap decode format from a
 * low-memory flag, sets a size-capped disk cache and routes Glide's URL fetches through OkHttp 3.
 * Glide calls applyOptions on the builder first, then registerComponents on the built instance.
 */
package com.bradalia.image.caching.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bradalia.utils.AppConfig;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.Constants;
import com.bradalia.utils.MemorySizeCalculator;

import java.io.InputStream;

public class BradaliaGlideModule implements GlideModule {

    private static final String TAG = "BradaliaGlideModule";

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        AppLog.i(TAG, "apply Options");

        new MemorySizeCalculator(context, AppConfig.FORMAT_IMAGE_DECODE);

        // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, so a 1000x1000 image takes
        // about 2 MB instead of 4 MB.
        if(Constants.IS_LOW_MEMORY_DEVICE) {
            builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        } else {
            builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        }
        // 100 * 1024 * 1024 = 104,857,600 bytes, kept under "bradalia" in the app's internal cache
        // directory.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "bradalia", 100 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Register things like ModelLoaders here.
        AppLog.d(TAG, "Use okhttp3 with Glide");
        // Replaces the loader for GlideUrl models, so every network image Glide fetches through a
        // URL goes over OkHttp 3 as an InputStream.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }
}
