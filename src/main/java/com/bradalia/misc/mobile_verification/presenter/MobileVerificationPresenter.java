/*
 * Contract between the verification screen and its presenter: the view attaches and detaches it,
 * forwards resume and pause, and passes on the entered number, the code, resend, cancel and
 * SMS-permission results.
 */
package com.bradalia.misc.mobile_verification.presenter;

import android.support.annotation.Nullable;

public interface MobileVerificationPresenter {
    void attachView(@Nullable String previousMobileNumber, boolean isPreviousMobileNumberVerified,
                    boolean skipToVerification, @Nullable String screen);
    void detachView();
    void resume();
    void pause();

    void generateVerificationCode(String mobileNumber);
    void verifyCode(String code);
    void regenerateVerificationCode();
    void cancelRequested();
    void onRationalResponseDenied();
    void onSmsPermissionGranted(boolean granted);
}
