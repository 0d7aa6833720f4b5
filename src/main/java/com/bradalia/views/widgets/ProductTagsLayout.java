/*
 * Shows product tags as styled text chips that run left to right and wrap onto new rows, built on
 * FrameLayout. init turns dp and sp defaults into pixels, and XML attributes can override them.
 * setTags replaces the children with one TextView per item, each built by newTag. onMeasure works
 * out the wrapped height and, under AT_MOST, narrows the width to the widest row; onLayout then
 * places each child using the same margin and line-spacing fields. A Callback set through
 * setCallback is told which item was tapped, and a one-shot global-layout listener asks for
 * another pass when the parent has no width yet during measuring.
 */
package com.bradalia.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.product.models.ProductTagItem;

import java.util.ArrayList;
import java.util.List;

public class ProductTagsLayout extends FrameLayout{
    private final String TAG = ProductTagsLayout.class.getSimpleName();
    /**
     * init multiplies these by density or scaledDensity, so 8 dp at density 2.0 becomes 16 px.
     */
    private final int DEFAULT_TAG_PADDING_LEFTRIGHT = 8;   // dp
    private final int DEFAULT_TAG_PADDING_TOPBOTTOM = 4;   // dp
    private final int DEFAULT_TAG_MARGIN_RIGHT = 8;        // dp
    private final int DEFAULT_TAG_TEXTSIZE = 12;           //sp
    private final int DEFAULT_LINE_SPACING = 8;            //dp

    /**
     * Pixel sizes that both onMeasure and onLayout read, so the measured rows and the placed rows
     * only match while both paths use the same values.
     */
    private int mLineSpacing;
    private int mTagTextSize;
    private int mTagPaddingLeftRight;
    private int mTagPaddingTopBottom;
    private int mTagMarginRight;


    /**
     * May be null, in which case tapping a chip does nothing.
     */
    private Callback mCallback;

