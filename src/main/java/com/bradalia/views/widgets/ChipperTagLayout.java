/*
 * Horizontal row of four text chips (color, size, NWT flag and brand) built in code, all sharing
 * one margin and each optionally carrying a left drawable from XML attributes. The setters only
 * store values; rearrange then shows or hides each chip by its value and moves the brand chip to
 * the end. The next onLayout shortens the brand text if it was ellipsized there and moves the
 * brand chip to the front. Callers must call rearrange after the setters for their values to
 * appear.
 */
package com.bradalia.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalia.R;

public class ChipperTagLayout extends LinearLayout {

    /**
     * Initial texts that init puts into the chips before any setter and rearrange replace them.
     */
    private CharSequence mBrand = "ABCDEFGHIJKLMNOPQRSTUVWXYZ SOMETHING";
    private CharSequence mColor = "Green";
    private CharSequence mSize = "EURO39";
    private CharSequence mNWT = "NWT";

    private TextView mBrandView;
    private TextView mColorView;
    private TextView mNWTView;
    private TextView mSizeView;


    public ChipperTagLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ChipperTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ChipperTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChipperTagLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // This one params object is shared by all four children, so the spacing read below becomes
        // the right margin of every chip; the default 16 is in pixels.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = 16;

        if (attrs != null) {
            // With attributes present, each chip is built from the same AttributeSet as this
            // layout, so text attributes given on the layout also reach every chip.
            mColorView = new TextView(context, attrs);
            mSizeView = new TextView(context, attrs);
            mNWTView = new TextView(context, attrs);
            mBrandView = new TextView(context, attrs);

            // indices into R.styleable.ChipperTagLayout
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChipperTagLayout);
            // Each drawable is the left drawable for one chip. The spacing falls back to 16 px.
            if (typedArray.hasValue(R.styleable.ChipperTagLayout_chipperBrandDrawable))
                mBrandView.setCompoundDrawablesWithIntrinsicBounds(
                        typedArray.getDrawable(R.styleable.ChipperTagLayout_chipperBrandDrawable),
                        null, null, null);

            if (typedArray.hasValue(R.styleable.ChipperTagLayout_chipperColorDrawable))
                mColorView.setCompoundDrawablesWithIntrinsicBounds(
                        typedArray.getDrawable(R.styleable.ChipperTagLayout_chipperColorDrawable),
                        null, null, null);

            if (typedArray.hasValue(R.styleable.ChipperTagLayout_chipperTagSizeDrawable))
                mSizeView.setCompoundDrawablesWithIntrinsicBounds(
                        typedArray.getDrawable(R.styleable.ChipperTagLayout_chipperTagSizeDrawable),
                        null, null, null);

            if (typedArray.hasValue(R.styleable.ChipperTagLayout_chipperNwtDrawable))
                mNWTView.setCompoundDrawablesWithIntrinsicBounds(
                        typedArray.getDrawable(R.styleable.ChipperTagLayout_chipperNwtDrawable),
                        null, null, null);

            if (typedArray.hasValue(R.styleable.ChipperTagLayout_chipperSpacing))
                params.rightMargin = typedArray.getDimensionPixelOffset(R.styleable.ChipperTagLayout_chipperSpacing, 16);

            typedArray.recycle();
        } else {
            mColorView = new TextView(context);
            mSizeView = new TextView(context);
            mNWTView = new TextView(context);
            mBrandView = new TextView(context);
        }

        mColorView.setText(mColor);
        addView(mColorView, params);

        mSizeView.setText(mSize);
        addView(mSizeView, params);

        mNWTView.setText(mNWT);
        addView(mNWTView, params);

        // The brand chip is single line and ellipsized at its end, which onLayout later detects
        // through the text Layout's ellipsis count.
        mBrandView.setEllipsize(TextUtils.TruncateAt.END);
        mBrandView.setSingleLine(true);
        mBrandView.setText(mBrand);
        addView(mBrandView, params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Nothing to do before children exist, when the brand chip is detached or hidden, or once
        // it is already first; the last check keeps the move and second layout below from
        // repeating on every pass.
        if (getChildCount() == 0 ||
                mBrandView.getParent() == null ||
                mBrandView.getVisibility() == GONE ||
                getChildAt(0) == mBrandView) {
            return;
        }

        // The text Layout can be null before the TextView has been measured, so this pass skips
        // and a later one does the work.
        Layout layout = mBrandView.getLayout();

        if (layout == null) {
            return;
        }

        int ellipseCount = layout.getEllipsisCount(0);

        if (ellipseCount > 0) {
            CharSequence brand = mBrandView.getText();
            // Drops the characters hidden by the ellipsis and appends two dots, e.g. a 36
            // character brand with 10 ellipsized keeps its first 26 characters plus "..".
            CharSequence charSequence = brand.subSequence(0, brand.length() - ellipseCount);

            mBrandView.setText(TextUtils.concat(charSequence, ".."));
        }

        // The brand chip was measured as the last chip, so it got only the width left after the
        // others; moving it to index 0 shows it first with that width, and the forced second
        // layout places the reordered children at once.
        removeView(mBrandView);
        addView(mBrandView, 0);
        super.requestLayout();
        super.onLayout(true, l, t, r, b);
    }

    /**
     * Stores the value only; the chip changes on the next rearrange call.
     */
    public void setBrand(CharSequence brand) {
        mBrand = brand;
    }

    public void setColor(CharSequence color) {
        mColor = color;
    }

    public void setSize(CharSequence size) {
        mSize = size;
    }

    public void setNWT(CharSequence NWT) {
        mNWT = NWT;
    }

    public void rearrange() {
        // A null or empty value hides its chip with GONE so it takes no space; otherwise the chip
        // is shown with the stored text, which also restores the full brand text after an earlier
        // truncation.
        if (mBrand == null || mBrand.length() == 0) {
            mBrandView.setVisibility(GONE);
        } else {
            mBrandView.setVisibility(VISIBLE);
            mBrandView.setText(mBrand);
        }

        if (mColor == null || mColor.length() == 0) {
            mColorView.setVisibility(GONE);
        } else {
            mColorView.setVisibility(VISIBLE);
            mColorView.setText(mColor);
        }

        if (mSize == null || mSize.length() == 0) {
            mSizeView.setVisibility(GONE);
        } else {
            mSizeView.setVisibility(VISIBLE);
            mSizeView.setText(mSize);
        }

        if (mNWT == null || mNWT.length() == 0) {
            mNWTView.setVisibility(GONE);
        } else {
            mNWTView.setVisibility(VISIBLE);
            mNWTView.setText(mNWT);
        }


        reset();
    }

    private void reset() {
        // Index 3 is the last position once the other three chips remain, so the next layout
        // measures the brand chip after the others before onLayout moves it to the front again.
        removeView(mBrandView);
        addView(mBrandView, 3);
        super.requestLayout();
    }
}
