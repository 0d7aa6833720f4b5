/*
 * Contract a screen implements for login state, referral and logout dialogs, analytics events and
 * the cart count, plus Bundle keys and activity request codes shared across screens.
 */
package com.bradalia.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.crashlytics.android.answers.CustomEvent;

public interface BaseView {


    String KEY_ADDRESS_ITEM = "address_item";
    String KEY_SHOW_REFERRAL_DIALOG_ITEM = "show_referral_dialog_item";
    /**
     * The three request codes have distinct values, so a result handler can tell the login,
     * referral verification and onboarding results apart.
     */
    int REQUEST_LOGIN_ACTIVITY = 1001;
    int REQUEST_CODE_VERIFY_REFERRAL = 1002;
    int REQUEST_CODE_USER_ONBOARDING = 1003;

    boolean isUserLoggedIn();
    void refreshOnLogin();
    void showReferralDialog(boolean is_cart_screen, @NonNull @Size(min = 1) String source);
    void performLogOut();
    void showLogOutConfirmationDialog();
    void showForcedLogOutDialog(@Nullable String message);
    void sendAnswersEvents(CustomEvent customEvent);
    void navigateToForcedLogin(int requestCodeLoginActivity);
    int getCartCount();
    void updateCartCount(int cartCount);

}
