/*
 * Holds a voucher from the server: its code, discount amount, message and success flag. Instances
 * are built only through parseJSON.
 */
package com.bradalia.checkout.models;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponItem {

    private String code;
    private int discount;
    private String message;
    private boolean isValid;
    private boolean success;

    private CouponItem() {

    }

    public static CouponItem parseJSON(JSONObject object) throws JSONException {
        CouponItem couponItem = new CouponItem();
        couponItem.code = object.getString("code");
        couponItem.discount = object.getInt("discount");
        couponItem.message = object.getString("message");
        // success defaults to true when the key is absent, so only an explicit false marks the
        // coupon as unsuccessful.
        couponItem.success = object.optBoolean("success", true);
        // isValid is set to true on every parse, so each instance built here reports valid
        // whatever the success flag says.
        couponItem.isValid = true;

        return couponItem;
    }

    public String getCode() {
        return code;
    }

    public int getDiscount() {
        return discount;
    }

    public String getMessage() {
        return message;
    }

    public boolean isValid() {
        return isValid;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The string includes isValid but not success.
     */
    @Override
    public String toString() {
        return "CouponItem{" +
                "code='" + code + '\'' +
                ", discount=" + discount +
                ", message='" + message + '\'' +
                ", isValid=" + isValid +
                '}';
    }
}
