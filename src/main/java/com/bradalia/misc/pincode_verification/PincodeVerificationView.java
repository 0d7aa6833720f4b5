/*
 * Callbacks the presenter uses to drive the pin-code screen: feedback messages, progress,
 * shipping-method list, error layout and closing with a result.
 */
package com.bradalia.misc.pincode_verification;

import android.content.Context;

import com.bradalia.misc.pincode_verification.model.ShipmentMethodItem;

import java.util.List;

public interface PincodeVerificationView {
    void showError(int message);

    void setPinCode(String pinCode);

    void showProgress(boolean show);

    Context getContext();

    void setShipmentMethod(List<ShipmentMethodItem> list);

    void showErrorLayout(boolean show);

    void goBack();

    void showProgressBar(String message, boolean isVisible);
}
