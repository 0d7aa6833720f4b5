package com.bradalia.misc.pincode_verification;

import android.content.Context;
import android.util.AttributeSet;

import com.bradalia.views.widgets.DigitBoxesLayout;

/**
 * Entry of a six-digit pin code; the callback gets the pin code once every box is filled.
 */
public class PinCodeLayout extends DigitBoxesLayout {

    public interface PinCodeCallBack {
        void onPinCodeEntered(String pinCode);

        void hideProgressBar(boolean hide);
    }

    private PinCodeCallBack callBack;

    public PinCodeLayout(Context context) {
        this(context, null);
    }

    public PinCodeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinCodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 6);
    }

    @Override
    protected void onCodeChanged(String code, boolean complete) {
        if (callBack == null) {
            return;
        }
        if (complete) {
            callBack.onPinCodeEntered(code);
        } else {
            callBack.hideProgressBar(true);
        }
    }

    public void setCallBack(PinCodeCallBack callBack) {
        this.callBack = callBack;
    }

    public String getPinCode() {
        return getCode();
    }
}
