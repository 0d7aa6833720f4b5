/*
 * Implements the checkout presenter by keeping the source from attachView and routing
 * bottom-button clicks to the view's step checks.
 */
package com.bradalia.checkout.features;

import android.support.annotation.NonNull;

public class CheckoutPresenter2Impl implements CheckoutPresenter2 {

    private String source;
    private CheckoutView2 mCheckoutView;

    public CheckoutPresenter2Impl(CheckoutView2 view) {
        mCheckoutView = view;
    }

    @Override
    public void attachView(@NonNull String source) {
        this.source = source;
    }

    @Override
    public void onActionButtonClicked() {
        // Moving forward takes priority over paying, and if neither check holds, the click does
        // nothing.
        if (mCheckoutView.canMoveForward()) {
            mCheckoutView.moveForward();
        } else if (mCheckoutView.isAtPaymentStep()) {
            mCheckoutView.onPayButtonClicked();
        }
    }

    @NonNull
    @Override
    public String getSource() {
        // Returns null if attachView has not run yet.
        return source;
    }
}
