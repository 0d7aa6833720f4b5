/*
 * Memoizes font resources by resource id in one process-wide map, so each font resource is loaded
 * once and reused.
 */
package com.bradalia.utils.custom_textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;

import java.util.HashMap;

public class FontCache {
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(int resourceId, Context context) {
        Typeface typeface = fontCache.get(resourceId);
        if (typeface == null) {
            try {
                typeface = ResourcesCompat.getFont(context, resourceId);
            } catch (Exception e) {
                return null;
            }
            fontCache.put(resourceId, typeface);
        }
        return typeface;
    }
}