    public ProductTagsLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ProductTagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProductTagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public ProductTagsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Returns early, leaving every size field at 0, if the resources or display metrics are
     * unavailable; otherwise it sets pixel defaults first so that each XML attribute has a
     * fallback.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        final Resources resources = getResources();
        if (resources == null)
            return;

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return;
        }

        final float density = displayMetrics.density;
        final float scaledDensity = displayMetrics.scaledDensity;

        // The int cast truncates: 8 dp at density 1.5 gives 12 px, and 12 sp at scaledDensity 1.75
        // gives 21 px.
        mTagPaddingLeftRight = (int) (DEFAULT_TAG_PADDING_LEFTRIGHT * density);
        mTagPaddingTopBottom = (int) (DEFAULT_TAG_PADDING_TOPBOTTOM * density);
        mTagMarginRight = (int) (DEFAULT_TAG_MARGIN_RIGHT * density);
        mTagTextSize = (int) (DEFAULT_TAG_TEXTSIZE * scaledDensity);
        mLineSpacing = (int) (DEFAULT_LINE_SPACING * density);

        if (attrs != null) {
            // Each attribute that is absent from XML keeps the density-based value computed above.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProductTagsLayout);
            mTagPaddingLeftRight = a.getDimensionPixelSize(R.styleable.ProductTagsLayout_tag_padding_left_right, mTagPaddingLeftRight);
            mTagPaddingTopBottom = a.getDimensionPixelSize(R.styleable.ProductTagsLayout_tag_padding_top_bottom, mTagPaddingTopBottom);
            mTagMarginRight = a.getDimensionPixelSize(R.styleable.ProductTagsLayout_tag_margin_right, mTagMarginRight);
            mTagTextSize = a.getDimensionPixelSize(R.styleable.ProductTagsLayout_tag_textSize, mTagTextSize);
            mLineSpacing = a.getDimensionPixelSize(R.styleable.ProductTagsLayout_tag_line_spacing, mLineSpacing);
            // recycle hands the TypedArray back to the framework, so it must come after the last
            // read.
            a.recycle();
        }


        // In the layout editor preview, three sample items (one for each type newTag styles) are
        // shown so the chip styling is visible.
        if (isInEditMode()) {
            List<ProductTagItem> productTagItems = new ArrayList<>();
            productTagItems.add(new ProductTagItem(3, "Brand", "Brand"));
            productTagItems.add(new ProductTagItem(2, "Size", "Size"));
            productTagItems.add(new ProductTagItem(1, "NWT", "NWT"));

            setTags(productTagItems);
        }
    }

    /**
     * Text size and padding apply to every chip, while the text, color and background depend on
     * the item type. If resources are null or the type is not 1, 2 or 3, the bare TextView is
     * returned with no text and no click listener, and setTags still adds it.
     */
    private TextView newTag(@NonNull Context context, ProductTagItem tagItem) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagTextSize);
        textView.setPadding(mTagPaddingLeftRight, mTagPaddingTopBottom,
                mTagPaddingLeftRight, mTagPaddingTopBottom);

        Resources resources = getResources();
        if (resources == null) {
            return textView;
        }

        String text;
        ColorStateList textColor;
        Drawable background;
        // Type 2 puts a size label in front of the name; types 1 and 3 show the name unchanged.
        switch (tagItem.getType()) {
            case 1: // NWT
                text = tagItem.getName();
                textColor = ContextCompat.getColorStateList(context, R.color.product_tag_nwt_text);
                background = ContextCompat.getDrawable(context, R.drawable.product_tag_nwt_background);
                break;

            case 3: // brand
                text = tagItem.getName();
                textColor = ContextCompat.getColorStateList(context, R.color.product_tag_brand_text);
                background = ContextCompat.getDrawable(context, R.drawable.product_tag_brand_background);
                break;

            case 2: // size
                text = "SIZE : " + tagItem.getName();
                textColor = ContextCompat.getColorStateList(context, R.color.product_tag_size_text);
                background = ContextCompat.getDrawable(context, R.drawable.product_tag_size_background);
                break;

            default:
                return textView;
        }

        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setBackground(background);
        // The listener captures tagItem and reads mCallback only at click time, so a callback set
        // after setTags still receives taps.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onTagClicked(tagItem);
                }
            }
        });
        return textView;
    }

    /**
     * A null or empty list returns before removeAllViews, so the previous tags stay on screen;
     * otherwise all children are replaced in list order.
     */
    public void setTags(List<ProductTagItem> tagItems) {
        if (tagItems == null || tagItems.isEmpty()) {
            return;
        }

        removeAllViews();
        for (int i = 0; i < tagItems.size(); i++) {
            ProductTagItem tagItem = tagItems.get(i);
            TextView textView = newTag(getContext(), tagItem);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // measureChild and onLayout do not read these margins; the gap between chips comes
            // from mTagMarginRight, added in onMeasure and onLayout.
            layoutParams.setMargins(0, 0, mTagMarginRight, 0);
            addView(textView, layoutParams);
        }

        // Triggers onMeasure and onLayout so the new chips are wrapped into rows.
        requestLayout();
    }

    /**
     * Registered by onMeasure when the parent's width was 0. It unregisters itself first so it
     * runs once, then asks for layout again only if the parent now has a width.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (((View)getParent()).getMeasuredWidth() != 0) {
                requestLayout();
            }
        }
    };

    /**
     * Repeats the row wrapping that onLayout performs in order to find the height. Example: with
     * actualWidth 300, 100 px chips with a 16 px margin take 116 each, so two fit (232) and a
     * third (348) starts a new row; with 40 px tall chips and 16 px spacing the height is 40 + 16
     * + 40 = 96.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int modeWidth = MeasureSpec.EXACTLY;
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        // Under AT_MOST the available width is taken from the parent's measured width rather than
        // this view's own.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            modeWidth = MeasureSpec.AT_MOST;
            View parent = (View) getParent();
            if (parent != null) {
                viewWidth = parent.getMeasuredWidth();
                if (viewWidth == 0) {
                    // parent not measured yet, measure again once it is laid out
                    ViewTreeObserver viewTreeObserver = getViewTreeObserver();
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
                    }
                }
            }
        }

        // Width left for chips after this view's horizontal padding.
        int actualWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        int rLineWidth = 0;
        int rHeight = 0;        // height needed
        int maxLineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Each chip is counted together with its trailing margin, including the last chip on a
            // row.
            int lineWidth = child.getMeasuredWidth() + mTagMarginRight;
            int childHeight = child.getMeasuredHeight();
            // On a wrap, the finished row adds its height plus mLineSpacing; that row height is
            // the height of the last chip placed on it.
            if (rLineWidth + lineWidth > actualWidth) {
                // this child needs to be in the next row
                rHeight += lineHeight + mLineSpacing;
                rLineWidth = 0;
            }

            rLineWidth += lineWidth;
            if (rLineWidth > maxLineWidth) {
                maxLineWidth = rLineWidth;
            }
            lineHeight = childHeight;
        }
        // Adds the last row; with no children lineHeight is 0, so rHeight stays 0.
        rHeight += lineHeight;
        // Narrows the width to the widest row, margins included; with no chips the incoming spec
        // is kept.
        if (modeWidth == MeasureSpec.AT_MOST && maxLineWidth != 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxLineWidth, MeasureSpec.EXACTLY);
        }
        // The height grows to fit all rows; otherwise, for AT_MOST or UNSPECIFIED, it keeps the
        // height FrameLayout measured.
        if (rHeight > viewHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(rHeight, MeasureSpec.EXACTLY);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Places chips from the left padding at top 0 and moves to a new row when a chip's right edge
     * would pass actualWidth.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int actualWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int rTop = 0;
        int rLeft = 0;
        int rRight;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The mTagMarginRight gap goes before each chip after the first.
            rLeft = i == 0 ? getPaddingLeft() : rLeft + mTagMarginRight;
            // Example: actualWidth 300, left padding 0, 100 px chips with 16 px gaps start at 0,
            // 116 and then 232; the third chip's right edge would be 332, which is more than 300,
            // so it moves to the next row at the left padding.
            if (rLeft + child.getMeasuredWidth() > actualWidth) {
                rLeft = getPaddingLeft();
                rTop += lineHeight + mLineSpacing;
            }
            rRight = rLeft + child.getMeasuredWidth();
            child.layout(rLeft, rTop, rRight, rTop + child.getMeasuredHeight());
            rLeft = rRight;
            // The next row's top offset uses the height of the last chip placed on this row.
            lineHeight = child.getMeasuredHeight();
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Called from a chip's click listener, so it runs on the UI thread.
     */
    public interface Callback {
        void onTagClicked(ProductTagItem tagItem);
    }
}
