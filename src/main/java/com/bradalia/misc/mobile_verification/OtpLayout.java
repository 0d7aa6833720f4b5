package com.bradalia.misc.mobile_verification;

import android.content.Context;
import android.util.AttributeSet;

import com.bradalia.views.widgets.DigitBoxesLayout;

/**
 * Entry of the four-digit verification code; the callback gets the code once every box is filled.
 */
public class OtpLayout extends DigitBoxesLayout {

    public interface OtpCallBack {
        void onOtpEntered(String otp);

        void hideProgressBar(boolean hide);
    }

    private OtpCallBack callBack;

    public OtpLayout(Context context) {
        this(context, null);
    }

    public OtpLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 4);
    }

    @Override
    protected void onCodeChanged(String code, boolean complete) {
        if (callBack == null) {
            return;
        }
        if (complete) {
            callBack.onOtpEntered(code);
        } else {
            callBack.hideProgressBar(true);
        }
    }

    public void setCallBack(OtpCallBack callBack) {
        this.callBack = callBack;
    }

    public String getOtpText() {
        return getCode();
    }
}
