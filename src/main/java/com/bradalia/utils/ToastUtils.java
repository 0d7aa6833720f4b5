package com.bradalia.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.bradalia.BradaliaApp;

/**
 * Toasts shown with the application context, so callers need no context of their own. Nothing is
 * shown before the application is created.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    private static Context context() {
        return BradaliaApp.getInstance();
    }

    public static void showShortToast(@StringRes int messageResId) {
        show(messageResId, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(@StringRes int messageResId) {
        show(messageResId, Toast.LENGTH_LONG);
    }

    public static void showLongToast(CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(@StringRes int messageResId, int duration) {
        Context context = context();
        if (context != null) {
            Toast.makeText(context, messageResId, duration).show();
        }
    }

    private static void show(CharSequence message, int duration) {
        Context context = context();
        if (context != null && message != null) {
            Toast.makeText(context, message, duration).show();
        }
    }
}
