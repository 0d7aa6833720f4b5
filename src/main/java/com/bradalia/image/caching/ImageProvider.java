/*
 * Declares the image-loading operations the app relies on. They show a URL in an ImageView,
 * optionally with a thumbnail fraction, a background colour, placeholder and error resources or a
 * fixed size. They also fetch a raw Bitmap through a callback, show a drawable resource and free
 * memory. Default placeholder, error and loader-animation resources and the disk cache strategy
 * are set through setters rather than passed on each call. Glide types appear in the signatures,
 * so implementations are tied to Glide.
 */
package com.bradalia.image.caching;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

public interface ImageProvider {

    void displayImage(@NonNull String url, @NonNull ImageView view);

    void displayImage(@NonNull String url, float thumbnailSize, @NonNull ImageView view);

    void displayImage(@NonNull String url, float thumbnailSize, @ColorInt int color, @NonNull ImageView view);

    void setPlaceHolder(int placeHolder);

    void setErrorHolder(int errorHolder);

    void setLoaderAnimation(int loaderAnimation);

    void displayImage(@NonNull String url, @ColorRes @DrawableRes int placeholder,
                      @ColorRes @DrawableRes int error, @NonNull ImageView view);

    void displayImage(@NonNull String url, float thumbnailSize, @ColorRes @DrawableRes int placeholder,
                      @ColorRes @DrawableRes int error, @NonNull ImageView view);

    void displayImageRoundedImage(String url, ImageView view);

    void displayImage(@NonNull String url, int width, int height, @ColorRes @DrawableRes int placeholder,
                      @ColorRes @DrawableRes int error, @NonNull ImageView view);

    void displayImage(@NonNull String url, float thumbnailSize, int width, int height,
                      @ColorRes @DrawableRes int placeholder, @ColorRes @DrawableRes int error, @NonNull ImageView view);

    void loadImage(@NonNull String url, @NonNull BitmapLoaderCallback callback);

    void displayImage(@NonNull String url, @NonNull ImageView view, Callback callback);

    void loadResource(@DrawableRes int resId, @NonNull ImageView view);

    /**
     * Frees memory held by the loader; the GlideImageProvider implementation clears Glide's
     * in-memory cache.
     */
    void release();

    /**
     * Result interface for loadImage, which hands back a decoded Bitmap instead of showing it in a
     * view.
     */
    interface BitmapLoaderCallback {
        void onBitmapLoaded(Bitmap bitmap);
        void onError(Throwable t);
    }

    /**
     * Lets a caller follow one displayImage load through its start, success and failure.
     */
    interface Callback {
        void onStarted(Drawable placeholder);
        void onSuccess(GlideDrawable resource);
        void onFail(Drawable err);
    }

    void setCacheStrategy(DiskCacheStrategy cacheStrategy);
}
