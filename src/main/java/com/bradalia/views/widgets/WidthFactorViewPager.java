/*
 * Makes the pager's height follow its width. When a positive factor is set, onMeasure replaces the
 * height spec with an exact height of width times factor before ViewPager measures. setWidthFactor
 * stores a new factor and requests layout so that it takes effect.
 */
package com.bradalia.views.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Helps to set ratio width/height
 */
public class WidthFactorViewPager extends ViewPager {

    private static final String TAG = "WidthFactorViewPager";

    /**
     * Any value not above zero, this default included, leaves measuring unchanged.
     */
    private static final float DEFAULT_WIDTH_FACTOR = -1;

    private float widthFactor;

    public WidthFactorViewPager(Context context) {
        super(context);
        widthFactor = DEFAULT_WIDTH_FACTOR;
    }

    public WidthFactorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        widthFactor = DEFAULT_WIDTH_FACTOR;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if(widthFactor > 0) {
            int width=MeasureSpec.getSize(widthMeasureSpec);

            // With no width available, leaves measuring to ViewPager with the given specs.
            if(width==0){
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }else {
                // For example, width 1080 and factor 0.5625 give 607.5, which the cast truncates
                // to an exact height of 607.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(width * widthFactor), MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public float getWidthFactor() {
        return widthFactor;
    }


    public void setWidthFactor(float widthFactor) {
        this.widthFactor = widthFactor;
        requestLayout();
    }
}
