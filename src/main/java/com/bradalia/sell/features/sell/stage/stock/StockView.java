/*
 * Callbacks the commission presenter makes on the main thread: showing a message resource as a
 * toast, ending progress and delivering a fetched commission.
 */
package com.bradalia.sell.features.sell.stage.stock;

import com.bradalia.sell.models.CommissionItem;

public interface StockView {
    void showToast(int messageResId);

    void hideProgressBar(boolean b);

    void onCommissionUpdate(CommissionItem commissionItem);
}
