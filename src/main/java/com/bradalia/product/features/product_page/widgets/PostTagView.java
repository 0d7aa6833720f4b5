/*
 * Draws a pill-shaped tag with a type label on the left and a content label on the right. init
 * adds two single-line text views side by side. onDraw paints a rounded border around the whole
 * view, plus a filled left area with a slanted right edge, sized from the type label's measured
 * width. The setters change the text, request layout and invalidate, so the next draw uses the new
 * width.
 */
package com.bradalia.product.features.product_page.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.product.models.ProductTagItem;
import com.bradalia.utils.DimensionUtils;

public class PostTagView extends LinearLayout {

    /**
     * Pixel margins derived from dp values in init; horizontalMargin also sets where the filled
     * left area ends in onDraw.
     */
    private int verticalMargin;
    private int horizontalMargin;

    private Paint borderPaint;
    private Paint backgroundPaint;

    private TextView tagTypeView;
    private TextView contentView;

    private RectF borderRect;
    private RectF leftBGRect;
    private Path bgPath;

    private int cornerRadius;


    /**
     * Kept only to be returned by getProductTag; setTag copies its values into the labels once.
     */
    private ProductTagItem productTag;

    public PostTagView(Context context) {
        super(context);
        init(context, null);
    }

    public PostTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PostTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; clearing this flag makes the custom painting run.
        setWillNotDraw(false);

        float density = getResources().getDisplayMetrics().density;
        int textColor = ContextCompat.getColor(context, R.color.black_80_percent);
        horizontalMargin = DimensionUtils.dpToPx(18, density);
        verticalMargin = DimensionUtils.dpToPx(9, density);

        tagTypeView = generateTextView(context, textColor);
        // The text views are added before any drawing happens, so onDraw can read tagTypeView's
        // measured width.
        addView(tagTypeView, generateLayoutParams(horizontalMargin, 0, true));

        contentView = generateTextView(context, textColor);
        addView(contentView, generateLayoutParams(horizontalMargin, 0, false));

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(0xffe2e2e2);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DimensionUtils.dpToPx(1.0f, density));

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(0xfff2f2f2);
        backgroundPaint.setStyle(Paint.Style.FILL);

        setBackgroundResource(R.drawable.product_tag_background);

        borderRect = new RectF();
        leftBGRect = new RectF();
        bgPath = new Path();

        cornerRadius = DimensionUtils.dpToPx(16, density);

        // In the layout editor, sample text is set so the preview shows a visible tag.
        if (isInEditMode()) {
            setTagType("SIZE");
            setTagContent("XXL");
        }
    }

    private LayoutParams generateLayoutParams(int horizontalMargin, int verticalMargin, boolean isLeft) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The left label gets the full margin on its left side, while the right label gets 40% of
        // it. With a horizontalMargin of 36 px, the content view's left margin is (int)(36 * 0.4f)
        // = 14.
        params.setMargins((int) (horizontalMargin * (isLeft ? 1 : 0.4f)),
                verticalMargin,
                horizontalMargin,
                verticalMargin);
        params.gravity = Gravity.CENTER_VERTICAL;
        return params;
    }

    private TextView generateTextView(Context context, int textColor) {
        TextView textView = new TextView(context);
        textView.setTextSize(12);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(textColor);
        return textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = canvas.getWidth();
        int h = canvas.getHeight();

        // border bounds
        borderRect.top = 0;
        borderRect.left = 0;
        borderRect.bottom = h;
        borderRect.right = w;

        // left bg bounds
        leftBGRect.top = 0;
        leftBGRect.left = 0;
        leftBGRect.bottom = h;
        // The filled area reaches halfway across the type label, measured from past its margin.
        // With a 36 px margin and a 60 px wide label, right is 66.
        leftBGRect.right = horizontalMargin + tagTypeView.getMeasuredWidth()/2;

        // slanted edge of the left bg
        bgPath.reset();
        // The path adds a four-sided extension to the fill. With cornerRadius 32 and right at 66,
        // the top edge runs to 130 and the bottom edge to 114, which makes the slant. Starting at
        // x = cornerRadius leaves the rounded left corners of the round rect visible.
        bgPath.moveTo(cornerRadius, 0);
        bgPath.lineTo(leftBGRect.right + cornerRadius*2, 0);
        bgPath.lineTo(leftBGRect.right + (int)(cornerRadius*1.5f), h);
        bgPath.lineTo(cornerRadius, h);
        bgPath.lineTo(cornerRadius, 0);

        canvas.save();
        // Drawing order is the border first, then the rounded left fill, then the slanted
        // extension, all in the same fill paint.
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
        canvas.drawRoundRect(leftBGRect, cornerRadius, cornerRadius, backgroundPaint);
        canvas.drawPath(bgPath, backgroundPaint);
        canvas.restore();
    }

    public void setTagType(@NonNull String type) {
        tagTypeView.setText(type);
        tagTypeView.requestLayout();
        invalidate();
    }

    public void setTagContent(@NonNull String content) {
        contentView.setText(content);
        contentView.requestLayout();
        invalidate();
    }

    /**
     * Stores the item and copies its type text and name into the two labels.
     */
    public void setTag(@NonNull ProductTagItem tag) {
        this.productTag = tag;
        setTagType(tag.getTypeText());
        setTagContent(tag.getName());
    }

    public ProductTagItem getProductTag() {
        return this.productTag;
    }
}
