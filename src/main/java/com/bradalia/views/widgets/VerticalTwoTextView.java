package com.bradalia.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that draws a second, smaller text (the sub text) on a line below its own text. Bottom
 * padding grows by the sub text's height so the view measures both lines. An empty sub text takes
 * no space.
 */
public class VerticalTwoTextView extends TextView {

    private static final int DEFAULT_SUBTEXT_COLOR = Color.GRAY;
    private static final int DEFAULT_SUBTEXT_SIZE_SP = 12;

    private CharSequence mSubText;
    private TextPaint mSubTextPaint;
    private Layout mSubTextLayout;

    /**
     * Gap in pixels between the main text and the sub text.
     */
    private int EXTRA_SPACING = 2;

    public VerticalTwoTextView(Context context) {
        super(context);
        init();
    }

    public VerticalTwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalTwoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSubTextPaint = new TextPaint();
        mSubTextPaint.setAntiAlias(true);
        mSubTextPaint.setTypeface(getTypeface());
        mSubTextPaint.setColor(DEFAULT_SUBTEXT_COLOR);
        mSubTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                DEFAULT_SUBTEXT_SIZE_SP, getResources().getDisplayMetrics()));

        if (isInEditMode()) {
            setSubText("Sub Text");
        }
    }

    public void setSubText(CharSequence text) {
        if (TextUtils.equals(mSubText, text))
            return;
        mSubText = text;
        mSubTextLayout = null;
        requestLayout();
        invalidate();
    }

    public CharSequence getSubText() {
        return mSubText;
    }

    public void setSubTextColor(int color) {
        mSubTextPaint.setColor(color);
        invalidate();
    }

    @Override
    public int getCompoundPaddingBottom() {
        if (mSubTextLayout != null) {
            return super.getCompoundPaddingBottom() + mSubTextLayout.getHeight() + EXTRA_SPACING;
        }
        return super.getCompoundPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width <= 0) {
            width = TextUtils.isEmpty(mSubText) ? 0 : (int) Math.ceil(Layout.getDesiredWidth(mSubText, mSubTextPaint));
        }
        int available = width - getPaddingLeft() - getPaddingRight();
        if (TextUtils.isEmpty(mSubText) || available <= 0) {
            mSubTextLayout = null;
        } else if (mSubTextLayout == null || mSubTextLayout.getWidth() != available) {
            mSubTextLayout = new StaticLayout(mSubText, mSubTextPaint, available,
                    alignmentFor(getGravity()), 1.0f, 0.0f, false);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static Layout.Alignment alignmentFor(int gravity) {
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            return Layout.Alignment.ALIGN_CENTER;
        } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
            return Layout.Alignment.ALIGN_OPPOSITE;
        }
        return Layout.Alignment.ALIGN_NORMAL;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mSubTextLayout != null) {
            canvas.save();
            // Just below the text, inside the bottom padding that getCompoundPaddingBottom added.
            int y = getHeight() - super.getCompoundPaddingBottom() - mSubTextLayout.getHeight();
            canvas.translate(getPaddingLeft() + getScrollX(), y + getScrollY());
            mSubTextLayout.draw(canvas);
            canvas.restore();
        }
    }
}
