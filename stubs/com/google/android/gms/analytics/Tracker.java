/* Stand-in for Google Analytics (play-services-analytics-impl, not served here). */
package com.google.android.gms.analytics;

public class Tracker {

    private boolean autoActivityTracking;

    Tracker() {
    }

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }
}
