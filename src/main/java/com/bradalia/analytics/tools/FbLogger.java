/*
 * Sends the app's Event objects to Facebook's AppEventsLogger and attaches a Bundle of parameters
 * only when the event reports that it has some. String, Integer and Boolean values are copied into
 * the Bundle under their keys, and values of other types, such as Double or Long, are left out.
 * flush calls the Facebook logger's own flush.
 */
package com.bradalia.analytics.tools;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bradalia.analytics.event_logger.Event;
import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

public class FbLogger implements ToolLogger<AppEventsLogger> {

    private final AppEventsLogger logger;

    public FbLogger(AppEventsLogger logger) {
        this.logger = logger;
    }

    @Override public void logEvent(@NonNull Event event) {
        if (!event.hasParams())
            logger.logEvent(event.getName());
        else
            logger.logEvent(event.getName(), eventToBundle(event));
    }

    @Override public void logToolEvent(@NonNull String event) {
        logger.logEvent(event);
    }

    @Override public @NonNull AppEventsLogger getLogger() {
        return logger;
    }

    @Override public void flush() {
        logger.flush();
    }

    private static Bundle eventToBundle(@NonNull Event ev) {
        // A null parameter map gives a null Bundle, but logEvent only calls this after hasParams
        // has returned true.
        if (ev.getParams() == null) return null;

        Bundle bundle = new Bundle();

        for (Map.Entry<String, Object> entry :
                ev.getParams().entrySet()) {
            Object val = entry.getValue();
            String key = entry.getKey();
            if (val instanceof String) {
                bundle.putString(key, (String) val);
            } else if (val instanceof Integer) {
                bundle.putInt(key, (Integer) val);
            } else if (val instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) val);
            }
        }

        return bundle;
    }
}
