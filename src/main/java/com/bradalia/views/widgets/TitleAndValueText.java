package com.bradalia.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A value with its title under it, e.g. "120" over "Followers" on a share card. The title comes
 * from android:text in XML or setTitle; the value is set with setValue.
 */
public class TitleAndValueText extends LinearLayout {

    private TextView valueView;
    private TextView titleView;

    public TitleAndValueText(Context context) {
        this(context, null);
    }

    public TitleAndValueText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleAndValueText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        valueView.setTypeface(valueView.getTypeface(), Typeface.BOLD);
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = a.getText(0);
            a.recycle();
            titleView.setText(title);
        }
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public CharSequence getValue() {
        return valueView.getText();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
