/*
 * Places orders and handles coupon, payable-amount and gateway payment calls, each built through
 * the injected factory and run with ApiHandler.callApi. The three order calls share getParams for
 * their common fields and callOrderApi for the response. callOrderApi parses the whole reply, not
 * a data child, as OrderSuccessFeed. applyCoupon parses data as CouponItem, and
 * updatePaymentSuccess emits true. getPayableAmount, getRazorPayOrderId and sendRazorPayOrderId
 * hand back the reply JSONObject unparsed. A JSONException while parsing becomes an error on the
 * Observable.
 */
package com.bradalia.checkout.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.checkout.models.CouponItem;
import com.bradalia.checkout.models.OrderSuccessFeed;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyPaymentApi implements PaymentApi {

    private static final String TAG = "VolleyPaymentApi";
    private ElApiFactory factory;

    public VolleyPaymentApi(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<OrderSuccessFeed> addOrder(@Nullable String paymentMethod,
                                                 @Nullable String voucherCode,
                                                 boolean isCredits,
                                                 @Nullable String paymentOrderId) {
        // POSTs the getParams map to BASE_URL + "orders/". offer is passed as null, so no offer
        // parameter is sent for this call.
        ELAPIRequest request = factory.post(ELAPIRequest.BASE_URL + API_ORDERS,
                getParams(paymentMethod, voucherCode, isCredits, paymentOrderId, null),
                TIMEOUT, null);

        return callOrderApi(request);
    }

    /**
     * is_credits is always present as "true" or "false". payment_method, voucher_code,
     * payment_order_id and offer are added only when StringUtils.isNullOrEmpty rejects them. For
     * example, paymentMethod "cod", voucherCode null and isCredits false yield
     * {payment_method=cod, is_credits=false}. Each call returns a fresh HashMap, so updateOrder
     * can add keys to it.
     */
    private Map<String, String> getParams(@Nullable String paymentMethod,
                                          @Nullable String voucherCode,
                                          boolean isCredits,
                                          @Nullable String paymentOrderId, @Nullable String offer) {
        Map<String, String> params = new HashMap<>();

        if (!StringUtils.isNullOrEmpty(paymentMethod)) {
            params.put("payment_method", paymentMethod);
        }

        if (!StringUtils.isNullOrEmpty(voucherCode)) {
            params.put("voucher_code", voucherCode);
        }

        params.put("is_credits", String.valueOf(isCredits));

        if (!StringUtils.isNullOrEmpty(paymentOrderId)) {
            params.put("payment_order_id", paymentOrderId);
        }

        if (!StringUtils.isNullOrEmpty(offer)) {
            params.put("offer", offer);
        }

        return params;
    }

    /**
     * Logs the URL and, at verbose level, the raw reply before parsing. A JSONException from
     * OrderSuccessFeed.parseJSON is turned into an ELAPIThrowable error.
     */
    private Observable<OrderSuccessFeed> callOrderApi(@NonNull ELAPIRequest request) {
        Log.v("add order api", request.getUrl());
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<OrderSuccessFeed>>() {
                    @Override
                    public Observable<OrderSuccessFeed> call(JSONObject jsonObject) {
                        try {
                            Log.v("add order api response ", jsonObject.toString());
                            return Observable.just(OrderSuccessFeed.parseJSON(jsonObject));
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    @Override
    public Observable<OrderSuccessFeed> updateOrder(String paymentMethod,
                                                    String voucherCode, boolean isCredits,
                                                    String paymentOrderId,
                                                    @NonNull String cartId,
                                                    boolean validItem, String payments) {

        // getParams has no cart or item fields, so valid_item and payments are appended here.
        // Their keys differ from the getParams keys, so nothing already set is overwritten. The
        // payments value is put even when it is null.
        Map<String, String> params = getParams(paymentMethod, voucherCode, isCredits,
                paymentOrderId, null);
        params.put("valid_item", String.valueOf(validItem));
        params.put("payments", payments);


        // The path is BASE_URL + "/carts/" + cartId + "/payment_method"; for example, cartId "42"
        // gives BASE_URL + "/carts/42/payment_method". It is sent as a PUT carrying the params
        // map.
        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + API_CARTS
                        + cartId + API_PREPAID_ORDER, params, TIMEOUT, null);

        return callOrderApi(request);
    }

    @Override
    public Observable<OrderSuccessFeed> addQuickOrder(@NonNull String postId,
                                                      @Nullable String paymentMethod,
                                                      @Nullable String voucherCode,
                                                      boolean isCredits,
                                                      @Nullable String paymentOrderId,
                                                      @Nullable String offer) {
        // Quick orders target one post at BASE_URL + "posts/" + postId + "/order/". This is the
        // only order call that forwards offer to getParams.
        ELAPIRequest request = factory.post(ELAPIRequest.BASE_URL + "posts/" + postId
                        + "/" + API_ORDER,
                getParams(paymentMethod, voucherCode, isCredits, paymentOrderId, offer),
                TIMEOUT, null);

        return callOrderApi(request);
    }

    @Override
    public Observable<CouponItem> applyCoupon(@NonNull String voucherCode,
                                              @NonNull String cartId,
                                              boolean isCredits, @NonNull String paymentMethod) {
        Map<String, String> additionalParams = new HashMap<>();

        // The cart id is wrapped in a JSON object and sent as the search query value, so cartId
        // "42" becomes search={"cart":"42"}.
        try {
            JSONObject body = new JSONObject();
            body.put("cart", cartId);
            additionalParams.put("search", body.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        additionalParams.put("is_credits", String.valueOf(isCredits));
        additionalParams.put("payment_method", paymentMethod);

        // GETs BASE_URL + "vouchers/" + voucherCode + "/validate" with search, is_credits and
        // payment_method as query parameters. The reply's data object is parsed as CouponItem.
        ELAPIRequest request = factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(
                ELAPIRequest.BASE_URL + API_VOUCHERS + voucherCode + "/" + API_VALIDATE,
                additionalParams), TIMEOUT, null);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<CouponItem>>() {
                    @Override
                    public Observable<CouponItem> call(JSONObject jsonObject) {
                        try {
                            JSONObject data = jsonObject.getJSONObject("data");
                            return Observable.just(CouponItem.parseJSON(data));
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    @Override
    public Observable<JSONObject> getPayableAmount(@NonNull String cartId,
                                                   @Nullable String couponCode,
                                                   boolean isCredits,
                                                   @NonNull String paymentMethod,
                                                   int totalPayableAmount,
                                                   boolean validSelected, boolean isValidItem) {

        Map<String, String> params = new HashMap<>();

        // The coupon is optional here and is omitted when StringUtils.isNullOrEmpty rejects it.
        // is_credits, payment_method and total_payable_amount are always sent.
        if (!StringUtils.isNullOrEmpty(couponCode)) {
            params.put("voucher_code", couponCode);
        }

        params.put("is_credits", String.valueOf(isCredits));
        params.put("payment_method", paymentMethod);
        params.put("total_payable_amount", String.valueOf(totalPayableAmount));

        // validSelected decides whether valid_item is sent at all, and isValidItem supplies its
        // value. With validSelected false and isValidItem true, no valid_item is sent; with
        // validSelected true and isValidItem false, valid_item=false is sent.
        if (validSelected) {
            params.put("valid_item", String.valueOf(isValidItem));
        }

        ELAPIRequest request = factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(
                ELAPIRequest.BASE_URL + "carts/" + cartId + "/" + API_AMOUNT,
                params), TIMEOUT, null);

        // The reply is returned as received, so callers read the amount fields from the raw
        // JSONObject themselves.
        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<Boolean> updatePaymentSuccess(@NonNull String cartId,
                                                    @NonNull String paymentOrderId,
                                                    @NonNull String paytmCheckoutResponse,
                                                    boolean isSuccess) {
        // Reports a Paytm result for the cart at BASE_URL + "carts/" + cartId + "/payment". type
        // is fixed to paytm, and success carries isSuccess as text.
        ELAPIRequest request = factory.post(ELAPIRequest.BASE_URL + "carts/"
                + cartId + "/" + API_PAYMENT, TIMEOUT, null);

        request.addParam("type", "paytm")
                .addParam("payment_order_id", paymentOrderId)
                .addParam("paytm_response", paytmCheckoutResponse)
                .addParam("success", String.valueOf(isSuccess));

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        // The reply body is ignored; true is emitted for any reply callApi
                        // delivers, including one sent for isSuccess false.
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<JSONObject> getRazorPayOrderId(@NonNull String cartId, int amount) {
        // amount is sent as text through String.valueOf. The request goes to BASE_URL +
        // "payments/razorpay/orders/" + cartId, so cartId "42" ends the path in orders/42.
        Map<String, String> additionalParams = new HashMap<>();
        additionalParams.put("amount", String.valueOf(amount));
        Log.e("api", "" + ELAPIRequest.BASE_URL);

        ELAPIRequest request = factory.post(ELAPIRequest.BASE_URL + API_PAYMENTS
                        + API_RAZORPAY + "orders/" + cartId, additionalParams,
                TIMEOUT, null);

        // The flatMap logs the reply and passes it through unchanged, so subscribers receive the
        // full JSONObject and read the gateway order id from it.
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(JSONObject jsonObject) {
                        Log.e("JSON", jsonObject + "");
                        return Observable.just(jsonObject);
                    }
                });

    }

    @Override
    public Observable<JSONObject> sendRazorPayOrderId(@NonNull String paymentOrderId, @NonNull String paymentID) {
        // Only the gateway payment id goes in the body; paymentOrderId forms the last path
        // segment.
        Map<String, String> additionalParams = new HashMap<>();
        additionalParams.put("razorpay_payment_id", paymentID);


        // POST payments/razorpay/paymentdetails/{paymentOrderId}. The reply is returned unparsed.
        ELAPIRequest request = factory.post(ELAPIRequest.BASE_URL + API_PAYMENTS
                        + API_RAZORPAY + API_PAYMENT_DETAILS + paymentOrderId,
                additionalParams, TIMEOUT, null);

        return ApiHandler.callApi(request);
    }


}
