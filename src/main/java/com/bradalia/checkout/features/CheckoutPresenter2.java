/*
 * Checkout presenter contract: it stores an entry source and handles bottom-button clicks.
 */
package com.bradalia.checkout.features;

import android.support.annotation.NonNull;

public interface CheckoutPresenter2 {

    void attachView(@NonNull String source);

    @NonNull String getSource();
    
    void onActionButtonClicked();
}
