/*
 * Implements ImageProvider on Glide 3, building each request from a RequestManager bound to the
 * Activity, Fragment or Context given at construction. A URL containing ".gif" loads as an
 * animated GIF and anything else as a bitmap. Optional thumbnail fraction, placeholder and error
 * resources and a fixed target size are layered onto the builder before into(view) starts the
 * load. Default placeholder and error resources and the disk cache strategy are instance state,
 * read when each request is built. Devices whose year class is 2011 or earlier get RGB_565
 * decoding on the sized path.
 */
package com.bradalia.image.caching.glide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnimRes;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.utils.AppLog;
import com.facebook.device.yearclass.YearClass;

public class GlideImageProvider implements ImageProvider {

    private static final String TAG = "GlideImageProvider";

    /**
     * Process-wide Glide instance; used only by release() to clear its memory cache.
     */
    private Glide mGlide;
    /**
     * Issues every request here; Glide.with binds it to the caller's lifecycle, so loads are
     * paused and cleared with that Activity or Fragment.
     */
    private RequestManager mRequestManager;

    /**
     * -1 means no default; loadPlaceholders applies it to every GIF request and to bitmap requests
     * from the url/thumbnail overloads.
     */
    @DrawableRes
    private int mPlaceHolder = -1;

    @DrawableRes
    private int mErrorHolder = -1;

    @AnimRes
    private int mLoaderAnimation = -1;

    /**
     * Fixed at construction from the device year class and read only by getFormat.
     */
    private final boolean useLowMemory;
    /**
     * Used by the single-size display paths; the sized path and the callback path use ALL
     * regardless of this field.
     */
    private DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;

    public GlideImageProvider(Activity activity) {
        mGlide = Glide.get(activity.getApplicationContext());
        mRequestManager = Glide.with(activity);
        useLowMemory = isLowMemoryDevice(activity.getApplicationContext());
    }

    public GlideImageProvider(Fragment fragment) {
        // The fragment must be attached, because getActivity() is dereferenced here and a detached
        // fragment throws NullPointerException.
        mGlide = Glide.get(fragment.getActivity().getApplicationContext());
        mRequestManager = Glide.with(fragment);
        useLowMemory = isLowMemoryDevice(fragment.getActivity().getApplicationContext());
    }

    public GlideImageProvider(Context context) {
        // With an application context, requests follow the application lifecycle rather than any
        // screen.
        mGlide = Glide.get(context);
        mRequestManager = Glide.with(context);
        useLowMemory = isLowMemoryDevice(context);
    }

    public GlideImageProvider(android.support.v4.app.Fragment fragment) {
        mGlide = Glide.get(fragment.getActivity().getApplicationContext());
        mRequestManager = Glide.with(fragment);
        useLowMemory = isLowMemoryDevice(fragment.getActivity().getApplicationContext());
    }

    public GlideImageProvider(FragmentActivity activity) {
        mGlide = Glide.get(activity.getApplicationContext());
        mRequestManager = Glide.with(activity);
        useLowMemory = isLowMemoryDevice(activity.getApplicationContext());
    }

    /**
     * YearClass rates the hardware by the year it would have been high end; 2011 or earlier counts
     * as low memory, e.g. 2011 gives true and 2012 false.
     */
    private boolean isLowMemoryDevice(@NonNull Context context){
        boolean r = false;
        int yearClass = YearClass.get(context);
        if (yearClass <= 2011) {
            r=true;
        }
        return r;
    }

    @Override
    public void displayImage(@NonNull String url, @NonNull ImageView view) {
        // A thumbnail size of -1 disables the thumbnail step, since only positive sizes are
        // applied.
        displayImage(url, -1.0f, view);
    }

