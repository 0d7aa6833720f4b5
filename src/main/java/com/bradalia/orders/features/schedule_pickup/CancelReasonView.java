/*
 * Defines the package-private contract for the cancel-reason dialog: load reasons from arguments
 * under KEY_REASON_LIST, list them, show the picked text and switch confirming on or off.
 */
package com.bradalia.orders.features.schedule_pickup;

import android.os.Bundle;

import com.bradalia.orders.models.CancelReasonItem;

import java.util.ArrayList;

interface CancelReasonView {
    String KEY_REASON_LIST = "reasonList";

    void attachView(Bundle extras);
    void detachView();
    void onCancelReasonSelected();
    void showReasonListDialog(ArrayList<CancelReasonItem> list);
    void setConfirmationButtonEnabled(boolean isEnabled);
    void setSelectedReason(String reason);
}
