/*
 * A navigation drawer whose width is forced to the full width of the default display, instead of
 * the width that the parent or style would give it.
 */
package com.bradalia.views.widgets;

import android.content.Context;
import android.graphics.Point;
import android.support.design.widget.NavigationView;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class FullscreenNavigationView extends NavigationView {
    public FullscreenNavigationView(Context context) {
        super(context);
    }

    public FullscreenNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Display display = ((WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        // The first measure pass is followed by a second one with an exact width spec equal to the
        // display width, so the drawer and its children are laid out edge to edge; the height spec
        // passes through unchanged.
        int width = View.MeasureSpec.makeMeasureSpec(point.x, View.MeasureSpec.EXACTLY);

        setMeasuredDimension(width, heightMeasureSpec);

        super.onMeasure(width, heightMeasureSpec);
    }
}
