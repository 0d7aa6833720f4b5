/*
 * Contract the verification screen implements so its presenter can drive display, dialogs,
 * navigation and the READ_SMS permission flow; the constants name the extras, deeplink query keys,
 * result keys and request codes shared with callers.
 */
package com.bradalia.misc.mobile_verification;

import android.support.annotation.StringRes;

import com.bradalia.login.models.LoginResponse;

public interface MobileVerificationView {

    /**
     * Used as a launch extra key, as the deeplink query parameter name and as the result extra
     * that carries the verified number.
     */
    String KEY_MOBILE_NUMER = "mobile_number";
    String KEY_IS_VERIFIED = "is_verified";
    String KEY_SKIP_TO_VERIFICATION = "skip_to_verification";
    String KEY_SOURCE = "source";

    int REQUEST_VERIFY_NUMBER = 71;
    String EXTRA_PHONE_RESPONSE = "response";
    /**
     * Must equal the code checked in onRequestPermissionsResult, since only results with this code
     * reach the presenter.
     */
    int REQUEST_READ_SMS_PERMISSION = 18;

    void setMobileNumberText(CharSequence text);
    void setMobileInfoText(CharSequence text);
    void enableVerifyButton(boolean enable);
    /**
     * Returns whatever code is currently entered, which may be incomplete or empty.
     */
    String getManualCode();
    /**
     * The flag sets visibility: false removes the resend text from the layout.
     */
    void setResendText(CharSequence text, boolean visible);
    void setVerificationCode(CharSequence code);

    void showProgressBar(boolean show);
    String getMobileNumber();
    void hideNumberLayout();

    void showVerificationScreen(boolean show);

    void showProgressDialog(CharSequence title, CharSequence body);
    void hideProgressDialog();

    void showToast(CharSequence title);
    void showToast(@StringRes int message);

    void navigateOnSuccess(String mobileNumber);

    void goBack();
    void showCancelConfirmationDialog();

    void navigateBackTOLoginScreen(LoginResponse response);

    boolean isReferralChecked();

    void askForReadSmsPermission(boolean showRationale);
    void showSmsPermissionRationaleDialog();
    boolean hasReadSmsPermission();
}
