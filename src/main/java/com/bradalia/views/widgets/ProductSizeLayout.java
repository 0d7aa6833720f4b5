/*
 * Shows sizes as text labels, each inside its own vertical LinearLayout, and arranges those
 * wrappers left to right in rows that wrap at the view's width. setSizeItem rebuilds the children
 * through addSizeView, which styles each label from its SizeItem's selected flag. LinearLayout's
 * measure pass sizes the children, and onLayout moves each one into its row. init supplies the
 * pixel sizes and colors; the one-argument constructor skips it, leaving them all 0.
 */
package com.bradalia.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.sell.models.SizeItem;

import java.util.ArrayList;
import java.util.List;

public class ProductSizeLayout extends LinearLayout {

    /**
     * Defaults are in dp, and in sp for the text size; at density 2.0, 12 dp of padding becomes 24
     * px.
     */
    private final int DEFAULT_SIZE_PADDING_LEFTRIGHT = 12;
    private final int DEFAULT_SIZE_PADDING_TOPBOTTOM = 8;
    private final int DEFAULT_SIZE_TEXTSIZE = 12;
    private final int DEFAULT_ITEM_SPACING = 2;
    private final int DEFAULT_LINE_SPACING = 0;

    private int sizePaddingLeftRight;
    private int sizePaddingTopBottom;
    private int sizeTextSize;
    private int itemSpacing;
    private int lineSpacing;

    /**
     * Colors are read from resources in init; if resources or display metrics are missing, they
     * stay 0.
     */
    private int selectedSizeBackground;
    private int selectedSizeColor;
    private int unAvailableSizeColor;
    private int availableSizeColor;
    private int soldSizeColor;
    boolean enabled = true;

    private Callback mCallback;

    public ProductSizeLayout(Context context) {
        super(context);
    }

    public ProductSizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProductSizeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Colors are loaded only after both null checks pass. The sizes are then converted with
     * truncating casts, and any XML attributes that are present replace them.
     */
    private void init(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        if (resources == null) return;

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) return;

        selectedSizeBackground = resources.getColor(R.color.theme_app);
        selectedSizeColor = resources.getColor(R.color.white_100_percent);
        unAvailableSizeColor = resources.getColor(R.color.black_40_percent);
        availableSizeColor = resources.getColor(R.color.black_60_percent);
        soldSizeColor = resources.getColor(R.color.black_20_percent);

        float density = displayMetrics.density;
        float scaledDensity = displayMetrics.scaledDensity;

        sizePaddingLeftRight = (int) (DEFAULT_SIZE_PADDING_LEFTRIGHT * density);
        sizePaddingTopBottom = (int) (DEFAULT_SIZE_PADDING_TOPBOTTOM * density);
        sizeTextSize = (int) (DEFAULT_SIZE_TEXTSIZE * scaledDensity);
        itemSpacing = (int) (DEFAULT_ITEM_SPACING * density);
        lineSpacing = (int) (DEFAULT_LINE_SPACING * density);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProductSizeLayout);

            sizePaddingLeftRight = ta.getDimensionPixelSize(R.styleable.ProductSizeLayout_sizePaddingLeftRight, sizePaddingLeftRight);
            sizePaddingTopBottom = ta.getDimensionPixelSize(R.styleable.ProductSizeLayout_sizePaddingTopBottom, sizePaddingTopBottom);
            sizeTextSize = ta.getDimensionPixelSize(R.styleable.ProductSizeLayout_sizeTextSize, sizeTextSize);
            itemSpacing = ta.getDimensionPixelSize(R.styleable.ProductSizeLayout_sizeItemSpacing, itemSpacing);
            lineSpacing = ta.getDimensionPixelSize(R.styleable.ProductSizeLayout_sizeLineSpacing, lineSpacing);

            ta.recycle();
        }
    }

    /**
     * Null is ignored. Otherwise the list must be non-empty, because addSizeView reads and appends
     * its last element to a copy. An empty list throws IndexOutOfBoundsException.
     */
    public void setSizeItem(List<SizeItem> sizeList) {
        if (sizeList == null) return;

        removeAllViews();
        addSizeView(sizeList);

        requestLayout();
    }

    private void addSizeView(List<SizeItem> sizeList) {
        LinearLayout ll;
        TextView textView;

        // The method copies the list, so the caller's list is unchanged. It appends the last size
        // again, so n sizes produce n + 1 labels, and the last one appears twice with the same
        // styling.
        sizeList = new ArrayList<>(sizeList);
        sizeList.add(sizeList.get(sizeList.size() - 1));


        for(int i=0; i<sizeList.size(); i++) {
            ll = new LinearLayout(getContext());
            ll.setOrientation(VERTICAL);

            textView = new TextView(getContext());
            textView.setText(sizeList.get(i).getName());


            // The pixel unit is used because sizeTextSize already includes scaledDensity.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeTextSize);
            textView.setPadding(sizePaddingLeftRight, sizePaddingTopBottom, sizePaddingLeftRight, sizePaddingTopBottom);

            Resources     resources     = getResources();


            // Without resources, a label keeps TextView's default color and has no background.
            if (resources != null) {
                if (sizeList.get(i).isSelected()) {
                    textView.setTextColor(resources.getColor(R.color.white_100_percent));
                    Drawable drawable = resources.getDrawable(R.drawable.product_selected_size_background);
                    textView.setBackground(drawable);
                } else {
                    // availableSizeColor is 0 when init did not run.
                    textView.setTextColor(availableSizeColor);
                    Drawable drawable = resources.getDrawable(R.drawable.product_category_background);
                    textView.setBackground(drawable);
                }
            }
            ll.addView(textView);
            addView(ll);
            // A layout is requested after each label, and setSizeItem requests one more after the
            // loop.
            requestLayout();

        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The wrap test uses the full width r - l, without subtracting right padding. Child sizes
        // come from LinearLayout's measure pass, which this class does not override.
        int maxWidth = r - l;
        int childLeft = 0;
        int childTop = 0;
        int childMaxHeight = 0;

        View child;
        for (int i=0; i<getChildCount(); i++) {
            child = getChildAt(i);
            childLeft = (i == 0) ? getPaddingLeft() : childLeft + itemSpacing;

            if (childLeft + child.getMeasuredWidth() > maxWidth) {
                childLeft = getPaddingLeft();
                childTop += childMaxHeight + lineSpacing;
            }

            // Only the latest child's height is kept, so a wrap moves down by the preceding
            // child's height plus lineSpacing. With 40 px labels and lineSpacing 0, the second row
            // starts at 40.
            childMaxHeight = child.getMeasuredHeight();
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * The method receives a whole list of SizeItem rather than a single item.
     */
    public interface Callback {
        void onSizeClicked(List<SizeItem> sizeItem);
    }
}
