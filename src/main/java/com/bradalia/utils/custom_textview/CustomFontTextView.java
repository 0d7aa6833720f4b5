/*
 * Sets a Josefin Sans typeface on a TextView from the android:textStyle value in its XML
 * attributes, using the bold font for bold and the regular font for every other style. Fonts come
 * through FontCache, so inflated views share loaded Typeface objects.
 */
package com.bradalia.utils.custom_textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bradalia.R;

@SuppressLint("AppCompatCustomView")
public class CustomFontTextView extends TextView {

    /**
     * Namespace used to look up the framework textStyle attribute by name.
     */
    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public CustomFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomFontTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Without attributes, fall back to the same default as a missing textStyle
        int textStyle = attrs != null
                ? attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.BOLD)
                : Typeface.BOLD;
        setTypeface(selectTypeface(context, textStyle));

    }

    private Typeface selectTypeface(Context context, int typefaceValue) {
        // Only an exact BOLD (1) picks the bold font; BOLD_ITALIC (3), ITALIC and NORMAL all fall
        // to the regular one.
        switch (typefaceValue) {
            case Typeface.BOLD:
                return FontCache.getTypeface(R.font.josefin_sans_bold, context);
            default:
                return FontCache.getTypeface(R.font.josefin_sans, context);
        }
    }

}
