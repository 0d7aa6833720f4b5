package com.bradalia.utils;

/**
 * Unit conversion with the display density (DisplayMetrics.density).
 */
public class DimensionUtils {

    private DimensionUtils() {
    }

    public static int dpToPx(float dp, float density) {
        return Math.round(dp * density);
    }

    public static int pxToDp(float px, float density) {
        return Math.round(px / density);
    }
}
