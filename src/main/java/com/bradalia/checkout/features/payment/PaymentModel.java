/*
 * Holds the payment screen's state for one cart. Amounts and user details are fixed at
 * construction, while the chosen payment method, coupon, credit use, mobile verification and
 * address can change later. Payment methods are looked up in methodTypeMap by type string, and
 * unknown types give false or null, except in getPaymentCharges. Every total is recomputed on each
 * call from subTotal, deliveryCharges, the effective method's charge, the coupon discount and the
 * credits, so changing the method, coupon or credit flag changes all of them at once.
 */
package com.bradalia.checkout.features.payment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.checkout.models.CouponItem;
import com.bradalia.checkout.models.PaymentMethod;

import java.util.Map;

/**
 * Holds the data for Payment Screen
 */
public class PaymentModel {
    public static final int AMOUNT_NONE = -1;

    private final String cartId;

    @Nullable
    private PaymentMethod paymentMethod; // current selected payment method
    private final Map<String, PaymentMethod> methodTypeMap;

    private final String userId;
    private final String email;
    private final String mobileNumber;
    private boolean mobileNumberVerified;

    /**
     * Credits the user holds; the amount actually applied comes from getUsedCredits and
     * getPayableCreditsAfterDiscount.
     */
    private final int credits;
    private final int subTotal;
    private final int deliveryCharges;
    private final String netbankingMessage;

    @Nullable
    private CouponItem coupon;
    private final boolean isPromoAvailable;
    private boolean usingCredits;
    private String selectedAddressId;

    public PaymentModel(String cartId, Map<String, PaymentMethod> methodTypeMap, int credits, int subTotal, int deliveryCharges,
                        boolean isPromoAvailable, String userId, String email, String mobileNumber, String netbankingMessage, boolean mobileNumberVerified, String selectedAddressId) {
        this.cartId = cartId;
        this.methodTypeMap = methodTypeMap;
        this.credits = credits;
        this.subTotal = subTotal;
        this.deliveryCharges = deliveryCharges;
        this.isPromoAvailable = isPromoAvailable;
        this.userId = userId;
        this.email = email;
        this.mobileNumber = mobileNumber;
        this.netbankingMessage = netbankingMessage;
        this.mobileNumberVerified = mobileNumberVerified;
        this.selectedAddressId = selectedAddressId;
    }

    public String getCartId() {
        return cartId;
    }

    @Nullable
    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public int getCredits() {
        return credits;
    }

    public int getUsedCredits() {
        // Credits are capped at the full payable amount, including any method charge: 500 credits
        // against a total of 300 gives 300, and 0 when credits are off.
        if (!usingCredits) return 0;

        int usedCredits = credits;
        int totalAmount = getTotalPayableAmount();
        if (usedCredits > totalAmount) {
            usedCredits = totalAmount;
        }

        return usedCredits;
    }

    /**
     * This is for showing information to users to indicate if they are using credits or not
     *
     * @return boolean indicating whether use is using credits
     */
    public boolean isUsingCredits() {
        return usingCredits;
    }

    public int getSubTotal() {
        return subTotal;
    }

    public int getDeliveryCharges() {
        return deliveryCharges;
    }

    @Nullable
    public CouponItem getCoupon() {
        return coupon;
    }

    @Nullable
    public String getCouponCode() {
        // A stored coupon counts only when isPromoAvailable; otherwise the code is null and the
        // discount is 0, even after setCoupon.
        if (coupon != null && isPromoAvailable) {
            return coupon.getCode();
        } else {
            return null;
        }
    }

    public int getCouponDiscount() {
        if (coupon != null && isPromoAvailable) {
            return coupon.getDiscount();
        } else {
            return 0;
        }
    }

    public boolean isPromoAvailable() {
        return isPromoAvailable;
    }

    public int getPayableCreditsAfterDiscount() {
        if (!usingCredits) return 0;

        // Limits credits so that credits plus discount cover no more than the base of subTotal +
        // deliveryCharges. With a base of 1050, a method charge of 30, 2000 credits and a discount
        // of 100, used credits are 1080 and deductible is 1050 - 1180 = -130, so 1050 - 100 = 950
        // is returned. With 200 credits, deductible is 750, so all 200 apply.
        int deductible = getTotalPayableCreditAmount() - (getUsedCredits() + getCouponDiscount());
        if (deductible > 0) {
            return getUsedCredits();
        } else {
            return getTotalPayableCreditAmount() - getCouponDiscount();
        }
    }

    public void setUsingCredits(boolean usingCredits) {
        this.usingCredits = usingCredits;
    }

    public void setCoupon(@Nullable CouponItem coupon) {
        this.coupon = coupon;
    }

