package com.bradalia.misc.pincode_verification;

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
 * Entry of a six-digit pin code: one box per digit. Typing moves to the next box, deleting in
 * an empty box goes back, and the callback gets the pin code once every box is filled.
 */
public class PinCodeLayout extends LinearLayout {

    public interface PinCodeCallBack {
        void onPinCodeEntered(String pinCode);

        void hideProgressBar(boolean hide);
    }

    private static final int DIGITS = 6;

    private final EditText[] boxes = new EditText[DIGITS];
    private PinCodeCallBack callBack;
    private boolean settingData;

    public PinCodeLayout(Context context) {
        super(context);
        init(context);
    }

    public PinCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinCodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < DIGITS; i++) {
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
                    if (s.length() == 1 && index < DIGITS - 1) {
                        boxes[index + 1].requestFocus();
                    }
                    onCodeChanged();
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

    private void onCodeChanged() {
        if (callBack == null) {
            return;
        }
        String code = getPinCode();
        if (code.length() == DIGITS) {
            callBack.onPinCodeEntered(code);
        } else {
            callBack.hideProgressBar(true);
        }
    }

    public void setCallBack(PinCodeCallBack callBack) {
        this.callBack = callBack;
    }

    public String getPinCode() {
        StringBuilder builder = new StringBuilder();
        for (EditText box : boxes) {
            builder.append(box.getText());
        }
        return builder.toString();
    }

    /** Fills the boxes with the pin code; the callback is not called (the caller acts on it). */
    public void setData(CharSequence text) {
        settingData = true;
        for (int i = 0; i < DIGITS; i++) {
            boxes[i].setText(text != null && i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
        settingData = false;
    }
}
