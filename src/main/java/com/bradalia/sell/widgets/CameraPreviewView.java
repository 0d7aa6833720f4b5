/*
 * TextureView for a camera preview that sets its height from a preview aspect ratio and turns a
 * tap into a square focus area. setAspectRatio stores the preview size and requests a layout;
 * onMeasure then keeps the width it is given and derives the height from it. On ACTION_DOWN, and
 * only when a callback is set, onTouchEvent builds a square around the tap in view pixels,
 * rescales it into the camera's area space and passes it to the callback.
 */
package com.bradalia.sell.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import com.bradalia.R;

public class CameraPreviewView extends TextureView {
    private static final String TAG = "CameraPreviewView";
    /**
     * -1 means no ratio has been set yet, and onMeasure then keeps super's measurement.
     */
    private int mPreviewWidth = -1, mPreviewHeight = -1;
    private Rect touchRect;
    private Rect focusRect;
    /**
     * -1 means the size is not loaded yet; the dimension is read once, on the first tap.
     */
    private int rectHalfWidth = -1;

    // callbacks
    private TouchCallback callback;

    public CameraPreviewView(Context context) {
        super(context);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CameraPreviewView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public void setAspectRatio(int width, int height){
        // Sizes that are zero or negative are ignored, so the previous ratio stays in place.
        if (width <= 0 || height <= 0) {
            return;
        }

        mPreviewWidth = width;
        mPreviewHeight = height;

        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mPreviewWidth <= 0 || mPreviewHeight <= 0) {
            return;
        }

        float ratio = (float) mPreviewHeight / (float) mPreviewWidth;

        int actualWidth = MeasureSpec.getSize(widthMeasureSpec);
        int actualHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Height follows width only. For example, setAspectRatio(3, 4) with a 1080 px width gives
        // a ratio of 1.333 and a height of 1440.
        setMeasuredDimension(actualWidth, (int) (ratio*actualWidth));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With no callback, no touch is consumed, so events pass on to other handlers.
        if (callback == null) {
            return false;
        }

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) e.getX();
            int y = (int) e.getY();

            if (touchRect == null) touchRect = new Rect();
            if (rectHalfWidth == -1) rectHalfWidth = getResources().getDimensionPixelOffset(R.dimen.focus_rect_half_width);
            touchRect.left = x - rectHalfWidth;
            touchRect.top = y - rectHalfWidth;
            touchRect.right = x + rectHalfWidth;
            touchRect.bottom = y + rectHalfWidth;

            // map view coordinates to the camera's -1000..1000 focus area space
            if (focusRect == null) focusRect = new Rect();
            // Multiplying before dividing keeps integer precision. For example, a width of 1000,
            // tap x 500 and half width 50 give left 450 → -100 and right 550 → 100.
            focusRect.left = touchRect.left * 2000/getWidth()  - 1000;
            focusRect.top = touchRect.top * 2000/getHeight() - 1000;
            focusRect.right = touchRect.right * 2000/getWidth() - 1000;
            focusRect.bottom = touchRect.bottom * 2000/getHeight() - 1000;

            // The same Rect instance is reused on every tap, so a callback that keeps it will see
            // later taps overwrite it.
            callback.onTouchFocus(focusRect);
            return true;
        }

        return false;
    }

    public void setCallback(TouchCallback callback) {
        this.callback = callback;
    }

    public interface TouchCallback {
        void onTouchFocus(@NonNull Rect rect);
    }
}
