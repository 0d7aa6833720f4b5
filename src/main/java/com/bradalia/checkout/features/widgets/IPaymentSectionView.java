/*
 * Contract for the payment section of checkout that a presenter drives. It covers coupon entry and
 * validation, cash-on-delivery charges and availability, credits, the subtotal and the amounts
 * payable, and which payment option is selected. Almost every method pushes a value or shows or
 * hides a part of the section. The one exception is isCreditsChecked, which reads the user's
 * credits choice back.
 */
package com.bradalia.checkout.features.widgets;

import android.support.annotation.Nullable;

import com.bradalia.checkout.models.PaymentMethod;

import java.util.List;

public interface IPaymentSectionView {

    void setCouponInputEnabled(boolean enabled);
    void setCouponCode(String code);
    void clearCouponInput();
    void setCouponValidation(boolean valid, String message);
    void showCouponValidation(boolean show);
    void showCouponTitleLayout(boolean show);
    void showCouponInputLayout(boolean show);
    void showCouponCancelImage(boolean show);
    void setCouponDiscount(int discount);

    void setCODCharges(int codCharges);

    void onPaymentMethodSelected(String method);
    void setNetbankingAvailable(boolean available, @Nullable String errorMsg);

    void setNetbankingRazorPayAvailable(boolean available, @Nullable String errorMsg);

    void setCredits(int credits);
    void setCreditsUsed(int creditsUsed);
    /**
     * The only method that returns state, which lets a presenter base its amount calculations on
     * the user's choice.
     */
    boolean isCreditsChecked();
    void setBalanceToBePaid(int balance);


    void setSubtotal(int subTotal);
    void setTotalPayable(int totalPayable);

    void clearPaymentOptionCheck();

    void selectCodRadioButton();
    void setCODAvailable(boolean available);

    void showBalanceToBePaid(boolean show);

    void setCreditsChecked(boolean checked);

    void setPaytmSelected(boolean selected);
    void setRazorPaySelected(boolean selected);

    void setPaytmTextName(String name);
    void setPaytmSubTitle(String name);

    void setRazorPayTextName(String name);
    void setRazorPaySubTitle(String name);

    void setCODTextName(String name);
    void setCODSubTitle(String name);
    void setCODErrorMessage(String errorMessage);

    void showPaymentOptions(boolean show);
    void showCreditsLayout(boolean show);

    /**
     * Takes the full list of methods at once, rather than one method per call.
     */
    void setPaymentMethod(List<PaymentMethod> methods);
}
