/*
 * Contract for a reason picker: the bundle key for its reason list, plus hooks to attach data,
 * show choices, show the pick and toggle confirm.
 */
package com.bradalia.profile.features.my_profile.closet;

import android.os.Bundle;

import java.util.ArrayList;

public interface ReasonView {
    String KEY_REASON_LIST = "reasonList";

    void attachView(Bundle data);
    void detachView();
    void onCancelReasonSelected();
    void showReasonListDialog(ArrayList<String> reasons);
    void setConfirmationButtonEnabled(boolean enable);

    void setSelectedReason(String reason);
}
