/*
 * Contract that the checkout screen fulfils for its presenter: bottom-button state, address
 * actions, step navigation and payment.
 */
package com.bradalia.checkout.features;

import com.bradalia.base.BaseView;

public interface CheckoutView2 extends BaseView {

    /**
     * Request code used when starting the success screen for a result.
     */
    int REQUEST_CODE_SUCCESS_ACTIVITY = 14;

    void showBottomButton(boolean isPayButton, boolean enable);

    void disableBottomButton(boolean shouldShow, CharSequence text);

    void addAddress();
    void editAddress();

    boolean canMoveForward();
    boolean isAtPaymentStep();
    void moveForward();

    void onPayButtonClicked();
}