    public int getTotalPayable() {
        // Continuing the 2000-credit example: 1080 - 950 - 100 = 30, so the method charge is left
        // for the user to pay.
        return getTotalPayableAmount() - getPayableCreditsAfterDiscount() - getCouponDiscount();
    }

    public int getTotalCreditPayable() {
        // Same deductions from the base without the method charge; in the 2000-credit example this
        // gives 1050 - 950 - 100 = 0.
        return getTotalPayableCreditAmount() - getPayableCreditsAfterDiscount() - getCouponDiscount();
    }

    public boolean isPaymentMethodAvailable(@NonNull String method) {
        boolean isAvailable = false;
        PaymentMethod paymentMethod = methodTypeMap.get(method);

        if (paymentMethod != null) {
            isAvailable = paymentMethod.isActive();
        }

        return isAvailable;
    }

    @Nullable
    public String getPaymentMethodName(@NonNull String method) {
        String name = null;
        PaymentMethod paymentMethod = methodTypeMap.get(method);

        if (paymentMethod != null) {
            name = paymentMethod.getName();
        }

        return name;
    }

    public int getPaymentCharges(@NonNull String method) {
        // An unknown type returns subTotal + deliveryCharges instead of a method charge: 1000 + 50
        // gives 1050.
        int charge = subTotal + deliveryCharges;
        PaymentMethod paymentMethod = methodTypeMap.get(method);

        if (paymentMethod != null) {
            charge = paymentMethod.getCharge();
        }

        return charge;
    }

    @Nullable
    public String getErrorMessage(@NonNull String method) {
        String message = null;
        PaymentMethod paymentMethod = methodTypeMap.get(method);

        if (paymentMethod != null) {
            message = paymentMethod.getErrorMessage();
        }

        return message;
    }

    @Nullable
    public String getSubTitle(@NonNull String method) {
        String subTitle = null;
        PaymentMethod paymentMethod = methodTypeMap.get(method);

        if (paymentMethod != null) {
            subTitle = paymentMethod.getSubTitle();
        }

        return subTitle;
    }

    /**
     * Update the current payment method
     *
     * @param method Payment type to be selected
     * @return boolean indicating if method is available or not.
     */
    public boolean updatePaymentMethod(@NonNull String method) {
        // An unknown type leaves the current selection unchanged. isActive is not checked, so an
        // inactive method can still be stored.
        boolean success = false;
        PaymentMethod paymentMethod = methodTypeMap.get(method);

        if (paymentMethod != null) {
            success = true;
            this.paymentMethod = paymentMethod;
        }

        return success;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public boolean isMobileNumberVerified() {
        return mobileNumberVerified;
    }

    public void setMobileNumberVerified(boolean mobileNumberVerified) {
        this.mobileNumberVerified = mobileNumberVerified;
    }

    public int getTotalPayableAmount() {
        // With no method chosen, "cod" is used, but "paytm" is used if a "cod" entry exists
        // without its selected flag; with no "cod" entry nothing is used. A charge is added only
        // for an active method: subTotal 1000, delivery 50 and an active charge of 30 give 1080,
        // and an inactive method gives 1050.
        PaymentMethod method = paymentMethod;
        if (method == null) {
            // fallback case to show total in case user has not selected any payment method
            method = methodTypeMap.get("cod");
            if (methodTypeMap.get("cod")!=null) {
               if (!methodTypeMap.get("cod").getIsSelected()) {
                    method = methodTypeMap.get("paytm");
                }
            }
        }

        if (method != null && method.isActive()) {
            return subTotal + deliveryCharges + method.getCharge();
        } else {
            // return only subTotal + deliveryCharges, in case no payment method is selected yet.
            return subTotal + deliveryCharges;
        }
    }

    public int getTotalPayableCreditAmount() {
        PaymentMethod method = paymentMethod;
        if (method == null) {
            method = methodTypeMap.get("cod");
            if (method!=null) {
                if (!method.getIsSelected()) {
                    method = methodTypeMap.get("paytm");
                }
            }

        }

        // Always the base of subTotal + deliveryCharges, with no payment method charge.
        return subTotal + deliveryCharges;
    }

    public String getNetbankingMessage() {
        return netbankingMessage;
    }

    public String getSelectedAddressId() {
        return selectedAddressId;
    }

    public void setSelectedAddressId(String selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }

    public boolean isPaymentMethodSelected(String method) {
        // Reads the method's own isSelected flag, not the choice stored by updatePaymentMethod;
        // unknown types give false.
        PaymentMethod paymentMethod = methodTypeMap.get(method);

        if (paymentMethod != null && paymentMethod.getIsSelected()) {
            return true;
        } else {
            return false;
        }
    }
}
