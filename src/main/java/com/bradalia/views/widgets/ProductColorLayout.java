/*
 * Shows colors as swatch icons, each inside its own vertical LinearLayout, and arranges those
 * wrappers left to right in rows that wrap at the view's width. setColorItem rebuilds the children
 * through addColorView. LinearLayout's own measure pass sizes the children, and onLayout then
 * moves each one into its row. The one-argument constructor does not call init, so with that
 * constructor padding and spacing stay 0.
 */
package com.bradalia.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradalia.R;
import com.bradalia.sell.models.ColorItem;

import java.util.ArrayList;
import java.util.List;

public class ProductColorLayout extends LinearLayout {

    /**
     * Defaults are in dp, and in sp for the text size; init converts them to pixels, truncating
     * the result.
     */
    private final int DEFAULT_COLOR_PADDING_LEFTRIGHT = 8;
    private final int DEFAULT_COLOR_PADDING_TOPBOTTOM = 4;
    private final int DEFAULT_COLOR_TEXTSIZE = 12;
    private final int DEFAULT_ITEM_SPACING = 2;
    private final int DEFAULT_LINE_SPACING = 0;

    private int colorPaddingLeftRight;
    private int colorPaddingTopBottom;
    private int colorTextSize;
    private int itemSpacing;
    private int lineSpacing;

    private Callback mCallback;


    public ProductColorLayout(Context context) {
        super(context);
    }

    public ProductColorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProductColorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        Resources resources = context.getResources();
        if (resources == null) return;

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) return;

        float density = displayMetrics.density;
        float scaledDensity = displayMetrics.scaledDensity;

        colorPaddingLeftRight = (int) (DEFAULT_COLOR_PADDING_LEFTRIGHT * density);
        colorPaddingTopBottom = (int) (DEFAULT_COLOR_PADDING_TOPBOTTOM * density);
        colorTextSize = (int) (DEFAULT_COLOR_TEXTSIZE * scaledDensity);
        itemSpacing = (int) (DEFAULT_ITEM_SPACING * density);
        lineSpacing = (int) (DEFAULT_LINE_SPACING * density);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProductColorLayout);

            colorPaddingLeftRight = ta.getDimensionPixelSize(R.styleable.ProductColorLayout_colorPaddingLeftRight, colorPaddingLeftRight);
            colorPaddingTopBottom = ta.getDimensionPixelSize(R.styleable.ProductColorLayout_colorPaddingTopBottom, colorPaddingTopBottom);
            colorTextSize = ta.getDimensionPixelSize(R.styleable.ProductColorLayout_colorTextSize, colorTextSize);
            itemSpacing = ta.getDimensionPixelSize(R.styleable.ProductColorLayout_colorItemSpacing, itemSpacing);
            lineSpacing = ta.getDimensionPixelSize(R.styleable.ProductColorLayout_colorLineSpacing, lineSpacing);

            ta.recycle();
        }
    }

    /**
     * Null is ignored. Otherwise the list must be non-empty, because addColorView reads and appends
     * its last element to a copy. An empty list throws IndexOutOfBoundsException.
     */
    public void setColorItem(List<ColorItem> colorItemList) {
        if (colorItemList == null) return;

        removeAllViews();
        addColorView(colorItemList);

        requestLayout();
    }

    /**
     * The method works on a copy, so the caller's list is not modified. It appends the copy's last
     * element again, so n colors produce n + 1 wrappers and the last color appears twice.
     */
    private void addColorView(List<ColorItem> colorItemList) {
        colorItemList = new ArrayList<>(colorItemList);
        colorItemList.add(colorItemList.get(colorItemList.size() - 1));

        for(int i=0; i<colorItemList.size(); i++) {
            final ColorItem colorItem = colorItemList.get(i);

            Resources resources = getResources();
            LinearLayout ll = new LinearLayout(getContext());
            ll.setOrientation(VERTICAL);

            ImageView image = new ImageView(getContext());
            image.setPadding(colorPaddingLeftRight, colorPaddingTopBottom, colorPaddingLeftRight, colorPaddingTopBottom);

            // -2: multicolor entry, -3: hidden entry, otherwise the code is the color itself
            if (colorItem.getCode() == -2) {
                image.setImageResource(R.drawable.icon_common_multicolor);
            } else if (colorItem.getCode() == -3) {
                // The wrapper is still added, so the child count and row positions include the
                // hidden entry.
                image.setVisibility(View.GONE);
            }else {
                image.setImageResource(R.drawable.black_border_circular_drawable);

                Drawable drawable = image.getDrawable();
                // MULTIPLY tints the circular drawable with the code read as an ARGB color int.
                drawable.setColorFilter(colorItem.getCode(), PorterDuff.Mode.MULTIPLY);
            }
            ll.addView(image);
            addView(ll);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // LinearLayout places the children first, and the loop then moves each one, so only these
        // positions remain.
        super.onLayout(changed, l, t, r, b);

        // The wrap test uses the full width r - l, without subtracting right padding.
        int maxWidth = r - l;
        int childLeft = 0;
        int childTop = 0;
        int childMaxHeight = 0;

        View child;
        for (int i=0; i<getChildCount(); i++) {
            child = getChildAt(i);
            childLeft = (i == 0) ? getPaddingLeft() : childLeft + itemSpacing;

            // With width 300, spacing 4, paddingLeft 0 and 48 px wrappers, the sixth wrapper would
            // start at 5 * 48 + 5 * 4 = 260. Since 260 + 48 > 300, it starts a new row at
            // paddingLeft.
            if (childLeft + child.getMeasuredWidth() > maxWidth) {
                childLeft = getPaddingLeft();
                childTop += childMaxHeight + lineSpacing;
            }

            // Only the latest child's height is kept, so a wrap moves down by the height of the
            // child placed just before it, plus lineSpacing.
            childMaxHeight = child.getMeasuredHeight();
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void onColorClicked(ColorItem colorItem);
    }

}
