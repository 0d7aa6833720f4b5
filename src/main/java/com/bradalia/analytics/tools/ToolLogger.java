/*
 * Shared interface for analytics back ends, each of which wraps its own logger object of type T.
 */
package com.bradalia.analytics.tools;

import android.support.annotation.NonNull;

import com.bradalia.analytics.event_logger.Event;

public interface ToolLogger<T> {

    void logEvent(@NonNull Event event);

    void logToolEvent(@NonNull String eventName);

    T getLogger();

    void flush();
}
