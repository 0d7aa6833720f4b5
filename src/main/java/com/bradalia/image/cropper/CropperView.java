package com.bradalia.image.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.bradalia.utils.OOMException;

/**
 * Shows one bitmap under a square crop window (the view's width, centred vertically). The user pans
 * with one finger and zooms with two; getCroppedBitmap returns what lies inside the window, the
 * uncovered part filled with the padding colour.
 */
public class CropperView extends ImageView {

    private static final String TAG = "CropperView";
    private static final int MAX_OUTPUT_SIZE = 1280;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int paddingColor = Color.WHITE;
    private float maxZoom = 4f;
    private boolean debug;

    private ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    private int activePointerId = -1;

    public CropperView(Context context) {
        super(context);
        init(context);
    }

    public CropperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getScale();
                float factor = detector.getScaleFactor();
                float target = current * factor;
                float minZoom = getMinZoom();
                if (target > maxZoom && maxZoom >= minZoom) {
                    factor = maxZoom / current;
                } else if (target < minZoom) {
                    factor = minZoom / current;
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setPaddingColor(int color) {
        this.paddingColor = color;
        invalidate();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * The side of the square crop window in pixels.
     */
    public int getCropperWidth() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return Math.max(w, h);
        }
        return Math.min(w, h);
    }

    /**
     * Decodes a local file (plain path or file:// url) and shows it fitted to the window.
     */
    public void setImageUrl(@Nullable String url) {
        if (url == null) {
            setImageBitmap(null);
            return;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        try {
            setImageBitmap(BitmapFactory.decodeFile(path));
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "out of memory while loading " + path);
            setImageBitmap(null);
        }
    }

    @Override
    public void setImageBitmap(@Nullable Bitmap bm) {
        this.bitmap = bm;
        super.setImageBitmap(bm);
        if (bm != null) {
            if (getWidth() > 0 && getHeight() > 0) {
                fitToCenter();
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            fitToCenter();
                        }
                    }
                });
            }
        }
    }

    /**
     * Swaps in a bitmap of the same size (e.g. an enhanced copy) keeping the current pan and zoom.
     */
    public void replaceBitmap(@Nullable Bitmap bm) {
        this.bitmap = bm;
        super.setImageBitmap(bm);
        applyMatrix();
    }

    /**
     * Whole image inside the window, centred.
     */
    public void fitToCenter() {
        placeCentered(false);
    }

    /**
     * Window filled by the image, centred.
     */
    public void cropToCenter() {
        placeCentered(true);
    }

    private void placeCentered(boolean fill) {
        if (bitmap == null) {
            return;
        }
        RectF window = getWindowRect();
        if (window.width() <= 0) {
            return;
        }
        float sx = window.width() / bitmap.getWidth();
        float sy = window.height() / bitmap.getHeight();
        float scale = fill ? Math.max(sx, sy) : Math.min(sx, sy);
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(window.centerX() - bitmap.getWidth() * scale / 2f,
                window.centerY() - bitmap.getHeight() * scale / 2f);
        applyMatrix();
    }

    private float getMinZoom() {
        if (bitmap == null) {
            return 0.01f;
        }
        RectF window = getWindowRect();
        return Math.min(window.width() / bitmap.getWidth(), window.height() / bitmap.getHeight());
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getWindowRect() {
        int side = getCropperWidth();
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    private void applyMatrix() {
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            fitToCenter();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                if (!scaleDetector.isInProgress()) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    applyMatrix();
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = event.getActionIndex();
                if (event.getPointerId(pointerIndex) == activePointerId) {
                    int newIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF window = getWindowRect();
        canvas.save();
        canvas.clipRect(window);
        canvas.drawColor(paddingColor);
        canvas.restore();
        super.onDraw(canvas);
        canvas.drawRect(window, framePaint);
        if (debug) {
            Log.d(TAG, "window: " + window + ", scale: " + getScale());
        }
    }

    /**
     * What lies inside the crop window, at the bitmap's own resolution (at most 1280 px a side).
     */
    public Bitmap getCroppedBitmap() throws OOMException {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        RectF window = getWindowRect();
        float scale = getScale();
        if (window.width() <= 0 || scale <= 0) {
            return null;
        }
        int outSize = Math.round(window.width() / scale);
        outSize = Math.max(1, Math.min(outSize, MAX_OUTPUT_SIZE));
        float outScale = outSize / window.width();
        try {
            Bitmap output = Bitmap.createBitmap(outSize, outSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            canvas.drawColor(paddingColor);
            Matrix drawMatrix = new Matrix(matrix);
            drawMatrix.postTranslate(-window.left, -window.top);
            drawMatrix.postScale(outScale, outScale);
            canvas.drawBitmap(bitmap, drawMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            return output;
        } catch (OutOfMemoryError e) {
            throw new OOMException(e);
        }
    }

    /**
     * Lets go of the bitmap; the owner recycles it.
     */
    public void release() {
        bitmap = null;
        super.setImageBitmap(null);
    }
}
