/* Stand-in for the Answers (Crashlytics) SDK (not served here): events go to logcat only. */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", String.valueOf(event));
    }
}