    @Override
    public void displayImage(@NonNull String url, float thumbnailSize, @NonNull ImageView view) {
        // This is a substring test, so ".gif" anywhere in the URL, including a query string,
        // selects the GIF branch.
        if(url.contains(".gif")){
            GifRequestBuilder builder = loadPlaceholders(mRequestManager.load(url).asGif());
            // thumbnailSize is a fraction of the target size, e.g. 0.25f first loads a
            // quarter-size copy that is shown until the full image arrives.
            if(thumbnailSize > 0.0f) {
                builder = loadThumbnail(builder, thumbnailSize);
            }
            displayImageGif(builder, view);
        }else{
            BitmapRequestBuilder builder = loadPlaceholders(mRequestManager.load(url).asBitmap());
            if(thumbnailSize > 0f){
                builder = loadThumbnail(builder, thumbnailSize);
            }
            // into(view) sizes the request to the view and cancels any earlier Glide request on
            // that same view.
            builder.diskCacheStrategy(cacheStrategy).into(view);
        }

    }

    @Override
    public void displayImage(@NonNull String url, @ColorRes @DrawableRes int placeholder, @ColorRes @DrawableRes int error, @NonNull ImageView view) {
        displayImage(url, -1.0f, placeholder, error, view);
    }

    @Override
    public void displayImage(@NonNull String url, float thumbnailSize, @ColorInt int color,
                             @NonNull ImageView view) {
        // The colour goes on the view itself, so it shows behind transparent or not-yet-loaded
        // content and stays after the load.
        view.setBackgroundColor(color);
        displayImage(url, thumbnailSize, view);
    }

    @Override
    public void displayImage(@NonNull String url, float thumbnailSize, @ColorRes @DrawableRes int placeholder,
                             @ColorRes @DrawableRes int error, @NonNull ImageView view) {
        if(url.contains(".gif")){
            // Defaults from the setters go on first; the explicit placeholder and error below
            // replace them when they are not -1.
            GifRequestBuilder builder = loadPlaceholders(mRequestManager.load(url).asGif());

            if(thumbnailSize > 0f){
                builder = loadThumbnail(builder, thumbnailSize);
            }
            if(placeholder != -1){
                builder = builder.placeholder(placeholder);
            }
            if(error != -1){
                builder = builder.error(error);
            }
            displayImageGif(builder, view);

        }else {
            // The bitmap branch takes no default placeholders and fades in, unless loadThumbnail
            // below turns the animation off with dontAnimate.
            BitmapRequestBuilder builder =  mRequestManager.load(url).asBitmap().animate(android.R.anim.fade_in);

            if(thumbnailSize > 0f){
                builder = loadThumbnail(builder, thumbnailSize);
            }
            if(placeholder != -1){
                builder = builder.placeholder(placeholder);
            }
            if(error != -1){
                builder = builder.error(error);
            }
            builder.diskCacheStrategy(cacheStrategy).into(view);
        }

    }

    @Override
    public void displayImage(@NonNull String url, int width, int height, @ColorRes @DrawableRes int placeholder,
                             @ColorRes @DrawableRes int error, @NonNull ImageView view) {
        displayImage(url, -1.0f, width, height, placeholder, error, view);
    }

