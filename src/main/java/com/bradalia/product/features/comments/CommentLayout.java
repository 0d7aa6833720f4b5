/*
 * Lays out its children in rows, starting a new row whenever the next child would overflow the
 * available width, and reports a size that fits those rows. Style attributes, or density-scaled
 * defaults, fill image size, text size and text colour fields at construction. When measured under
 * an AT_MOST width, it uses the parent's measured width as the row limit. If the parent reports
 * zero width, a one-shot global layout listener asks for another layout pass so measurement can
 * retry.
 */
package com.bradalia.product.features.comments;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.bradalia.R;

public class CommentLayout extends FrameLayout {

    private int mImageSize;
    private int mUsernameTextSize;
    private int mUsernameTextColor;

    private int mMessageTextSize;
    private int mMessageTextColor;

    /**
     * The listener removes itself on its first callback so it does not fire on every layout pass.
     * It requests a new layout only once the parent reports a non-zero width, which gives
     * onMeasure a real row limit.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);

            View parentView = (View) getParent();
            int parentWidth = parentView.getMeasuredWidth();

            if (parentWidth != 0) {
                requestLayout();
            }
        }
    };

    /**
     * The sizes are in dp and the colours are resource ids. init multiplies the sizes by density,
     * so 48 at density 3.0 gives 144px.
     */
    private int DEFAULT_IMAGE_SIZE = 48;
    private int DEFAULT_USERNAME_TEXT_SIZE = 14;
    @ColorRes private int DEFAULT_USERNAME_TEXT_COLOR = R.color.black_80_percent;

    private int DEFAULT_MESSAGE_TEXT_SIZE = 14;
    @ColorRes private int DEFAULT_MESSAGE_TEXT_COLOR = R.color.black_80_percent;

    public CommentLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Defaults are assigned first, and each getter takes the current value as its fallback, so any
     * attribute absent from the XML keeps its density-scaled default. Colours are kept as resource
     * ids, not resolved colour values.
     */
    private void init(Context the_context, AttributeSet attrs) {
        float density = getResources().getDisplayMetrics().density;

        mImageSize = (int) (DEFAULT_IMAGE_SIZE * density);

        mUsernameTextSize = (int) (DEFAULT_USERNAME_TEXT_SIZE * density);
        mUsernameTextColor = DEFAULT_USERNAME_TEXT_COLOR;

        mMessageTextSize = (int) (DEFAULT_MESSAGE_TEXT_SIZE * density);
        mMessageTextColor = DEFAULT_MESSAGE_TEXT_COLOR;

        if (attrs != null) {
            TypedArray a = the_context.obtainStyledAttributes(attrs, R.styleable.CommentLayout);

            mImageSize = a.getDimensionPixelSize(0, mImageSize);
            mUsernameTextSize = a.getDimensionPixelSize(4, mUsernameTextSize);
            mUsernameTextColor = a.getResourceId(3, mUsernameTextColor);

            mMessageTextSize = a.getDimensionPixelSize(2, mMessageTextSize);
            mMessageTextColor = a.getResourceId(1, mMessageTextColor);
            // The TypedArray must be recycled once reading is done, and nothing may be read from
            // it afterwards.
            a.recycle();
        }
    }

    public void addItem(View child, LayoutParams params) {
        addView(child, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first, so getMeasuredWidth and getMeasuredHeight below hold the
        // frame layout's own result. That result serves as the fallback width and as the height
        // that the rows must exceed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int aMeasuredWidth = 0;

        int maxMeasuredHeight = 0;
        int cumulativeMaxMeasuredHeight = 0;
        int aCurrentWrappedCumulativeWidth = 0;

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // Under AT_MOST, the spec width is replaced by the parent's measured width. If the parent
        // reports zero, the listener is registered to trigger a later re-layout.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            View parentView = (View) getParent();
            if (parentView != null) {
                measuredWidth = parentView.getMeasuredWidth();
                if (measuredWidth == 0) {
                    ViewTreeObserver observer = getViewTreeObserver();
                    if (observer.isAlive()) {
                        observer.addOnGlobalLayoutListener(mOnGlobalLayoutListener);
                    }
                }
            }

        }

        // The row limit excludes padding. Example with limit 100 and child widths 60, 50 and 30:
        // 60 fits; 60+50 is over 100, so a new row starts at 50; 50+30=80 stays on that row. The
        // widest row, 80, becomes the content width.
        int maxWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View aChild = getChildAt(i);
            measureChild(aChild, widthMeasureSpec, heightMeasureSpec);
            int aChildWidth = aChild.getMeasuredWidth();
            int aMeasuredHeight = aChild.getMeasuredHeight();

            if (aChildWidth + aCurrentWrappedCumulativeWidth > maxWidth) {
                // Closing a row adds the height recorded so far, which is the previous child's
                // height rather than the tallest child in that row.
                cumulativeMaxMeasuredHeight += maxMeasuredHeight;
                aCurrentWrappedCumulativeWidth = 0;
            }
            aCurrentWrappedCumulativeWidth += aChildWidth;
            if (aCurrentWrappedCumulativeWidth > aMeasuredWidth) {
                aMeasuredWidth = aCurrentWrappedCumulativeWidth;
            }

            // row height is taken from the last measured child
            maxMeasuredHeight = aMeasuredHeight;
        }

        // Total height is the sum of the closed rows plus the open last row, whose height is the
        // last child's height.
        int aMeasuredHeight = cumulativeMaxMeasuredHeight + maxMeasuredHeight;

        // Under AT_MOST the width shrinks to the widest row. If every child had zero width, the
        // spec is left unchanged.
        if (widthSpecMode == MeasureSpec.AT_MOST && aMeasuredWidth != 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(aMeasuredWidth, MeasureSpec.EXACTLY);
        }

        // Height grows to fit the rows when they exceed the superclass's measured height.
        // Otherwise an AT_MOST spec is pinned to that measured height, and other modes pass
        // through unchanged.
        if (aMeasuredHeight > measuredHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(aMeasuredHeight, MeasureSpec.EXACTLY);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

}
