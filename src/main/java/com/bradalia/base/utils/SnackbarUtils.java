package com.bradalia.base.utils;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Builds snackbars; the caller adds an action if any and shows them.
 */
public class SnackbarUtils {

    private SnackbarUtils() {
    }

    public static Snackbar buildIndefiniteSnackbar(@NonNull View view, @NonNull CharSequence message) {
        return Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
    }

    public static Snackbar buildIndefiniteSnackbar(@NonNull View view, @StringRes int messageResId) {
        return Snackbar.make(view, messageResId, Snackbar.LENGTH_INDEFINITE);
    }

    public static Snackbar buildShortSnackbar(@NonNull View view, @NonNull CharSequence message) {
        return Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
    }

    public static Snackbar buildShortSnackbar(@NonNull View view, @StringRes int messageResId) {
        return Snackbar.make(view, messageResId, Snackbar.LENGTH_SHORT);
    }
}
