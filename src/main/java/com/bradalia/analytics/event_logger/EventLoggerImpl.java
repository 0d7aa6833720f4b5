/*
 * Stores analytics counters and strings in a private SharedPreferences file named by the
 * constructor, and leaves logEvent(Event), the attach methods and flush to subclasses. The two
 * convenience logEvent overloads wrap their arguments in an Event and pass it to logEvent(Event).
 */
package com.bradalia.analytics.event_logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.Map;

public abstract class EventLoggerImpl implements EventLogger {

    private final SharedPreferences preferences;
    /**
     * One editor serves every write; apply() updates the in-memory values at once and writes to
     * disk in the background.
     */
    private final SharedPreferences.Editor editor;

    public EventLoggerImpl(@NonNull Context context, @NonNull String prefName) {
        this.preferences = context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    @Override
    public void logEvent(@NonNull String eventName) {
        logEvent(new Event(eventName));
    }

    @Override
    public void logEvent(@NonNull String eventName, @NonNull Map<String, Object> values) {
        logEvent(new Event(eventName).withParams(values));
    }

    @Override
    public void increaseParamCount(@NonNull String param) {
        // Reads, then writes back: a key at 0, including one never set, becomes 1;
        // decreaseParamCount has no floor, so 0 becomes -1.
        int count = getParamCount(param);
        setParamCount(param, ++count);
    }

    @Override
    public void decreaseParamCount(@NonNull String param) {
        int count = getParamCount(param);
        setParamCount(param, --count);
    }

    @Override
    public void setParamCount(@NonNull String param, int count) {
        editor.putInt(param, count);
        editor.apply();
    }

    @Override
    public int getParamCount(@NonNull String param) {
        return preferences.getInt(param, 0);
    }

    @Override
    public void setString(@NonNull String key, @NonNull String value) {
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public void saveAppOpenTime(String param, String time) {
        editor.putString(param, time);
        editor.apply();
    }

    @Override
    public String getString(@NonNull String key) {
        return preferences.getString(key, "");
    }

    @Override
    public void clear() {
        editor.clear();
        editor.apply();
    }
}
