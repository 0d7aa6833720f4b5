/*
 * Callbacks the presenter uses to drive the referral screen: field errors, progress and error
 * dialogs, navigation to number verification, success and fatal exits, and SMS permission
 * handling.
 */
package com.bradalia.profile.features.referral.add;

import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.annotation.StringRes;

public interface EnterReferralView {

    /**
     * Request code the activity uses to start the verification screen and then checks in
     * onActivityResult.
     */
    int REQUEST_CODE_VERIFY_NUMBER = 1;

    void showReferralCodeError(@NonNull String error);

    void hideReferralCodeError();

    void showMobileNumberError(@NonNull String error);

    void hideMobileNumberError();

    void showProgressDialog(@NonNull String content);

    void hideProgressDialog();

    void showErrorDialog(@NonNull @Size(min = 1) String error);

    void showErrorDialog(@StringRes int errorRes);

    void navigateToVerifyNumber(@NonNull String separatedNumber);

    void showReferralSuccessDialog(@NonNull String msg);

    void onFatalError(@NonNull String errorMsg);

    void showToast(@StringRes int resId);

    void onVerificationResult(Boolean verificationResult);

    void askForReadSmsPermission(boolean requestFromRationale);

    boolean hasReadSmsPermission();
}
