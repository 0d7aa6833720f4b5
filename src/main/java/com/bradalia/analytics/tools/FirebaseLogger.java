/*
 * Sends the app's Event objects to FirebaseAnalytics under the event's name, with a null Bundle
 * when the event has no parameters. String, Integer, Boolean, Double and Long parameters are
 * copied into a Bundle under their keys, and values of other types are dropped without notice.
 * Tool events are logged by name alone, and flush does nothing.
 */
package com.bradalia.analytics.tools;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bradalia.analytics.event_logger.Event;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class FirebaseLogger implements ToolLogger<FirebaseAnalytics> {


    private final FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseLogger(FirebaseAnalytics logger) {
        mFirebaseAnalytics = logger;
    }

    @Override
    public void logEvent(@NonNull Event event) {
        if (!event.hasParams()) {
            mFirebaseAnalytics.logEvent(event.getName(), null);
        } else {
            mFirebaseAnalytics.logEvent(event.getName(), eventToBundle(event));
        }
    }

    private Bundle eventToBundle(Event ev) {
        // Returns null for a null map, which logEvent then passes on as an event without
        // parameters.
        if (ev.getParams() == null) return null;

        Bundle bundle = new Bundle();

        for (Map.Entry<String, Object> entry : ev.getParams().entrySet()) {
            Object val = entry.getValue();
            String key = entry.getKey();
            if (val instanceof String) {
                bundle.putString(key, (String) val);
            } else if (val instanceof Integer) {
                bundle.putInt(key, (Integer) val);
            } else if (val instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) val);
            } else if (val instanceof Double) {
                bundle.putDouble(key, (Double) val);
            } else if (val instanceof Long) {
                // Long values are kept here, while the Facebook and Answers loggers drop them.
                bundle.putLong(key, (Long) val);
            }
        }

        return bundle;
    }

    @Override
    public void logToolEvent(@NonNull String eventName) {
        mFirebaseAnalytics.logEvent(eventName, null);
    }

    @Override
    public FirebaseAnalytics getLogger() {
        return mFirebaseAnalytics;
    }


    @Override
    public void flush() {

    }
}
