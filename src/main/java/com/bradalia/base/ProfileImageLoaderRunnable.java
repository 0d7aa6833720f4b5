/*
 * Holds one image-load configuration set through setLoadingConfig and hands it to
 * ImageProvider.displayImage when run. The fields are read at execution time, so calling
 * setLoadingConfig again before a queued run replaces what that run will load.
 */
package com.bradalia.base;

import android.widget.ImageView;

import com.bradalia.image.caching.ImageProvider;

public class ProfileImageLoaderRunnable implements Runnable {

    private ImageProvider mImageProvider;
    private String mImageURL;
    private int imageSize;
    private int mDrawableRes;
    private ImageView mImageView;

    public void setLoadingConfig(ImageProvider imageProvider, String imageURL, int imageSize, int drawableRes, ImageView imageView) {
        this.mImageProvider = imageProvider;
        this.mImageURL = imageURL;
        this.imageSize = imageSize;
        this.mDrawableRes = drawableRes;
        this.mImageView = imageView;
    }

    @Override
    public void run() {
        // A missing URL, view or provider makes run a no-op instead of an error.
        if(mImageURL == null || mImageView == null || mImageProvider == null) {
            return;
        }
        // imageSize fills both dimension arguments and the drawable resource fills both resource
        // arguments.
        mImageProvider.displayImage(mImageURL, 0.3f, imageSize, imageSize, mDrawableRes, mDrawableRes, mImageView);
    }
}
