/*
 * FrameLayout that, after its normal measurement, sets its measured height equal to its measured
 * width.
 */
package com.bradalia.sell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareHeightOffsetFrameLayout extends FrameLayout {
    public SquareHeightOffsetFrameLayout(Context context) {
        super(context);
    }

    public SquareHeightOffsetFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareHeightOffsetFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        // super measures the children against the original specs, and they are not measured again
        // for the square height. For example, a measured width of 720 gives a 720x720 view
        // whatever the height spec was.
        int width  = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
