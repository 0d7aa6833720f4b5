/*
 * Defines the operations a screen provides for showing an order-success result: returning its
 * context, receiving a feed, showing progress and error messages, asking to verify a mobile number
 * and navigating to verification, and reacting to continue or fatal errors. The key strings are
 * constants that implementers and callers share.
 */
package com.bradalia.checkout.features.order_success;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bradalia.checkout.models.OrderSuccessFeed;

public interface OrderSuccessView {
    String KEY_ORDER_ID = "order_id";
    String KEY_ORDER_SUCCESS_FEED = "order_success_feed";
    String KEY_TYPE = "type";
    String KEY_SHOULD_RETURN = "should_return";
    String KEY_SOURCE = "source";

    Context getViewContext();

    void setData();

    void setData(OrderSuccessFeed orderSuccessFeed);

    void hideProgressDialog();

    void showProgressDialog(int titleResId, int messageResId);

    void showError(String message);

    void showError(int resId);

    void hideError();

    void showVerifyNumberDialog(@Nullable String mobileNumber);

    void navigateToVerifyNumber(String mobileNumber);

    void onContinueButtonClicked();

    void onFatalError();
}
