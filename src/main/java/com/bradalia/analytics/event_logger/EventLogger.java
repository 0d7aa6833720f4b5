package com.bradalia.analytics.event_logger;

import android.support.annotation.NonNull;

import com.bradalia.analytics.tools.FirebaseLogger;

import java.util.Map;

/**
 * Per-event logging plus named counters and strings that persist across calls.
 */
public interface EventLogger {

    /**
     * log events
     * @param eventName
     */
    void logEvent(@NonNull String eventName);

    /**
     * log events with params
     * @param eventName
     * @param values
     */
    void logEvent(@NonNull String eventName, @NonNull Map<String, Object> values);

    /**
     * log events with params
     * @param event
     */
    void logEvent(@NonNull Event event);

    /**
     * increase param count
     * @param param
     */
    void increaseParamCount(@NonNull String param);

    /**
     * decrease param count
     * @param param
     */
    void decreaseParamCount(@NonNull String param);

    /**
     * sets the param count
     * @param param
     * @param count
     */
    void setParamCount(@NonNull String param, int count);

    /**
     * get param count
     * @param paramName
     * @return
     */
    int getParamCount(@NonNull String paramName);

    /**
     * These strings are stored by key. getString returns them in later sessions until clear() is
     * called.
     */
    void setString(@NonNull String key, @NonNull String value);
    void saveAppOpenTime(String param, String time);
    String getString(@NonNull String key);

    /**
     * Removes every stored counter and string at once.
     */
    void clear();

    void attachFireBaseLogger(FirebaseLogger firebaseLogger);

    /**
     * Implementations decide what gets flushed.
     */
    void flush();
}
