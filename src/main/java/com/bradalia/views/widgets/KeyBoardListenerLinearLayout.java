/*
 * A LinearLayout that, on each measure pass, tells an optional listener whether the height now
 * offered is smaller than the height it measured last time. That shrinking is taken as the soft
 * keyboard covering the layout.
 */
package com.bradalia.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class KeyBoardListenerLinearLayout extends LinearLayout {

    private final String TAG = "CustomLinearLayout";

    private OnSoftKeyboardListener onSoftKeyboardListener;

    public interface OnSoftKeyboardListener {
        public void onKeyboardOverlap(boolean shown);
    }

    public KeyBoardListenerLinearLayout(Context context) {
        super(context);
    }


    public KeyBoardListenerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (this.onSoftKeyboardListener != null) {
            int visibleHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            // This still holds the previous pass's result because super.onMeasure runs only
            // afterwards. For example, 1800 measured before and 1000 offered now reports true.
            int measuredHeight = getMeasuredHeight();
            if (measuredHeight > visibleHeight) {
                this.onSoftKeyboardListener.onKeyboardOverlap(true);
            } else {
                this.onSoftKeyboardListener.onKeyboardOverlap(false);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setOnSoftKeyboardListener(OnSoftKeyboardListener onSoftKeyboardListener) {
        this.onSoftKeyboardListener = onSoftKeyboardListener;
    }



}
