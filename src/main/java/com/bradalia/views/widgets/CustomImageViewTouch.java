package com.bradalia.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Zoomable image view that reports every zoom change (the new scale) to a Callback, e.g. so the
 * gallery can stop paging while an image is zoomed in.
 */
public class CustomImageViewTouch extends ImageViewTouch {

    private Callback callback;

    public CustomImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onZoom(float scale) {
        super.onZoom(scale);
        if (callback != null) {
            callback.onZoom(scale);
        }
    }

    @Override
    protected void onZoomAnimationCompleted(float scale) {
        super.onZoomAnimationCompleted(scale);
        if (callback != null) {
            callback.onZoom(scale);
        }
    }

    public interface Callback {
        void onZoom(float zoom);
    }
}
