package com.bradalia.checkout.models.api;

import android.support.annotation.NonNull;

import com.bradalia.checkout.models.BuyNowItem;
import com.bradalia.checkout.models.PaymentItem;

import rx.Observable;

public interface CheckoutApi {

    int TIMEOUT = 30000;

    /**
     * Appended after either the cart path or a post path, giving "carts/mycart/checkout/" or
     * "posts/{postId}/checkout/".
     */
    String API_CHECKOUT = "checkout/";

    /**
     * Checkout details for the whole current cart, as opposed to the single-item calls below.
     */
    Observable<PaymentItem> getCheckoutDetails();
    /**
     * API Call to get checkout details for a single item
     */
    Observable<BuyNowItem> getQuickCheckoutDetails(@NonNull String postId);

    /**
     * API Call to get checkout details for a single item
     * with address id parameter
     */
    Observable<BuyNowItem> getQuickCheckoutDetailsForAddress(@NonNull String postId,
                                                             @NonNull String addressId);

    /**
     * API Call to get checkout details for a single item with address, credits, payment,
     * voucher, cart and valid item parameters
     */

    Observable<BuyNowItem> getQuickCheckoutDetailsForCoupon(String postId, String addressId,
                                                            boolean isCredits, String payments,
                                                            String voucher, String cartId,
                                                            boolean validItem);


    /**
     * API Call to get checkout details for a single item
     * with offer and selling price parameters.
     */
    Observable<BuyNowItem> getQuickCheckoutDetailsForOffer(@NonNull String postId,
                                                           @NonNull String offer,
                                                           int sellingPrice, String addressId);
}
