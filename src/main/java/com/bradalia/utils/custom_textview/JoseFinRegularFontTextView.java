/*
 * TextView that starts with the regular Josefin Sans font, read from the app assets rather than
 * from font resources.
 */
package com.bradalia.utils.custom_textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class JoseFinRegularFontTextView extends TextView {

    public JoseFinRegularFontTextView(Context context) {
        super(context);
        init(context);
    }

    public JoseFinRegularFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JoseFinRegularFontTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Each construction creates a new Typeface from the asset file; unlike FontCache, nothing
        // is reused between views.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/josefin_sans.ttf"));
    }
}
