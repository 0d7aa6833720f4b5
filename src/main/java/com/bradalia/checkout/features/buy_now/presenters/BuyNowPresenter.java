/*
 * Contract for the buy-now presenter, extending the payment presenter with three ways to attach
 * (plain, offer, coupon), address handling and data loading keyed by an address id.
 */
package com.bradalia.checkout.features.buy_now.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.address.models.AddressItem;
import com.bradalia.checkout.features.payment.presenters.PaymentPresenter;

public interface BuyNowPresenter extends PaymentPresenter {

    /**
     * Plain entry point. entryDetail may be null, and densityDpi is passed through as given.
     */
    void attachView(@NonNull String postId, @NonNull String entrySource, @Nullable String entryDetail, boolean shouldReturn, int densityDpi);

    /**
     * The offer variant adds the offer id and offer price to the plain attachView arguments.
     */
    void attachViewForOffer(@NonNull String postId, @NonNull String offerId, int offerPrice, @NonNull String entrySource, @Nullable String entryDetail, boolean shouldReturn, int densityDpi);

    /**
     * The coupon variant carries voucher, prepaid payment, credit, cart and item-validity details,
     * and unlike the other two it has no nullness annotations.
     */
    void attachViewForCoupon(String postId, String entrySource, String entryDetail, boolean shouldReturn, int densityDpi, String voucherCode, String prepaidPayment, boolean isCredit, boolean isPrepaid, String cartId, boolean validItem);

    String getCouponCode();

    String getAddressId();

    @Override
    void loadData(boolean reloading, String addressId);

    /**
     * Separate from loadData, whose reloading flag lets a caller tell a first load from a repeat.
     */
    void reloadData(String addressId);

    void onAddAddressCancelled();

    void onAddAddressClicked();

    void onEmptyAddress();

    void onAddressSelected(@NonNull AddressItem addressItem);

    void onChangeAddressClicked();

    @Override
    void onHelpTextClicked();

    void onAddressAdded(AddressItem item);
}
