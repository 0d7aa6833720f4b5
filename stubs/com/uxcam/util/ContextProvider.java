/* Stand-in for the UXCam SDK (not served here): the application context the SDK was given. */
package com.uxcam.util;

import android.content.Context;

public class ContextProvider {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
