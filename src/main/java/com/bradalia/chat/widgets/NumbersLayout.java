package com.bradalia.chat.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Number keypad of the offer layout: digits 0-9, a delete key and an OK key.
 */
public class NumbersLayout extends LinearLayout {

    public interface Callback {
        void onNumberClicked(int number);

        void onDeleteClicked();

        void onDoneClicked();
    }

    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {"⌫", "0", "OK"}
    };

    private Callback callback;

    public NumbersLayout(Context context) {
        super(context);
        init(context);
    }

    public NumbersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumbersLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (final String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setGravity(Gravity.CENTER);
                button.setTag(key);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
                rowLayout.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onKey(String key) {
        if (callback == null) {
            return;
        }
        if ("⌫".equals(key)) {
            callback.onDeleteClicked();
        } else if ("OK".equals(key)) {
            callback.onDoneClicked();
        } else {
            callback.onNumberClicked(Integer.parseInt(key));
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
