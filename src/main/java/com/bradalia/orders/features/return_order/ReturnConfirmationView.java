/*
 * Defines the contract for the return-reason view: take arguments holding a reason list under
 * KEY_REASON_LIST, show the list, display the pick, and switch confirming on or off.
 */
package com.bradalia.orders.features.return_order;

import android.os.Bundle;

import com.bradalia.orders.models.ReturnReasonItemNew;

import java.util.ArrayList;

public interface ReturnConfirmationView {
    String KEY_REASON_LIST = "reasonList";

    void attachView(Bundle extras);
    void detachView();
    void showReasonListDialog(ArrayList<ReturnReasonItemNew> list);
    void setConfirmationButtonEnabled(boolean isEnabled);
    void setSelectedReason(ReturnReasonItemNew item);
}
