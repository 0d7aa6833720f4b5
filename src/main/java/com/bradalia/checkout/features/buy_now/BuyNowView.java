/*
 * Contract for the buy-now screen, extending the payment view with product display, address
 * navigation, analytics events and loading state. It also fixes the request codes for activities
 * started for a result, and the string keys under which values are passed to and from this screen.
 */
package com.bradalia.checkout.features.buy_now;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.checkout.features.payment.PaymentView;

public interface BuyNowView extends PaymentView {

    /**
     * The codes are distinct (select address 2, add address 1, success 12, mobile verification
     * 22), so each returned result can be matched to the screen that produced it.
     */
    int REQUEST_CODE_SELECT_ADDRESS = 2;
    int REQUEST_CODE_ADD_ADDRESS = 1;
    int REQUEST_CODE_SUCCESS_ACTIVITY = 12;
    int REQUEST_CODE_MOBILE_VERIFICATION = 22;

    String KEY_POST_ID = "post_id";
    String KEY_HIDE_EDIT_ADDRESS = "hide_address";
    String KEY_SHOULD_RETURN = "should_return";
    String KEY_IS_CREDITS = "is_credits";
    String KEY_OFFER_PRICE = "offer_price";
    String KEY_VOUCHER_CODE = "voucher_code";
    String KEY_CART_ID = "cart_id";
    String KEY_OFFER_ID = "offer_id";
    String KEY_PAYMENTS = "payments";
    String KEY_VALID_ITEM = "valid_item";

    void setProductImage(@NonNull String imageUrl);
    void setProfileImage(String imageUrl);

    void setProductTitle(String title);

    void setProductSpecs(String size, String brand);

    void setProductSellingPrice(int price, int deliveryCharges);

    void showCheckoutButton(boolean shouldShow);

    void showLoadingProgress(boolean shouldShow);

    void navigateToSelectAddress();

    void navigateToAddAddress(String postId);

    void showNavigateToAddAddressDialog(String source);

    void goBack();

    void sendAdwordsPurchaseEvent(@Nullable String rzpOrderId);
    void sendEventToFb(@NonNull String event);

    void sendEventToGoogle(int price);

    /**
     * Redeclared from the parent interface with the same signature.
     */
    @Override
    void navigateToFreshChat(String source);

    @Override
    void showHelpText(boolean show);
}
