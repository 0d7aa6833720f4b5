/* Stand-in for the UXCam SDK (not served here): no session is recorded. */
package com.uxcam;

public class UXCam {

    private static String appKey;

    public static void startWithKey(String key) {
        appKey = key;
    }
}
