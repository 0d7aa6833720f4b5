package com.bradalia.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.content.res.AppCompatResources;
import android.widget.TextView;

/**
 * Sets vector drawables as compound drawables (vectors need AppCompat on old devices).
 */
public class DrawableUtils {

    public static final int POSITION_LEFT = 0;
    public static final int POSITION_RIGHT = 1;
    public static final int POSITION_TOP = 2;
    public static final int POSITION_BOTTOM = 3;

    private DrawableUtils() {
    }

    /**
     * Puts the drawable on the given side of the text (0 left, 1 right, 2 top, 3 bottom), clearing
     * the other sides.
     */
    public static void setVectorForTextView(TextView textView, @DrawableRes int drawableRes, Context context,
                                            int position) {
        if (textView == null || context == null) {
            return;
        }
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        switch (position) {
            case POSITION_RIGHT:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                break;
            case POSITION_TOP:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            case POSITION_BOTTOM:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                break;
            case POSITION_LEFT:
            default:
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
        }
    }
}
