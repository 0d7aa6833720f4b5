/*
 * Contract the stock fragment uses for commission lookups: attachView before getCommission,
 * onDetachView when the view goes, and saveState and restoreState to keep category, post id and
 * current price across recreation.
 */
package com.bradalia.sell.features.sell.stage.stock;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bradalia.sell.models.CommissionItem;

public interface StockPresenter {
    public void attachView(@NonNull String postId);


    public int getCurrentPrice();

    public boolean isCommissionAvailable();

    public CommissionItem getCommissionItem(String price);

    public void onDetachView();

    /**
     * Returns false when no request is made.
     */
    public boolean getCommission(@NonNull String enteredPrice, @NonNull String categoryId);

    void saveState(Bundle outState);

    void restoreState(Bundle savedInstanceState);
}
