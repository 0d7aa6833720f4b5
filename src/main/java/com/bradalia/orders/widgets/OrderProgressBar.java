/*
 * Custom view that draws a horizontal progress bar as one filled rectangle anchored at the
 * top-left. setProgress stores a fraction and invalidates, and onDraw stretches the rectangle to
 * that fraction of the canvas width in the current progress color.
 */
package com.bradalia.orders.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

public class OrderProgressBar extends View {

    private Paint paint;
    @ColorInt
    private int progressColor = Color.WHITE;
    @ColorInt
    private int backgroundColor = Color.DKGRAY;

    /**
     * Fraction of the width to fill, where 0.4 fills 40%; the value is used as given, without
     * clamping.
     */
    private float progress = 0;

    private Rect progressRect;


    public OrderProgressBar(Context context) {
        super(context);
        init();
    }

    public OrderProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(progressColor);

        paint.setStrokeCap(Paint.Cap.ROUND);

        progressRect = new Rect(0,0,0,0);

        // In the layout editor, shows a 40% bar in a preview colour so the widget is visible at
        // design time.
        if (isInEditMode()) {
            progress = .4f;
            progressColor = 0xFFFF0060;
            paint.setColor(progressColor);
        }
    }

    /**
     * Changes only the Paint and does not invalidate, so the new colour appears on the next
     * redraw.
     */
    public void setProgressColor(int color) {
        progressColor = color;
        paint.setColor(color);
    }


    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Left and top stay 0 from init; only bottom and right are recomputed, reusing one Rect on
        // every draw. For example, a 300px-wide canvas at progress 0.4 gives right = 120.
        int width = canvas.getWidth();
        progressRect.bottom = canvas.getHeight();
        progressRect.right = (int) (progress * width);

        canvas.drawRect(progressRect, paint);
    }
}
