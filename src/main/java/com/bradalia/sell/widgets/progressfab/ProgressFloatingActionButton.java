package com.bradalia.sell.widgets.progressfab;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * A floating action button with a progress ring drawn along its edge. The ring fills towards the
 * max progress, animated over the progress duration; in indeterminate mode it spins until hidden.
 */
public class ProgressFloatingActionButton extends FloatingActionButton {

    private static final int DEFAULT_DURATION = 300;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    private float maxProgress = 100f;
    private float progress = 0f;
    private float shownProgress = 0f;
    private int progressDuration = DEFAULT_DURATION;
    private boolean indeterminate;
    private boolean progressVisible;
    private float spinAngle;

    private ValueAnimator progressAnimator;
    private ValueAnimator spinAnimator;

    public ProgressFloatingActionButton(Context context) {
        super(context);
        init();
    }

    public ProgressFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setProgressDuration(int duration) {
        this.progressDuration = duration;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Shows the ring and moves it to the given progress, animated over the progress duration.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        progressVisible = true;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(shownProgress, progress);
        progressAnimator.setDuration(progressDuration);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (indeterminate && progressVisible) {
            startSpin();
        } else {
            stopSpin();
        }
        invalidate();
    }

    public void showProgress() {
        progressVisible = true;
        if (indeterminate) {
            startSpin();
        }
        invalidate();
    }

    public void hideProgress() {
        progressVisible = false;
        stopSpin();
        invalidate();
    }

    public boolean isProgressVisible() {
        return progressVisible;
    }

    /**
     * Back to an empty ring, not spinning.
     */
    public void reset() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        stopSpin();
        progress = 0f;
        shownProgress = 0f;
        indeterminate = false;
        invalidate();
    }

    private void startSpin() {
        if (spinAnimator != null) {
            return;
        }
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(1000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spinAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinAnimator.start();
    }

    private void stopSpin() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (indeterminate && progressVisible) {
            startSpin();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSpin();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!progressVisible) {
            return;
        }
        float inset = ringPaint.getStrokeWidth() / 2f;
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (indeterminate) {
            canvas.drawArc(ringBounds, spinAngle - 90, 90, false, ringPaint);
        } else if (maxProgress > 0 && shownProgress > 0) {
            float sweep = 360f * Math.min(1f, shownProgress / maxProgress);
            canvas.drawArc(ringBounds, -90, sweep, false, ringPaint);
        }
    }
}
