/*
 * Contract for the shipping section, covering address count, address text with a verified flag,
 * delivery time and visibility toggles.
 */
package com.bradalia.checkout.features.widgets;

import android.support.annotation.NonNull;

public interface IShippingSectionView {

    void setAddressCount(int addressCount);
    void setAddress(@NonNull String address, boolean isVerified);
    void setDeliveryTime(@NonNull String deliveryTime);
    void hideEditButton(boolean hideEditButton);
    void showAddressLayout(boolean show);
}
