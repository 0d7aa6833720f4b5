package com.bradalia.checkout.features.payment.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Payment step presenter. cartId must be non-null; addressId may be null.
 */
public interface PaymentPresenter {
    void attachView(@NonNull String cartId, @Nullable String addressId, int source);
    boolean onPayButtonClicked();
    void proceedPayment();

    void onCODSelected();
    void onCODConfirmed();
    void onRazorpaySelected(String orderId, String mobileNo);
    void onPaytmSelected();

    /**
     * Results of a Razorpay attempt come back through these two calls after onRazorpaySelected.
     */
    void onRazorPaySuccess(String paymentId);
    void onRazorPayFailure(int code, String response);

    void setMobileNumberVerified(boolean isVerified);

    boolean isMobileNoVerified();

    void verifyNumber(String mobileNo,String countryCode, boolean isNumberChanged);

    void loadData(boolean forceRefresh, String addressId);
    void onHelpTextClicked();
    void setProductDetail(String postId, String skuId);
    void applyCoupon(String couponCode);
    void cancelCoupon();
    void onCreditsCheckboxClicked();
    void detachView();

    void increasePaytmCount();
    void increaseRazorCount();

    void updateCODPayment();
}
