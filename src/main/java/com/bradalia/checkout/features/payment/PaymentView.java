/*
 * Declares the callbacks that drive the payment step: progress and error display, content
 * visibility, cash on delivery and retry dialogs, mobile number verification, order success or
 * failure, data availability, analytics events and navigation to help or verification. Only the
 * interface is shown, so how each call behaves is up to its implementer.
 */
package com.bradalia.checkout.features.payment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bradalia.checkout.models.OrderSuccessFeed;

public interface PaymentView {

    void showProgressDialog(String message);
    void hideProgressDialog();

    void showError(int messageResId);
    void showError(String message);
    void hideError();

    void showContent(boolean show);

    void scrollToPaymentOptions();

    void showSnackbar(CharSequence charSequence);

    void showCODConfirmationDialog(Bundle args);

    void disableBuyButton(boolean disable);

    void showMobileVerification(String mobileNumber);

    void onOrderSuccess(OrderSuccessFeed orderSuccessFeed, boolean shouldReturn);
    void onCODConfirmation(String hashCode);

    void onOrderFail(String message);

    void onDataAvailable();
    void onDataUnavailable();
    void onFatalError();

    void onVerificationResult(boolean isVerified);

    /**
     * The first flag offers cash on delivery and the two gateway flags choose which gateways the
     * retry dialog offers.
     */
    void showPaymentRetryDialog(boolean isCodAvailable, boolean isPaytmAvailable, boolean isRazorAvailable, String selectedPaymentOption);

    Context getViewContextForPaytm();

    void sendAdWordPurchaseEvent(String orderId);

    void sendSucessGoogleEvent(int paymentLabel, String orderId, String currency);

    void onPayButtonClicked();

    void navigateToMobileVerification(@Nullable String mobileNumber);

    void navigateToFreshChat(String deepLink);

    void showHelpText(boolean show);

    void showForcedLogOutDialog(@Nullable String msg);

    void showValidErrorLayout(boolean show, String errorMsg);

    /**
     * As an interface field this is implicitly public, static and final, so every implementer and
     * caller shares the same value 22.
     */
    int REQUEST_CODE_MOBILE_VERIFICATION = 22;

}
