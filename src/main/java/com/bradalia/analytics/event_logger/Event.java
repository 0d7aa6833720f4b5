/*
 * Builds one analytics event from a fixed name and an optional map of parameters, filled by
 * chained withParam calls that each return the same instance. The map stays null until the first
 * parameter is added, so getParams can return null and hasParams is the check to rely on.
 */
package com.bradalia.analytics.event_logger;

import android.support.annotation.NonNull;

import com.bradalia.chat.utils.Pair;

import java.util.HashMap;
import java.util.Map;

public class Event {

    private final String name;
    private Map<String, Object> params;

    public Event(@NonNull String name) {
        this.name = name;
    }

    public Event withParam(@NonNull String key, @NonNull String value) {
        if (params == null) {
            params = new HashMap<>();
        }

        params.put(key, value);
        return this;
    }

    public Event withParam(@NonNull String key, int value) {
        if (params == null) {
            params = new HashMap<>();
        }

        params.put(key, value);
        return this;
    }

    public Event withParam(@NonNull String key, boolean value) {
        if (params == null) {
            params = new HashMap<>();
        }

        params.put(key, value);
        return this;
    }

    public Event withParam(@NonNull String key, double value) {
        if (params == null) {
            params = new HashMap<>();
        }

        params.put(key, value);
        return this;
    }

    /**
     * Keeps the caller's map itself, not a copy, and drops entries added before; later withParam
     * calls write into that caller-owned map.
     */
    public Event withParams(@NonNull Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public Event withIntParam(@NonNull Pair<String, Integer> pair) {
        return withParam(pair.first, pair.second);
    }

    public Event withStringParam(@NonNull Pair<String, String> pair) {
        return withParam(pair.first, pair.second);
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * True only when the map exists and holds at least one entry, so an event given an empty map
     * counts as having none.
     */
    public boolean hasParams() {
        return params != null && !params.isEmpty();
    }

    @Override
    public String toString() {
        return "Event{" +
                "name='" + name + '\'' +
                ", params=" + params +
                '}';
    }
}
