package com.bradalia.checkout.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.checkout.models.CouponItem;
import com.bradalia.checkout.models.OrderSuccessFeed;

import org.json.JSONObject;

import rx.Observable;

public interface PaymentApi {

    int TIMEOUT = 30000;

    /**
     * Unlike CartApi.API_CARTS this begins with "/"; with API_PREPAID_ORDER it surrounds the cart
     * id, giving "/carts/{cartId}/payment_method".
     */
    String API_CARTS = "/carts/";
    String API_PREPAID_ORDER = "/payment_method";
    String API_ORDER = "order/";
    String API_ORDERS = "orders/";

    String API_VOUCHERS = "vouchers/";
    String API_VALIDATE = "validate";

    String API_PAYMENTS = "payments/";
    String API_PAYMENT = "payment";
    String API_AMOUNT = "amount";

    String API_RAZORPAY = "razorpay/";
    String API_PAYMENT_DETAILS = "paymentdetails/";

    /**
     * Places an order for the cart. Null or empty strings are left out of the request, while
     * isCredits is always sent.
     */
    Observable<OrderSuccessFeed> addOrder(@Nullable String payments, @Nullable String voucherCode,
                                          boolean isCredits, @Nullable String paymentOrderId);

    /**
     * Updates the cart's payment. Besides the addOrder fields it always sends valid_item and
     * payments.
     */
    Observable<OrderSuccessFeed> updateOrder(String payments, String voucherCode,
                                             boolean isCredits, String paymentOrderId,
                                             @NonNull String cartId, boolean validItem, String payType);

    /**
     * API Call used to place an order for a single item, specified by postId as parameter.
     * payments parameter is optional. Voucher Code is also optional and when not needed,
     * it should be null.
     *
     * isCredit parameter is to specify if credits should be used during checkout.
     *
     * paymentOrderId and offer are optional.
     */
    Observable<OrderSuccessFeed> addQuickOrder(@NonNull String postId, @Nullable String payments,
                                               @Nullable String voucherCode,
                                               boolean isCredits, @Nullable String paymentOrderId,
                                               @Nullable String offer);

    /**
     * API Call to apply coupon
     */
    Observable<CouponItem> applyCoupon(@NonNull String voucherCode, @NonNull String cartId,
                                       boolean isCredits, @NonNull String paymentMethod);

    /**
     * API Call to get payable amount of cart
     */
    Observable<JSONObject> getPayableAmount(@NonNull String cartId, @Nullable String couponCode,
                                            boolean isCredits, @NonNull String paymentMethod,
                                            int totalPayableAmt, boolean validItemSelected, boolean isValidItem);

    /**
     * Reports a Paytm checkout result for the cart. The raw Paytm response goes through as a
     * string, and success becomes "true" or "false".
     */
    Observable<Boolean> updatePaymentSuccess(@NonNull String cartId, @NonNull String paymentOrderId,
                                             @NonNull String paytmCheckoutResponse,
                                             boolean isSuccess);

    /**
     * Asks the server to create a Razorpay order for the cart; the reply JSON is returned
     * unparsed.
     */
    Observable<JSONObject> getRazorPayOrderId(@NonNull String cartId, int amount);

    /**
     * Sends the Razorpay payment id. The first argument ends the request path, and the reply is
     * returned unparsed.
     */
    Observable<JSONObject> sendRazorPayOrderId(@NonNull String paymentOrderId,
                                               @NonNull String razorpayPaymentID);

}
