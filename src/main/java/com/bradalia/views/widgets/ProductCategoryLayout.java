/*
 * Shows a category and the chain of its subcategories as tappable labels with arrow icons between
 * them, and flows them left to right into rows that wrap at the available width. setCategoryItem
 * rebuilds the children. addCategoryView adds a label from newCategory, then an arrow and the
 * first subcategory, and repeats down that first-child path. onMeasure and onLayout run the same
 * wrapping walk over the children in the order they were added: the first sizes the view and the
 * second places each child. Tapping a label passes its CategoryItem to the Callback, if one is
 * set.
 */
package com.bradalia.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.base.category.CategoryItem;
import com.bradalia.utils.AppLog;

public class ProductCategoryLayout extends FrameLayout {

    private final String TAG = ProductCategoryLayout.class.getSimpleName();

    /**
     * Defaults are in dp, except the text size, which is in sp; init converts them to pixels.
     */
    private final int DEFAULT_CATEGORY_PADDING_LEFTRIGHT = 8;
    private final int DEFAULT_CATEGORY_PADDING_TOPBOTTOM = 4;
    private final int DEFAULT_CATEGORY_TEXTSIZE = 10;
    private final int DEFAULT_ITEM_SPACING = 2;
    private final int DEFAULT_LINE_SPACING = 0;

    /**
     * These pixel values are used by newCategory and by both layout passes, and only init assigns
     * them.
     */
    private int mCategoryPaddingLeftRight;
    private int mCategoryPaddingTopBottom;
    private int mCategoryTextSize;
    private int mItemSpacing;
    private int mLineSpacing;

    /**
     * May stay null; a tap then does nothing.
     */
    private Callback mCallback;

