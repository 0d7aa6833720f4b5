/* Stand-in for Google Analytics (play-services-analytics-impl, not served here): trackers record
   nothing and no hit is dispatched. */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private int localDispatchPeriod;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriod = seconds;
    }

    public void dispatchLocalHits() {
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
