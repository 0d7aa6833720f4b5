/*
 * Declares the operations the payment screen invokes on its presenter: attaching and detaching the
 * view, choosing cash on delivery, Razorpay or Paytm, reporting gateway results, verifying the
 * mobile number, loading data for an address, and applying or cancelling a coupon or credits.
 */
package com.bradalia.checkout.features.payment.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Payment step presenter. entrySource must be non-null; entryDetail may be null.
 */
public interface PaymentPresenter {
    void attachView(@NonNull String entrySource, @Nullable String entryDetail, int densityDpi);
    boolean onPayButtonClicked();
    void proceedPayment();

    void onCODSelected();
    void onCODConfirmed();
    void onRazorpaySelected(String name, String image_url);
    void onPaytmSelected();

    void onRazorPaySuccess(String paymentId);
    void onRazorPayFailure(int code, String response);

    void setMobileNumberVerified(boolean isVerified);

    boolean isMobileNoVerified();

    void verifyNumber(String mobileNumber,String verificationCode, boolean isResend);

    void loadData(boolean forceRefresh, String addressId);
    void onHelpTextClicked();
    void setProductDetail(String title, String image);
    void applyCoupon(String couponCode);
    void cancelCoupon();
    void onCreditsCheckboxClicked();
    /**
     * Counterpart of attachView, closing the view lifecycle that attachView opens.
     */
    void detachView();

    void increasePaytmCount();
    void increaseRazorCount();

    void updateCODPayment();
}
