/* Stand-in for the UXCam SDK (not served here): holds the tracking flag and current activity only. */
package com.uxcam;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private boolean trackingEnabled;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public static void initialize(Context context) {
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }
}