    @Override
    public void displayImage(@NonNull String url, float thumbnailSize, int width, int height,
                             @ColorRes @DrawableRes int placeholder, @ColorRes @DrawableRes int error, @NonNull ImageView view) {
        // Both sides must be positive; otherwise the call falls back to the unsized overload and
        // thumbnailSize is dropped, e.g. width 0 loads at the view's size with no thumbnail.
        if(width > 0 && height > 0) {
            if(url.contains(".gif")){
                GifRequestBuilder builder = loadPlaceholders(mRequestManager.load(url).asGif());

                if(thumbnailSize > 0f){
                    builder = loadThumbnail(builder, thumbnailSize);
                }
                if(placeholder != -1){
                    builder = builder.placeholder(placeholder);
                }
                if(error != -1){
                    builder = builder.error(error);
                }
                // override fixes the decoded size in pixels instead of measuring the view.
                builder.diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height).into(view);

            }else {
                BitmapRequestBuilder builder = mRequestManager.load(url).asBitmap();

                if(thumbnailSize > 0f){
                    // Calls thumbnail directly, so dontAnimate is not applied on this path.
                    builder = builder.thumbnail(thumbnailSize);
                }
                if(placeholder != -1){
                    builder = builder.placeholder(placeholder);
                }
                if(error != -1){
                    builder = builder.error(error);
                }
                // This path alone uses getFormat, decoding as RGB_565 on low-memory devices and as
                // ARGB_8888 otherwise.
                builder.diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height).format(getFormat()).into(view);
            }
        } else {
            displayImage(url, placeholder, error, view);
        }
    }


    @Override
    public void displayImage(@NonNull String url, @NonNull ImageView view, final Callback callback) {
        // Loaded as a drawable, so GIFs and still images both arrive as a GlideDrawable.
        DrawableRequestBuilder builder = mRequestManager.load(url);
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                callback.onStarted(placeholder);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                callback.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                callback.onFail(errorDrawable);
            }
        });
    }

    private void displayImageBitmap(DrawableRequestBuilder builder, ImageView view) {
        builder.diskCacheStrategy(cacheStrategy).into(view);
    }

    private void displayImageGif(GifRequestBuilder builder, ImageView view) {
        builder.diskCacheStrategy(cacheStrategy).into(view);
    }

    /**
     * Mutates and returns the same builder; a default of -1 leaves that slot unset.
     */
    private BitmapRequestBuilder loadPlaceholders(BitmapRequestBuilder builder){
        if(mPlaceHolder != -1){
            builder.placeholder(mPlaceHolder);
        }
        if(mErrorHolder != -1){
            builder.error(mErrorHolder);
        }

        return builder;
    }

    private GifRequestBuilder loadPlaceholders(GifRequestBuilder builder){
        if(mPlaceHolder != -1){
            builder.placeholder(mPlaceHolder);
        }
        if(mErrorHolder != -1){
            builder.error(mErrorHolder);
        }

        return builder;
    }

    /**
     * dontAnimate lets the full image replace the thumbnail without a transition.
     */
    private BitmapRequestBuilder loadThumbnail(BitmapRequestBuilder builder, float thumbnailSize){
        return builder.thumbnail(thumbnailSize).dontAnimate();
    }

    private GifRequestBuilder loadThumbnail(GifRequestBuilder builder, float thumbnailSize){
        return builder.thumbnail(thumbnailSize).dontAnimate();
    }

    @Override
    public void displayImageRoundedImage(String url, ImageView view) {
    }

    private DrawableRequestBuilder animate(DrawableRequestBuilder builder){

        if(mLoaderAnimation != -1){
            return builder.animate(mLoaderAnimation);
        }

        return builder;
    }

    public int getPlaceHolder() {
        return mPlaceHolder;
    }

    @Override
    public void setPlaceHolder(int mPlaceHolder) {
        this.mPlaceHolder = mPlaceHolder;
    }

    public int getErrorHolder() {
        return mErrorHolder;
    }

    @Override
    public void setErrorHolder(int mErrorHolder) {
        this.mErrorHolder = mErrorHolder;
    }

    public int getLoaderAnimation() {
        return mLoaderAnimation;
    }

    @Override
    public void setLoaderAnimation(int mLoaderAnimation) {
        this.mLoaderAnimation = mLoaderAnimation;
    }

    public DiskCacheStrategy getCacheStrategy() {
        return cacheStrategy;
    }

    @Override
    public void setCacheStrategy(DiskCacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
    }

    @Override
    public void loadResource(@DrawableRes int resId, @NonNull ImageView view) {
        // Integer.valueOf selects Glide's resource-id loader; this request keeps Glide's default
        // disk strategy, not cacheStrategy.
        mRequestManager.load(Integer.valueOf(resId)).into(view);
    }

    @Override
    public void release() {
        // Clears Glide's memory cache and bitmap pool; the disk cache set up in
        // BradaliaGlideModule is left as is.
        mGlide.clearMemory();
    }

    @Override
    public void loadImage(@NonNull final String url, @NonNull final BitmapLoaderCallback callback) {
        // SimpleTarget is given no size, so the bitmap is decoded at its original dimensions.
        mRequestManager.load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                callback.onBitmapLoaded(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // The URL is logged with the exception before the callback is told.
                AppLog.w(TAG, "load failed: " + url, e);
                callback.onError(e);
            }
        });
    }

    private DecodeFormat getFormat() {
        return useLowMemory ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888;
    }


}
