package com.sdsmdg.hareshkh.elaniclooksview.slotview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Frame of one slot, laid over the slot's PhotoView. While the slot is empty it shows the
 * placeholder text (in a child tagged "placeholder_container", holding a TextView tagged
 * "placeholder_text"). Its padding is painted as the white gap between slots. When the slot is
 * selected (setShowMargin) it draws an outline in the border colour, with drag handles on the
 * edges given to setHandlesToShow.
 */
public class SlotView extends FrameLayout {
    public static final String TAG_PLACEHOLDER_CONTAINER = "placeholder_container";
    public static final String TAG_PLACEHOLDER_TEXT = "placeholder_text";

    private static final int GAP_COLOR = Color.WHITE;
    private static final int PLACEHOLDER_BG_COLOR = Color.parseColor("#eeeeee");
    private static final int PLACEHOLDER_TEXT_COLOR = Color.parseColor("#757575");

    private LinearLayout placeholderContainer;
    private TextView placeholderTextView;

    private int borderColor = Color.parseColor("#0023ff");
    private boolean showMargin;
    private boolean imageLoaded;

    // left, top, right, bottom
    private boolean showLeftHandle, showTopHandle, showRightHandle, showBottomHandle;

    private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private float outlineWidth;
    private float handleLength;
    private float handleThickness;

    public SlotView(Context context) {
        this(context, null);
    }

    public SlotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        outlineWidth = 2 * density;
        handleLength = 24 * density;
        handleThickness = 6 * density;

        placeholderContainer = new LinearLayout(context);
        placeholderContainer.setTag(TAG_PLACEHOLDER_CONTAINER);
        placeholderContainer.setOrientation(LinearLayout.VERTICAL);
        placeholderContainer.setGravity(Gravity.CENTER);
        placeholderContainer.setBackgroundColor(PLACEHOLDER_BG_COLOR);

        placeholderTextView = new TextView(context);
        placeholderTextView.setTag(TAG_PLACEHOLDER_TEXT);
        placeholderTextView.setGravity(Gravity.CENTER);
        placeholderTextView.setTextColor(PLACEHOLDER_TEXT_COLOR);
        placeholderTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int textPadding = (int) (8 * density);
        placeholderTextView.setPadding(textPadding, textPadding, textPadding, textPadding);
        placeholderContainer.addView(placeholderTextView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(placeholderContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        gapPaint.setColor(GAP_COLOR);
        gapPaint.setStyle(Paint.Style.FILL);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(outlineWidth);
        handlePaint.setStyle(Paint.Style.FILL);
        applyBorderColor();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        applyBorderColor();
    }

    public int getBorderColor() {
        return borderColor;
    }

    private void applyBorderColor() {
        outlinePaint.setColor(borderColor);
        handlePaint.setColor(borderColor);
    }

    /**
     * Which edges get a drag handle while the slot is selected: the ones next to a movable
     * guideline.
     */
    public void setHandlesToShow(boolean left, boolean top, boolean right, boolean bottom) {
        showLeftHandle = left;
        showTopHandle = top;
        showRightHandle = right;
        showBottomHandle = bottom;
        invalidate();
    }

    public void setPlaceholderText(String text) {
        placeholderTextView.setText(text);
    }

    public String getPlaceholderText() {
        CharSequence text = placeholderTextView.getText();
        return text == null ? null : text.toString();
    }

    public void setImageLoaded(boolean imageLoaded) {
        this.imageLoaded = imageLoaded;
    }

    public boolean isImageLoaded() {
        return imageLoaded;
    }

    public void setShowMargin(boolean showMargin) {
        this.showMargin = showMargin;
        invalidate();
    }

    public boolean isShowMargin() {
        return showMargin;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0)
            return;

        // the padding is the gap between this slot and its neighbours
        if (getPaddingLeft() > 0) canvas.drawRect(0, 0, getPaddingLeft(), height, gapPaint);
        if (getPaddingTop() > 0) canvas.drawRect(0, 0, width, getPaddingTop(), gapPaint);
        if (getPaddingRight() > 0) canvas.drawRect(width - getPaddingRight(), 0, width, height, gapPaint);
        if (getPaddingBottom() > 0) canvas.drawRect(0, height - getPaddingBottom(), width, height, gapPaint);

        if (!showMargin)
            return;

        float half = outlineWidth / 2f;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half,
                width - getPaddingRight() - half, height - getPaddingBottom() - half);
        canvas.drawRect(rect, outlinePaint);

        float centerX = (rect.left + rect.right) / 2f;
        float centerY = (rect.top + rect.bottom) / 2f;
        float halfLength = Math.min(handleLength, Math.min(rect.width(), rect.height()) / 2f) / 2f;

        if (showLeftHandle)
            canvas.drawRect(rect.left - half, centerY - halfLength, rect.left - half + handleThickness, centerY + halfLength, handlePaint);
        if (showRightHandle)
            canvas.drawRect(rect.right + half - handleThickness, centerY - halfLength, rect.right + half, centerY + halfLength, handlePaint);
        if (showTopHandle)
            canvas.drawRect(centerX - halfLength, rect.top - half, centerX + halfLength, rect.top - half + handleThickness, handlePaint);
        if (showBottomHandle)
            canvas.drawRect(centerX - halfLength, rect.bottom + half - handleThickness, centerX + halfLength, rect.bottom + half, handlePaint);
    }
}
