/*
 * Fetches checkout details over GET. The whole cart's details come from BASE_URL +
 * "carts/mycart/checkout/" and are parsed as PaymentItem, while a single post's quick-checkout
 * details are parsed as BuyNowItem. Each quick-checkout variant only assembles a query parameter
 * map and hands it to callCheckoutApi. That method builds the URL, runs it through
 * ApiHandler.callApi and parses the reply's data object. JSON parse failures arrive as
 * ELAPIThrowable errors on the Observable rather than as exceptions.
 */
package com.bradalia.checkout.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.checkout.models.BuyNowItem;
import com.bradalia.checkout.models.PaymentItem;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyCheckoutApi implements CheckoutApi {

    private ElApiFactory factory;

    public VolleyCheckoutApi(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<PaymentItem> getCheckoutDetails() {

        // Reuses the cart path constants, so this request targets the same mycart resource the
        // cart API uses.
        ELAPIRequest request = factory.get(ELAPIRequest.BASE_URL + VolleyCartApi.API_CARTS
                + VolleyCartApi.API_MYCART + API_CHECKOUT, TIMEOUT, null);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<PaymentItem>>() {
                    @Override
                    public Observable<PaymentItem> call(JSONObject jsonObject) {
                        try {
                            JSONObject data = jsonObject.getJSONObject("data");
                            return Observable.just(PaymentItem.parseJSON(data));
                        } catch (JSONException e) {
                            // A missing data object or a PaymentItem.parseJSON failure is
                            // delivered to subscribers as an error, not thrown.
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    @Override
    public Observable<BuyNowItem> getQuickCheckoutDetailsForOffer(@NonNull String postId, @NonNull String offer, int sellingPrice, String addressId) {

        // offer and selling_price are always sent; sellingPrice is converted with String.valueOf,
        // so 499 becomes "499".
        Map<String, String> additionalParams = new HashMap<>();
        additionalParams.put("offer", offer);
        additionalParams.put("selling_price", String.valueOf(sellingPrice));

        // address_id is added only when StringUtils.isNullOrEmpty rejects addressId, so a missing
        // address leaves the map without that key.
        if (!StringUtils.isNullOrEmpty(addressId)) {
            additionalParams.put("address_id", addressId);
        }

        return callCheckoutApi(postId, additionalParams);
    }

    @Override
    public Observable<BuyNowItem> getQuickCheckoutDetailsForAddress(@NonNull String postId, @NonNull String addressId) {

        Map<String, String> additionalParams = new HashMap<>();
        additionalParams.put("address_id", addressId);

        return callCheckoutApi(postId, additionalParams);
    }

    @Override
    public Observable<BuyNowItem> getQuickCheckoutDetailsForCoupon(String postId, String addressId,
                                                                   boolean isCredits, String payments,
                                                                   String voucher, String cartId,
                                                                   boolean validItem) {

        // Unlike the offer variant, every value here is put without a check, and both booleans
        // become the text "true" or "false".
        Map<String, String> additionalParams = new HashMap<>();
        additionalParams.put("address_id", addressId);
        additionalParams.put("is_credits", String.valueOf(isCredits));
        additionalParams.put("payments", payments);
        additionalParams.put("voucher_code", voucher);
        additionalParams.put("cart_id", cartId);
        additionalParams.put("valid_item", String.valueOf(validItem));

        return callCheckoutApi(postId, additionalParams);
    }

    @Override
    public Observable<BuyNowItem> getQuickCheckoutDetails(@NonNull String postId) {

        // A null map is passed, which callCheckoutApi accepts as its @Nullable additionalParams.
        return callCheckoutApi(postId, null);
    }

    private Observable<BuyNowItem> callCheckoutApi(@NonNull String postId,
                                                   @Nullable Map<String, String> additionalParams) {
        // The path is BASE_URL + "posts/" + postId + "/checkout/"; for example, postId "p7" gives
        // BASE_URL + "posts/p7/checkout/". getStringifiedParamsWithUrl combines that path with the
        // parameter map before the factory builds the GET request.
        ELAPIRequest request = factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(
                ELAPIRequest.BASE_URL + "posts/" + postId + "/" + CheckoutApi.API_CHECKOUT,
                additionalParams),
                TIMEOUT, null);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<BuyNowItem>>() {
                    @Override
                    public Observable<BuyNowItem> call(JSONObject jsonObject) {
                        try {
                            JSONObject data = jsonObject.getJSONObject("data");
                            return Observable.just(BuyNowItem.parseJSON(data));
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }
}
