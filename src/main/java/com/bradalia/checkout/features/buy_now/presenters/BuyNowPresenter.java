package com.bradalia.checkout.features.buy_now.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.address.models.AddressItem;
import com.bradalia.checkout.features.payment.presenters.PaymentPresenter;

public interface BuyNowPresenter extends PaymentPresenter {

    /**
     * Plain entry point. accessToken may be null, and cartId is passed through as given.
     */
    void attachView(@NonNull String postId, @NonNull String paymentType, @Nullable String accessToken, boolean isCredits, int cartId);

    /**
     * Same as attachView, plus a whole-number offer price and a non-null offer id.
     */
    void attachViewForOffer(@NonNull String postId, @NonNull String paymentType, int offerPrice, @NonNull String offerId, @Nullable String accessToken, boolean isCredits, int cartId);

    /**
     * Coupon entry point. It carries no nullability annotations, and its many same-typed
     * parameters are easy to pass in the wrong order.
     */
    void attachViewForCoupon(String postId, String source, String voucherCode, boolean isIncognito, int cartId, String addressId, String couponCode, boolean hideEditAddress, boolean shouldReturn, String paymentType, boolean isMobileNumberValid);

    String getCouponCode();

    String getAddressId();

    @Override
    void loadData(boolean refresh, String postId);

    /**
     * Called again after an address edit, with the edit result as its argument.
     */
    void reloadData(String afterEditAddress);

    void onAddAddressCancelled();

    void onAddAddressClicked();

    void onEmptyAddress();

    void onAddressSelected(@NonNull AddressItem addressItem);

    void onChangeAddressClicked();

    @Override
    void onHelpTextClicked();

    void onAddressAdded(AddressItem item);
}
