/*
 * Callback for a share dialog: share with price choices, or cancel.
 */
package com.bradalia.share;

public interface DialogFragmentAction {
    void onShare(Boolean showMrp, Boolean showSellingPrice);
    void onCancel();
}
