package com.sdsmdg.hareshkh.elaniclooksview.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sdsmdg.hareshkh.elaniclooksview.SlotClickListener;

/**
 * Image of one slot that can be pinched to zoom and dragged to pan. The image is first fitted to
 * cover the view (centre crop); the user's zoom is kept on top of that fit, between MIN_SCALE and
 * MAX_SCALE, and the image is never moved so far that the view shows an empty edge.
 * A tap reports the slot's 1-based index to the SlotClickListener.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 4.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    // fit of the drawable into the view, recomputed on every size or drawable change
    private final Matrix baseMatrix = new Matrix();
    // the user's zoom and pan on top of the fit
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;

    private int viewIndex;
    private String url;
    private String postId;
    private SlotClickListener slotClickListener;
    // the pending or finished load of the current url, cleared before the next load
    private SimpleTarget<Bitmap> loadTarget;

    // a scaleAndTranslate call made before the view had a size, applied on the next layout
    private boolean hasPendingTransform;
    private float pendingScale;
    private float pendingFocalX;
    private float pendingFocalY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);

        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor))
                    return false;

                float current = getScale();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, current * factor));
                float applied = target / current;
                suppMatrix.postScale(applied, applied, detector.getFocusX(), detector.getFocusY());
                checkBoundsAndApply();
                return true;
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleGestureDetector.isInProgress())
                    return false;
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkBoundsAndApply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (slotClickListener != null) {
                    slotClickListener.onPlaceholderClicked(viewIndex);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getScale() < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : MIN_SCALE;
                float applied = target / getScale();
                suppMatrix.postScale(applied, applied, e.getX(), e.getY());
                checkBoundsAndApply();
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Zoom and pan rely on the matrix, so other scale types are ignored.
    }

    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }

    public int getViewIndex() {
        return viewIndex;
    }

    public void setSlotClickListener(SlotClickListener slotClickListener) {
        this.slotClickListener = slotClickListener;
    }

    public void setUrlAndPostId(String url, String postId) {
        this.url = url;
        this.postId = postId;
    }

    public String getUrl() {
        return url;
    }

    public String getPostId() {
        return postId;
    }

    /**
     * Loads the current url at the plain fit (zoom 1). With no url the image is cleared.
     */
    public void reload(Context context) {
        load(context, -1, null);
    }

    /**
     * Like reload, and once the image is shown and laid out, calls the listener with slotIndex.
     */
    public void reloadAtIndex(Context context, int slotIndex, OnImageLoadedListener listener) {
        load(context, slotIndex, listener);
    }

    private void load(Context context, final int slotIndex, final OnImageLoadedListener listener) {
        if (loadTarget != null) {
            // Clearing hands a finished load's bitmap back to Glide, so it is no longer shown.
            Glide.clear(loadTarget);
            loadTarget = null;
            setImageDrawable(null);
        }
        if (url == null || url.isEmpty()) {
            setImageDrawable(null);
            return;
        }

        loadTarget = Glide.with(context)
                .load(url)
                .asBitmap()
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        setImageBitmap(resource);
                        if (listener != null) {
                            notifyWhenLaidOut(slotIndex, listener);
                        }
                    }
                });
    }

    private void notifyWhenLaidOut(final int slotIndex, final OnImageLoadedListener listener) {
        if (getWidth() > 0 && getHeight() > 0) {
            listener.onImageLoaded(slotIndex);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onImageLoaded(slotIndex);
                }
            });
        }
    }

    /**
     * Zooms to scale (over the fit) and moves the image so that the point (focalX, focalY),
     * measured in px from the top-left corner of the image as shown at that scale, sits in the
     * centre of the view.
     */
    public void scaleAndTranslate(float scale, float focalX, float focalY) {
        if (getWidth() == 0 || getHeight() == 0 || getDrawable() == null) {
            hasPendingTransform = true;
            pendingScale = scale;
            pendingFocalX = focalX;
            pendingFocalY = focalY;
            return;
        }
        hasPendingTransform = false;

        if (Float.isNaN(scale) || scale <= 0) scale = MIN_SCALE;
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        if (Float.isNaN(focalX) || Float.isInfinite(focalX)) focalX = 0;
        if (Float.isNaN(focalY) || Float.isInfinite(focalY)) focalY = 0;

        suppMatrix.reset();
        suppMatrix.setScale(scale, scale);
        RectF rect = computeDisplayRect(getDrawMatrix());
        if (rect != null) {
            suppMatrix.postTranslate(getWidth() / 2f - focalX - rect.left, getHeight() / 2f - focalY - rect.top);
        }
        checkBoundsAndApply();
    }

    /**
     * Bounds of the image as currently shown, in view px, or null without an image.
     */
    public RectF getDisplayRect() {
        RectF rect = computeDisplayRect(getDrawMatrix());
        return rect == null ? null : new RectF(rect);
    }

    /**
     * The user's zoom over the fit; 1 at the plain fit.
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * Width of the image as currently shown, in px. Without an image, the view's width (at least
     * 1), so that a focal point computed from it is the centre.
     */
    public float getImageWidth() {
        RectF rect = computeDisplayRect(getDrawMatrix());
        if (rect == null || rect.width() <= 0)
            return Math.max(1, getWidth());
        return rect.width();
    }

    public float getImageHeight() {
        RectF rect = computeDisplayRect(getDrawMatrix());
        if (rect == null || rect.height() <= 0)
            return Math.max(1, getHeight());
        return rect.height();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateBaseMatrix();
            checkBoundsAndApply();
        }
        if (hasPendingTransform) {
            scaleAndTranslate(pendingScale, pendingFocalX, pendingFocalY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            // Nothing to zoom, but taps are still reported.
            return gestureDetector.onTouchEvent(event);
        }

        ViewParent parent = getParent();
        if (parent != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            parent.requestDisallowInterceptTouchEvent(true);
        }

        boolean handled = scaleGestureDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;

        if (parent != null && (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        return handled || super.onTouchEvent(event);
    }

    private void resetMatrix() {
        // Called by the ImageView constructor for an android:src, before the fields exist.
        if (suppMatrix == null)
            return;
        suppMatrix.reset();
        updateBaseMatrix();
        setImageMatrix(getDrawMatrix());
    }

    // centre crop: the smaller side of the image fills the view and the image is centred
    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0)
            return;

        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0)
            return;

        float scale = Math.max(viewWidth / drawableWidth, viewHeight / drawableHeight);
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                (viewHeight - drawableHeight * scale) / 2f);
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private RectF computeDisplayRect(Matrix matrix) {
        Drawable drawable = getDrawable();
        if (drawable == null)
            return null;
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    // keeps the image covering the whole view, then shows the result
    private void checkBoundsAndApply() {
        RectF rect = computeDisplayRect(getDrawMatrix());
        if (rect != null) {
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float deltaX = 0, deltaY = 0;

            if (rect.width() <= viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }

            if (rect.height() <= viewHeight) {
                deltaY = (viewHeight - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }

            suppMatrix.postTranslate(deltaX, deltaY);
        }
        setImageMatrix(getDrawMatrix());
    }
}
