/*
 * Builds the single-product checkout model from a buy-now response. parseJSON reads the product,
 * the validity flag and the validity message from "cart_details". It then hands the whole response
 * to the shipping and payment parsers and parses a voucher if one is present. Instances come only
 * from parseJSON and are read through getters afterwards.
 */
package com.bradalia.checkout.models;

import com.bradalia.product.models.ProductItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyNowItem {

    private ProductItem productItem;
    private ShippingItem shippingItem;
    private PaymentItem paymentItem;
    private boolean isValid;
    private String errorMessage;
    private CouponItem couponItem;

    private BuyNowItem() {

    }

    public static BuyNowItem parseJSON(JSONObject object) throws JSONException {
        BuyNowItem buyNowItem = new BuyNowItem();
        JSONObject cartObj = object.getJSONObject("cart_details");
        JSONArray itemsObj = cartObj.getJSONArray("items");
        // Only the first entry of "items" is read. An empty array makes getJSONObject(0) throw
        // JSONException, so a buy-now response must carry at least one item.
        buyNowItem.productItem = ProductItem.parseBuyNowJSON(itemsObj.getJSONObject(0));
        buyNowItem.errorMessage = object.getJSONObject("cart_details").optString("validity_message");
        buyNowItem.isValid = object.getJSONObject("cart_details").optBoolean("is_valid", false);
        buyNowItem.shippingItem = ShippingItem.parseBuyNowJSON(object);
        // A missing "voucher" or an empty voucher object leaves couponItem null, so callers of
        // getCouponItem must handle null.
        JSONObject coupon = object.optJSONObject("voucher");
        if(coupon != null && coupon.length() > 0) {
            buyNowItem.couponItem = CouponItem.parseJSON(coupon);
        }

        buyNowItem.paymentItem = PaymentItem.parseBuyNowJSON(object);
        return buyNowItem;
    }

    public ProductItem getProductItem() {
        return productItem;
    }

    public ShippingItem getShippingItem() {
        return shippingItem;
    }

    public PaymentItem getPaymentItem() {
        return paymentItem;
    }

    public boolean isValid() {
        return isValid;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public CouponItem getCouponItem() {
        return couponItem;
    }
}
