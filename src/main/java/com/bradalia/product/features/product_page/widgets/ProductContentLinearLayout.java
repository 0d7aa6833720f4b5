/*
 * A LinearLayout that paints a white rectangle behind its children, from the top padding down to
 * the bottom edge. The strip above the padding is left unpainted. All four constructors pass
 * through init, which turns on onDraw and sizes the action container in pixels.
 * getActionsContainerHeight exposes that container's height.
 */
package com.bradalia.product.features.product_page.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bradalia.R;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.DimensionUtils;

public class ProductContentLinearLayout extends LinearLayout {

    private static final String TAG = "ProductContentLinearLayout";

    private int actionsContainerHeight;
    private int actionsContainerWidth;
    private int cornerRadius;

    private Paint paint;
    private Paint strokePaint;
    private RectF containerRect; // rect for action container
    private RectF backgroundRect; // rect for the white background below the top padding

    public ProductContentLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ProductContentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProductContentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProductContentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        AppLog.d(TAG, "init");
        float density = getResources().getDisplayMetrics().density;
        // ViewGroups skip onDraw by default; without this call the white background would never be
        // painted.
        setWillNotDraw(false);
        actionsContainerHeight = getResources().getDimensionPixelOffset(R.dimen.product_top_action_container_height);
        // dpToPx truncates the result: at density 2.0 the width is 416 px and the corner radius
        // 128 px, and at 2.625 the width is 546 px.
        actionsContainerWidth = dpToPx(208);
        cornerRadius = dpToPx(64);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(0x44444444);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DimensionUtils.dpToPx(0.5f, density));

        containerRect = new RectF();
        backgroundRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();

        // Centres the action container horizontally below the top padding. On a 1080 px canvas
        // with a 416 px container, left = 540 - 208 = 332 and right = 748.
        containerRect.top = getPaddingTop();
        containerRect.bottom = containerRect.top + actionsContainerHeight;
        containerRect.left = (canvasWidth/2) - (actionsContainerWidth/2);
        containerRect.right = containerRect.left + actionsContainerWidth;

        // The background shares the container's top, so it starts at the top padding and covers
        // the full width and the rest of the height.
        backgroundRect.top = containerRect.top;
        backgroundRect.left = 0;
        backgroundRect.right = canvasWidth;
        backgroundRect.bottom = canvasHeight;

        canvas.save();
        // onDraw runs before the children are drawn, so the white rectangle lies beneath them.
        canvas.drawRect(backgroundRect, paint);
        canvas.restore();
    }

    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public int getActionsContainerHeight() {
        return actionsContainerHeight;
    }
}
