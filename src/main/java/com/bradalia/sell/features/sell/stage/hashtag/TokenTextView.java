/*
 * An AppCompatTextView subclass whose setSelected override only forwards to the parent, so
 * selection behaves exactly as in AppCompatTextView.
 */
package com.bradalia.sell.features.sell.stage.hashtag;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TokenTextView extends AppCompatTextView {


    public TokenTextView(Context context) {
        super(context);
    }

    public TokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
