package com.bradalia.image.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims everything but the crop window laid over the camera preview. Its height is the width times
 * the height ratio; the window is the view less the horizontal and vertical margins.
 */
public class CropperOverlay extends View {

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float heightRatio = 0f;
    private int horizontalMargin;
    private int verticalMargin;

    public CropperOverlay(Context context) {
        super(context);
        init();
    }

    public CropperOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropperOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dimPaint.setColor(Color.argb(128, 0, 0, 0));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f);
    }

    /**
     * Height as a fraction of the width; 0 keeps the height the layout gives.
     */
    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (heightRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * heightRatio));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // A negative margin (window taller than the view) is drawn as no margin.
        float hm = Math.max(0, horizontalMargin);
        float vm = Math.max(0, verticalMargin);
        RectF window = new RectF(hm, vm, w - hm, h - vm);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, w, h, Path.Direction.CW);
        path.addRect(window, Path.Direction.CW);
        canvas.drawPath(path, dimPaint);
        canvas.drawRect(window, framePaint);
    }
}
