/*
 * AppBarLayout with two constructors whose onMeasure only hands off to AppBarLayout, so it
 * measures exactly as its superclass does.
 */
package com.bradalia.sell.widgets;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

public class SquareAppBarLayout extends AppBarLayout {

    public SquareAppBarLayout(Context context) {
        super(context);
    }

    public SquareAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
