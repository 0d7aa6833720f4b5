/*
 * ImageView that, after its normal measurement, sets its measured width and height to one shared
 * value taken straight from widthMeasureSpec as it was received.
 */
package com.bradalia.sell.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView{
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first, so ImageView's own measuring still happens before its result is
        // replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureSize = widthMeasureSpec;
        setMeasuredDimension(measureSize, measureSize);
    }
}
