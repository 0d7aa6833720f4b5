package com.bradalia.views.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry of a code of a fixed number of digits: one box per digit. Typing moves to the next box,
 * deleting in an empty box goes back; onCodeChanged reports the code as it changes.
 */
public abstract class DigitBoxesLayout extends LinearLayout {

    private final int digits;
    private final EditText[] boxes;
    private boolean settingData;

    protected DigitBoxesLayout(Context context, AttributeSet attrs, int defStyleAttr, int digits) {
        super(context, attrs, defStyleAttr);
        this.digits = digits;
        this.boxes = new EditText[digits];
        init(context);
    }

    /** Called after the user typed or deleted a digit, with the code so far. */
    protected abstract void onCodeChanged(String code, boolean complete);

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < digits; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.setEms(1);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (settingData) {
                        return;
                    }
                    if (s.length() == 1 && index < digits - 1) {
                        boxes[index + 1].requestFocus();
                    }
                    String code = getCode();
                    onCodeChanged(code, code.length() == digits);
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].length() == 0 && index > 0) {
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            boxes[i] = box;
            addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    protected String getCode() {
        StringBuilder builder = new StringBuilder();
        for (EditText box : boxes) {
            builder.append(box.getText());
        }
        return builder.toString();
    }

    /** Fills the boxes with the code (e.g. read from an SMS); the callback is not called (the caller acts on it). */
    public void setData(CharSequence text) {
        settingData = true;
        for (int i = 0; i < digits; i++) {
            boxes[i].setText(text != null && i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
        settingData = false;
    }
}
