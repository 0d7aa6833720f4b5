/*
 * Passes the app's Event objects to Crashlytics Answers by turning each one into a CustomEvent
 * named after the event and sending it with logCustom. Parameters are copied by type: strings of
 * up to 100 characters, integers, doubles, and booleans as 1 or 0. Values of any other type, and
 * longer strings, are dropped. flush does nothing.
 */
package com.bradalia.analytics.tools;

import android.support.annotation.NonNull;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.bradalia.analytics.event_logger.Event;

import java.util.Map;

public class AnswersLogger implements ToolLogger<Answers> {

    private final Answers logger;

    public AnswersLogger(Answers logger) {
        this.logger = logger;
    }

    @Override public void logEvent(@NonNull Event event) {
        logger.logCustom(convertEventToAnswersEvent(event));
    }

    @Override public void logToolEvent(@NonNull String event) {
        logger.logCustom(new CustomEvent(event));
    }

    @Override public @NonNull Answers getLogger() {
        return logger;
    }

    @Override public void flush() {

    }

    private static CustomEvent convertEventToAnswersEvent(@NonNull Event event) {
        CustomEvent ev = new CustomEvent(event.getName());

        for (Map.Entry<String, Object> entry :
                event.getParams().entrySet()) {
            Object val = entry.getValue();
            String key = entry.getKey();
            if (val instanceof String) {
                String value = (String)val;
                // A string of 101 or more characters is left out entirely rather than cut short.
                if (value.length() > 100)
                    continue;

                ev.putCustomAttribute(key, value);
            } else if (val instanceof Integer) {
                ev.putCustomAttribute(key, (Integer)val);
            } else if (val instanceof Boolean) {
                // Booleans are stored as numbers, so true becomes 1 and false becomes 0.
                ev.putCustomAttribute(key, ((Boolean) val ? 1 : 0));
            } else if (val instanceof Double) {
                ev.putCustomAttribute(key, (Double) val);
            }
        }

        return ev;
    }
}
