/* Stand-in for the Crashlytics SDK (not served here): keys, user data and logs go to logcat only;
   no crash report leaves the device. */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public Crashlytics() {
    }

    public static void setString(String key, String value) {
        Log.d(TAG, key + " = " + value);
    }

    public static void setUserIdentifier(String identifier) {
        Log.d(TAG, "user id = " + identifier);
    }

    public static void setUserName(String name) {
        Log.d(TAG, "user name = " + name);
    }

    public static void setUserEmail(String email) {
        Log.d(TAG, "user email = " + email);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority < Log.VERBOSE ? Log.DEBUG : priority, tag, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
