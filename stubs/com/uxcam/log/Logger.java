/* Stand-in for the UXCam SDK (not served here): its log, to logcat. */
package com.uxcam.log;

import android.util.Log;

public class Logger {

    public static void log(String message) {
        Log.v("UXCam", String.valueOf(message));
    }
}
