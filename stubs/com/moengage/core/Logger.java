/* Stand-in for the MoEngage SDK (not served here): its log, to logcat. */
package com.moengage.core;

import android.util.Log;

public final class Logger {

    private static final String TAG = "MoEngage";

    private Logger() {
    }

    public static void v(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void f(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
