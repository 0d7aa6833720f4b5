package com.bradalia.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Toolbar icon with a small round count badge at its top-right corner. The icon comes from
 * android:src; an empty or null badge text hides the badge.
 */
public class BadgeIcon extends FrameLayout {

    private ImageView iconView;
    private TextView badgeView;

    public BadgeIcon(Context context) {
        this(context, null);
    }

    public BadgeIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        float density = getResources().getDisplayMetrics().density;

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int iconPadding = (int) (8 * density);
        iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
            Drawable icon = a.getDrawable(0);
            a.recycle();
            if (icon != null) {
                iconView.setImageDrawable(icon);
            }
        }
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        badgeView = new TextView(context);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setSingleLine(true);
        int minSize = (int) (16 * density);
        badgeView.setMinWidth(minSize);
        badgeView.setMinHeight(minSize);
        int horizontalPadding = (int) (4 * density);
        badgeView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(minSize / 2f);
        background.setColor(Color.parseColor("#e53935"));
        badgeView.setBackgroundDrawable(background);
        badgeView.setVisibility(GONE);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setBadgeText(String text) {
        badgeView.setText(text);
        badgeView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public CharSequence getBadgeText() {
        return badgeView.getText();
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
    }
}