    // Removes itself on first call and re-lays out once the parent has a width
    ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (((View) getParent()).getMeasuredWidth() != 0) {
                requestLayout();
            }
        }
    };

    public ProductCategoryLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ProductCategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProductCategoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProductCategoryLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * The casts truncate, so at density 1.5 the 2 dp spacing becomes 3 px, and at 0.75 it becomes
     * 1 px. If resources or display metrics are missing, the method returns early and every size
     * stays 0.
     */
    private void init(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        if (resources == null) return;

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) return;

        float density = displayMetrics.density;
        float scaledDensity = displayMetrics.scaledDensity;

        mCategoryPaddingLeftRight = (int) (DEFAULT_CATEGORY_PADDING_LEFTRIGHT * density);
        mCategoryPaddingTopBottom = (int) (DEFAULT_CATEGORY_PADDING_TOPBOTTOM * density);
        mCategoryTextSize = (int) (DEFAULT_CATEGORY_TEXTSIZE * scaledDensity);
        mItemSpacing = (int) (DEFAULT_ITEM_SPACING * density);
        mLineSpacing = (int) (DEFAULT_LINE_SPACING * density);

        if (attrs != null) {
            // Only attributes set in XML replace the computed defaults, and recycle must come
            // after the last read.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProductCategoryLayout);

            mCategoryPaddingLeftRight = ta.getDimensionPixelSize(R.styleable.ProductCategoryLayout_categoryAPaddingLeftRight, mCategoryPaddingLeftRight);
            mCategoryPaddingTopBottom = ta.getDimensionPixelSize(R.styleable.ProductCategoryLayout_categoryBPaddingTopBottom, mCategoryPaddingTopBottom);
            mCategoryTextSize = ta.getDimensionPixelSize(R.styleable.ProductCategoryLayout_categoryCTextSize, mCategoryTextSize);
            mItemSpacing = ta.getDimensionPixelSize(R.styleable.ProductCategoryLayout_categoryDItemSpacing, mItemSpacing);
            mLineSpacing = ta.getDimensionPixelSize(R.styleable.ProductCategoryLayout_categoryELineSpacing, mLineSpacing);

            ta.recycle();
        }
    }

    /**
     * The text size is given in raw pixels because mCategoryTextSize already includes
     * scaledDensity; an sp unit would scale it a second time. The click listener keeps item, so
     * each label reports its own category, whether root or subcategory.
     */
    private TextView newCategory(final CategoryItem item) {
        TextView textView = new TextView(getContext());
        textView.setText(item.getTitle());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCategoryTextSize);
        textView.setPadding(mCategoryPaddingLeftRight, mCategoryPaddingTopBottom,
                mCategoryPaddingLeftRight, mCategoryPaddingTopBottom);

        Resources resources = getResources();
        if (resources != null) {
            Drawable drawable = resources.getDrawable(R.drawable.product_category_background_unpressed);
            textView.setBackground(drawable);

            // The cast requires the background resource to inflate to a GradientDrawable, or it
            // throws ClassCastException.
            GradientDrawable shape = (GradientDrawable) textView.getBackground();
            shape.setColor(Color.WHITE);

            ColorStateList colorStateList = resources.getColorStateList(R.color.post_description_color);
            textView.setTextColor(colorStateList);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onCategoryClicked(item);
                }
            }
        });


        return textView;
    }

    /**
     * A null item leaves the current children in place.
     */
    public void setCategoryItem(CategoryItem item) {
        if (item == null) return;

        removeAllViews();
        addCategoryView(item);

        requestLayout();
    }

    /**
     * Only get(0) is followed, so later subcategories never appear. The children end up in the
     * order label, arrow, label, and so on, which is the left-to-right order both layout passes
     * walk.
     */
    private void addCategoryView(CategoryItem item) {
        TextView textView;
        FrameLayout.LayoutParams layoutParams;

        textView = newCategory(item);

        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(textView, layoutParams);

        if (item.hasSubcategories()) {
            addDividerView();
            addCategoryView(item.getSubCategories().get(0));
        } else {
            requestLayout();
        }
    }

    private void addDividerView() {

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.ic_keyboard_arrow_right_grey_600_24dp);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(imageView, layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout measures the children and sets a provisional size; its height is compared
        // below with the total height of the rows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // Rows measure against the width without horizontal padding, as onLayout does.
        int maxWidth = width - getPaddingLeft() - getPaddingRight();
        int childLeft = 0;
        int childTop = 0;

        int childMaxHeight = 0;
        int maxHeight = 0;
        int maxUsedWidth = 0;

        View child;
        for (int i=0; i<getChildCount(); i++) {
            child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int childWidth = child.getMeasuredWidth();

            // Spacing goes before every child except the first, so a row with widths 40 and 30 and
            // spacing 4 uses 74.
            if (i != 0) {
                childWidth += mItemSpacing;
            }

            // Wraps when the child would pass maxWidth. For example, with maxWidth 300,
            // childLeft 251 and a 48px child plus 2px spacing, 251 + 50 > 300 starts a new row.
            // The wrapped child starts at 0 without spacing.
            if (childLeft + childWidth > maxWidth) { // wrap

                childWidth = child.getMeasuredWidth();
                childLeft = 0;

                childTop += childMaxHeight + mLineSpacing;
                childMaxHeight = 0;
            }

            // maxUsedWidth keeps the widest row: rows of 74 and 120 give 120.
            childLeft += childWidth;
            if (childLeft > maxUsedWidth) maxUsedWidth = childLeft;
            // Holds the tallest height in the current row; the next wrap adds it to childTop.
            childMaxHeight = Math.max(childMaxHeight, child.getMeasuredHeight());
        }
        // Rows stack from 0 with lineSpacing between them, and no vertical padding is added,
        // matching onLayout. Rows 30 and 26 tall with lineSpacing 4 give 60.
        maxHeight = childTop + childMaxHeight;

        // Under AT_MOST the width shrinks to the widest row plus horizontal padding. With no
        // children, maxUsedWidth is 0 and the incoming spec is kept.
        if (widthMode == MeasureSpec.AT_MOST && maxUsedWidth != 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxUsedWidth + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
        }
        // The rows' total wins whenever it reaches FrameLayout's height, even under an EXACTLY
        // spec. Otherwise AT_MOST and UNSPECIFIED keep FrameLayout's height and EXACTLY keeps its
        // own size. With a height of 40, rows of 60 give 60 and rows of 30 give 40.
        if (maxHeight >= height) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        } else {
            int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightMeasureMode == MeasureSpec.AT_MOST || heightMeasureMode == MeasureSpec.UNSPECIFIED)
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        AppLog.i(TAG, "onMeasure height : " + maxHeight);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places the children first, then the loop below sets every child's final
        // position.
        super.onLayout(changed, left, top, right, bottom);
        View child = null;

        int paddingLeft = getPaddingLeft();

        // Starting at paddingLeft and ending here gives the same wrap test as onMeasure, which
        // uses the width minus both paddings.
        int maxWidth = right - left - getPaddingRight();
        int childLeft = 0;
        int childTop = 0;
        int childMaxHeight = 0;

        for (int i=0; i< getChildCount();i++) {
            child = this.getChildAt(i);

            childLeft = (i == 0) ? paddingLeft : childLeft + mItemSpacing;

            // A wrap restarts at paddingLeft with no spacing and moves down by the tallest child
            // of the finished row plus lineSpacing. A first child that is too wide on its own also
            // moves down by lineSpacing, as onMeasure counts it.
            if (childLeft + child.getMeasuredWidth() > maxWidth) {
                childLeft = getPaddingLeft();
                childTop += childMaxHeight + mLineSpacing;
                childMaxHeight = 0;
            }

            childMaxHeight = Math.max(childMaxHeight, child.getMeasuredHeight());
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * The item passed may be the root category or any subcategory along the first-child chain.
     */
    public interface Callback {
        void onCategoryClicked(CategoryItem item);
    }

}
