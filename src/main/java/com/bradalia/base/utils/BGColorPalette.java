/*
 * Color helpers for backgrounds. colors is a fixed list of color resource ids, which getColor
 * picks from cyclically and getRandomColor picks from at random. Parsing returns -1 on failure,
 * and getColorOrRandomInt treats -1 as missing and replaces it with a resolved random palette
 * color. The alpha helpers work on packed ARGB ints.
 */
package com.bradalia.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.bradalia.R;
import com.bradalia.utils.StringUtils;

import java.util.Random;

public class BGColorPalette {

    private static final String TAG = "BGColorPalette";
    public static final int[] colors = {R.color.holder_bg_yellow,
                                        R.color.holder_bg_bright_yellow,
                                        R.color.holder_bg_bright_pink,
                                        R.color.holder_bg_flor_green,
                                        R.color.holder_bg_violet,
                                        R.color.holder_bg_dark_grey,
                                        R.color.holder_bg_peach,
                                        R.color.holder_bg_bb_pink,
                                        R.color.holder_bg_torq_blue,
                                        R.color.holder_bg_green};

    /**
     * Wraps pos around the list: with ten entries, 12 gives index 2. pos must be non-negative,
     * since Java's % keeps the sign of pos.
     */
    public static int getColor(int pos){
        return colors[pos%colors.length];
    }

    /**
     * Returns a resource id, not a color value; callers must resolve it, as getColorOrRandomInt
     * does through ContextCompat.
     */
    @ColorRes
    public static int getRandomColor() {
        Random random = new Random();
        return colors[random.nextInt(colors.length)];
    }

    /**
     * Return the color or a random color
     * @param context Context
     * @param color input color
     * @return ColorInt
     */
    @ColorInt
    public static int getColorOrRandomInt(@NonNull Context context, @ColorInt int color) {
        // -1 is what parseColor returns on failure, so it is read as no color; opaque white,
        // 0xFFFFFFFF, is also -1 as an int.
        if (color == -1) {
            return ContextCompat.getColor(context, getRandomColor());
        } else {
            return color;
        }
    }

    /**
     * Parse color.
     * @param colorStr color as string
     * @return color in {@code @ColorInt}
     */
    @ColorInt
    public static int parseColor(@Nullable String colorStr) {
        if (!StringUtils.isNullOrEmpty(colorStr)) {
            try {
                return Color.parseColor(colorStr);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "color: " + colorStr);
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Parse color.
     * @param colorStr color as string
     * @param defaultColor color to return if not parse
     * @return color, {@code ColorInt}
     */
    @ColorInt
    public static int parseColor(@Nullable String colorStr, int defaultColor) {
        // -1 is ambiguous, because "#FFFFFFFF" also parses to -1; isParsable checks again, so
        // defaultColor is returned only when the string really fails to parse.
        int color = parseColor(colorStr);
        if (color == -1 && !isParsable(colorStr)) {
            return defaultColor;
        }
        return color;
    }

    private static boolean isParsable(@Nullable String colorStr) {
        if (StringUtils.isNullOrEmpty(colorStr)) {
            return false;
        }
        try {
            Color.parseColor(colorStr);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Return color with different alpha
     * @param alpha Alpha
     * @param original Source color
     * @return color with alpha
     */
    public static int getColorWithAlpha(float alpha, int original) {
        // For example, alpha 0.5 gives 127, so 0xFF112233 becomes 0x7F112233; alpha 1.5 gives 382
        // and is clamped to 255.
        int alphaInt = (int) (alpha * 255);

        // clamp alpha to 0..255
        alphaInt = Math.min(255, Math.max(0, alphaInt));
        // The mask clears the original alpha, so adding the shifted value is the same as OR-ing it
        // in.
        return (alphaInt << 24) + (original & 0x00ffffff);
    }

    public static int alterColor(float alpha, int color) {
        // Scales only red, green and blue and keeps alpha, which darkens the color for factors
        // below 1: with 0.5, red 200 becomes 100.
        int a, r, g, b;
        a = Color.alpha(color);
        r = (int)(Color.red(color) * alpha);
        g = (int) (Color.green(color) * alpha);
        b = (int) (Color.blue(color) * alpha);

        return Color.argb(a, r, g, b);
    }

}
