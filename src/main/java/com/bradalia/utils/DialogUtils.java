package com.bradalia.utils;

import android.support.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Shows and hides the screens' progress dialogs; a null dialog is ignored.
 */
public class DialogUtils {

    private DialogUtils() {
    }

    public static void showProgressDialog(@Nullable MaterialDialog dialog, @Nullable CharSequence message) {
        if (dialog == null) {
            return;
        }
        if (message != null) {
            dialog.setContent(message);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void hideProgressDialog(@Nullable MaterialDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
