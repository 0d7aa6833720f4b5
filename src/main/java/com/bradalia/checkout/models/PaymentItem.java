/*
 * Turns a checkout payment-step JSON response into one object, through either parseJSON for a cart
 * response or parseBuyNowJSON for a single-item buy-now response. Both parsers read prices, wallet
 * balance, the voucher flag, the buyer profile and an optional shipping phone, and pass each entry
 * of payment_methods to PaymentMethod.parseJSON. The active-method, prepaid-order, valid-item and
 * prepaid-payment values are never read from JSON; they keep false or null until a caller uses
 * their setters. Required keys are read with get*, so a missing one throws JSONException and no
 * model is returned.
 */
package com.bradalia.checkout.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentItem {

    public static final String PAYMENT_TYPE_COD = "cod";
    public static final String PAYMENT_TYPE_RAZORPAY = "razorpay";
    public static final String PAYMENT_TYPE_PAYTM = "paytm";
    private String cartId;
    private int totalSellingPrice;
    private int inspectionCharges;
    private int deliveryCharges;
    private int credits;
    private boolean isCouponApplicable;
    private String userId;
    private String userEmail;
    private String errorMessage;
    private boolean isValid;
    private String prepaidPayment ;
    private boolean atLeastOnePaymentMethodActive;

    private boolean valid_item;
    private boolean isPrepaidOrder;

    private String netbankingMessage;

    private String shippingMobileNumber;
    private boolean isMobileNumberVerified;

    /**
     * Filled by both parsers in the same order as the JSON array; an empty array gives an empty
     * list, not null.
     */
    List<PaymentMethod> paymentMethods;

    public static PaymentItem parseJSON(JSONObject response) throws JSONException {
        PaymentItem model = new PaymentItem();

        model.cartId = response.getString("cart_id");
        // optString without a default gives an empty string when the key is absent, so
        // errorMessage is "" rather than null here. A missing is_valid counts as valid.
        model.errorMessage = response.optString("validity_message");
        model.isValid = response.optBoolean("is_valid", true);
        // cart_summary and inspection_method must both exist with integer-readable prices, or the
        // whole parse throws.
        model.totalSellingPrice = response.getJSONObject("cart_summary").getInt("total_selling_price");
        model.inspectionCharges = response.getJSONObject("inspection_method").getInt("price");
        model.netbankingMessage = response.optString("netbanking_message", "");

        JSONArray paymentMethodsJSONObject = response.getJSONArray("payment_methods");
        List<PaymentMethod> paymentMethods = new ArrayList<>();
        for (int i = 0; i < paymentMethodsJSONObject.length(); i++) {
            paymentMethods.add(PaymentMethod.parseJSON(paymentMethodsJSONObject.getJSONObject(i)));
        }
        model.paymentMethods = paymentMethods;

        // In the cart flow the delivery price comes from the top-level delivery_method;
        // parseBuyNowJSON reads it from the first cart item instead.
        model.deliveryCharges = response.getJSONObject("delivery_method").getInt("price");

        model.credits = response.getInt("wallet_balance");

        model.isCouponApplicable = response.getBoolean("is_voucher");

        JSONObject buyer = response.getJSONObject("buyer");
        JSONObject profile = buyer.getJSONObject("profile");
        model.userId = profile.getString("_id");
        // Email is required here, but it is optional in the buy-now parser.
        model.userEmail = profile.getString("email");

        JSONObject address = buyer.getJSONObject("address");
        // optJSONObject gives null when phone is absent or is not an object. Together with the
        // length check, a missing or empty phone leaves shippingMobileNumber null and
        // isMobileNumberVerified false. A non-empty phone must carry both number and is_verified.
        JSONObject phone = address.optJSONObject("phone");

        if (phone != null && phone.length() > 0) {
            model.shippingMobileNumber = phone.getString("number");
            model.isMobileNumberVerified = phone.getBoolean("is_verified");
        }

        return model;
    }

    /**
     * Reads the cart id from cart_details._id instead of cart_id, and takes delivery data from the
     * first entry of items. getJSONObject(0) throws JSONException when items is empty.
     * validity_message, is_valid and netbanking_message are not read, so isValid stays false and
     * errorMessage and netbankingMessage stay null.
     */
    public static PaymentItem parseBuyNowJSON(JSONObject response) throws JSONException {
        PaymentItem model = new PaymentItem();

        JSONObject cart_details = response.getJSONObject("cart_details");
        JSONArray itemsArray = cart_details.getJSONArray("items");
        JSONObject item = itemsArray.getJSONObject(0);

        model.cartId = cart_details.getString("_id");

        model.totalSellingPrice = response.getJSONObject("cart_summary").getInt("total_selling_price");
        model.inspectionCharges = response.getJSONObject("inspection_method").getInt("price");

        JSONArray paymentMethodsJSONObject = response.getJSONArray("payment_methods");
        List<PaymentMethod> paymentMethods = new ArrayList<>();
        for (int i = 0; i < paymentMethodsJSONObject.length(); i++) {
            paymentMethods.add(PaymentMethod.parseJSON(paymentMethodsJSONObject.getJSONObject(i)));
        }
        model.paymentMethods = paymentMethods;

        model.deliveryCharges = item.getJSONObject("delivery_method").getInt("price");

        model.credits = response.getInt("wallet_balance");

        model.isCouponApplicable = response.getBoolean("is_voucher");

        JSONObject buyer = response.getJSONObject("buyer");
        JSONObject profile = buyer.getJSONObject("profile");
        model.userId = profile.getString("_id");
        // optString leaves an empty string when the buyer has no email.
        model.userEmail = profile.optString("email");

        JSONObject address = buyer.getJSONObject("address");
        JSONObject phone = address.optJSONObject("phone");

        if (phone != null && phone.length() > 0) {
            model.shippingMobileNumber = phone.getString("number");
            model.isMobileNumberVerified = phone.getBoolean("is_verified");
        }

        return model;
    }

    public String getCartId() {
        return cartId;
    }

    public int getTotalSellingPrice() {
        return totalSellingPrice;
    }

    public int getInspectionCharges() {
        return inspectionCharges;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public int getDeliveryCharges() {
        return deliveryCharges;
    }

    public int getCredits() {
        return credits;
    }

    public boolean isCouponApplicable() {
        return isCouponApplicable;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getShippingMobileNumber() {
        return shippingMobileNumber;
    }

    public String getNetbankingMessage() {
        return netbankingMessage;
    }

    public boolean getIsMobileNumberVerified() {
        return isMobileNumberVerified;
    }

    /**
     * Only the setter assigns this value, so it reads false until a caller decides it from the
     * payment methods.
     */
    public boolean isAtLeastOnePaymentMethodActive() {
        return atLeastOnePaymentMethodActive;
    }

    public void setAtLeastOnePaymentMethodActive(boolean atLeastOnePaymentMethodActive) {
        this.atLeastOnePaymentMethodActive = atLeastOnePaymentMethodActive;
    }

    public boolean isValid() {
        return isValid;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @return true if prepaid order else false
     */
    public boolean isPrepaidOrder() {
        return isPrepaidOrder;
    }

    /**
     * @param isPrepaidOrder sets true if prepaid order
     */
    public void setPrepaidOrder(boolean isPrepaidOrder) {
        this.isPrepaidOrder = isPrepaidOrder;
    }

    /**
     * Assigned only through this setter; neither parser reads it.
     */
    public void setValidItem(boolean valid_item) {
        this.valid_item = valid_item;
    }

    public boolean getValidItem() {
        return valid_item;
    }

    /**
     * Stored exactly as the caller passes it; neither parser touches it.
     */
    public void setPrepaidPayment(String prepaidPayment) {
        this.prepaidPayment = prepaidPayment;
    }

    public String getPrepaidPayment() {
        return prepaidPayment;
    }
}
