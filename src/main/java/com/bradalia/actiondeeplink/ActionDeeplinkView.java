/*
 * UI callbacks for the action deep link screen: a progress dialog, and toasts from text or a
 * resource id.
 */
package com.bradalia.actiondeeplink;

import android.support.annotation.NonNull;

public interface ActionDeeplinkView {
    void showProgressDialog(@NonNull String message);
    void hideProgressDialog();
    void showToast(String message);
    void showToast(int message);
}
