package com.bradalia.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.BuildConfig;
import com.bradalia.R;

/**
 * Opens the mail app on a message to support (R.string.support_email) about an order, a bug or
 * anything else.
 */
public class EmailUtils {

    private EmailUtils() {
    }

    /**
     * A mail about an order (or ship-back request) number. The first argument is the address to
     * write to; when it is not an email address (e.g. a request id), the mail goes to support and
     * the id is named in the subject.
     */
    public static void openOrderEmailIntent(@NonNull Context context, @Nullable String email, @Nullable String orderNumber) {
        String to;
        String subject;
        if (ValidationUtils.isValidEmailAddress(email)) {
            to = email;
            subject = "Order Query : [Order Number: " + orderNumber + "] ";
        } else {
            to = context.getString(R.string.support_email);
            subject = "Order Query : [Order Number: " + orderNumber + "] [Id: " + email + "] ";
        }
        open(context, to, subject, null);
    }

    public static void openOrderRelatedEmailIntent(@NonNull Context context) {
        open(context, context.getString(R.string.support_email), "Order Related Query ", null);
    }

    public static void openReportBugEmailIntent(@NonNull Context context) {
        String text = "\n\n-----\nApp version: " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")"
                + "\nAndroid: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")"
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL;
        open(context, context.getString(R.string.support_email), "Report a Bug ", text);
    }

    public static void openGenericEmailIntent(@NonNull Context context) {
        open(context, context.getString(R.string.support_email), "Feedback ", null);
    }

    private static void open(@NonNull Context context, @NonNull String to, @NonNull String subject, @Nullable String text) {
        try {
            IntentUtils.openMailIntent(context, to, subject, text, null);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast("No email app found. Write to " + to);
        }
    }
}
