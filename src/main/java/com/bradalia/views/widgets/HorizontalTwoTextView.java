/*
 * A single-line text view that draws a second, separately styled sub text at its right end. The
 * sub text has its own StaticLayout and paint. getCompoundPaddingRight grows by the width of that
 * layout's first line, so the main text stops before it, and onDraw paints the layout into that
 * space. Sub text set before the first measure waits in mNewText and becomes a layout in
 * onMeasure, once a width is known.
 */
package com.bradalia.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bradalia.R;

public class HorizontalTwoTextView extends TextView{

    private CharSequence mSubText;
    /**
     * Pending sub text waiting for a measured width; onMeasure builds the layout when this differs
     * from mSubText.
     */
    private CharSequence mNewText;
    private TextPaint mSubTextPaint;
    private Layout mSubTextLayout;
    /**
     * Extra pixels kept between the main text and the sub text.
     */
    private int EXTRA_END_SPACING = 4;

    private final String TAG = this.getClass().getSimpleName();
    private final int DEFAULT_SUBTEXT_COLOR = Color.BLACK;
    private final int DEFAULT_SUBTEXT_SIZE = 16;
    private int mSubTextColor = DEFAULT_SUBTEXT_COLOR;
    private int mSubTextSize = DEFAULT_SUBTEXT_SIZE;

    public HorizontalTwoTextView(Context context) {
        super(context);
        init(context, null);
    }

    public HorizontalTwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HorizontalTwoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public HorizontalTwoTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        mSubTextPaint = new TextPaint();
        mSubTextPaint.setAntiAlias(true);
        // Copies the typeface the TextView has after its own attributes were applied; later
        // setTypeface calls do not change the sub text.
        mSubTextPaint.setTypeface(getTypeface());

        setSingleLine(true);

        String tmpSubText = null;
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalTwoTextView);
            mSubTextColor = a.getColor(R.styleable.HorizontalTwoTextView_subTextBColor, DEFAULT_SUBTEXT_COLOR);
            // Read as a pixel size; the fallback of 16 is raw pixels, not scaled by density.
            mSubTextSize = a.getDimensionPixelSize(R.styleable.HorizontalTwoTextView_subTextDSize, DEFAULT_SUBTEXT_SIZE);
            tmpSubText = a.getString(R.styleable.HorizontalTwoTextView_subTextA);

            a.recycle();
        }

        //setup paints
        mSubTextPaint.setColor(mSubTextColor);
        mSubTextPaint.setTextSize(mSubTextSize);

        // Gives the layout editor sample text, so the sub text area shows in previews.
        if(isInEditMode()) {
            setSubText("Sub Text");
        }

        if(tmpSubText != null){
            setSubText(tmpSubText);
        }
    }

    @Override
    public int getCompoundPaddingRight() {
        if(mSubTextLayout != null) {
            // Reserves the sub text's first-line width: with a 60px sub text and 10px of base
            // padding, the main text gets 74px of right padding.
            return (int) (super.getCompoundPaddingRight() + mSubTextLayout.getLineWidth(0)) + EXTRA_END_SPACING;
        } else {
            return super.getCompoundPaddingRight();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        if(mNewText != null && !mNewText.equals(mSubText)) {
            mSubText = mNewText;
            // The layout width is the full spec size, so the sub text wraps only if it is wider
            // than the whole view; only its first line's width is reserved.
            mSubTextLayout = new StaticLayout(mSubText, mSubTextPaint, totalWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSubText(CharSequence text){
        if(text == null) {
            return;
        }

        boolean needRequestLayout = true;
        int totalWidth = getMeasuredWidth();
        if(totalWidth == 0) {
            // not measured yet; the layout is built in onMeasure
            requestLayout();
            mNewText = text;
            return;
        }

        // A rebuild is skipped only when a layout exists and the text equals the current sub text.
        if(mSubTextLayout == null || (mSubText == null || !mSubText.equals(text))) {
            needRequestLayout = true;
        } else {
            needRequestLayout = false;
        }

        mSubText = text;

        if(needRequestLayout){
            mSubTextLayout = new StaticLayout(mSubText, mSubTextPaint, totalWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            mNewText = mSubText;

            requestLayout();
            invalidate();
        }
    }

    public void setSubTextColor(int color){
        mSubTextColor = color;
        // Only the paint color changes, so sizes stay the same and a redraw is enough.
        mSubTextPaint.setColor(mSubTextColor);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(mSubTextLayout != null) {
            int width = (int) mSubTextLayout.getLineWidth(0);

            canvas.save();
            // Right-aligns inside the padding: a 300px canvas, a 60px line and 10px of right
            // padding give x = 230, inside the reserved compound padding.
            int x = canvas.getWidth() - width - getPaddingRight();
            int y = getPaddingTop();

            int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            if (verticalGravity == Gravity.CENTER_VERTICAL || verticalGravity == Gravity.CENTER) {
                // Centers the layout vertically: a 48px canvas and a 20px layout give y = 14.
                // Other gravities keep it at the top padding.
                y = canvas.getHeight() / 2 - mSubTextLayout.getHeight() / 2;
            }

            canvas.translate(x, y);
            mSubTextLayout.draw(canvas);
            canvas.restore();
        }
    }

    public CharSequence getSubText(){
        return mSubText;
    }
}
