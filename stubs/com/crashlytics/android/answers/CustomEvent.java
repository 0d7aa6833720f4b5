/* Stand-in for the Answers (Crashlytics) SDK (not served here): an event name with attributes. */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {

    private final String eventName;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        attributes.put(key, value);
        return this;
    }

    public String getCustomType() {
        return eventName;
    }

    public Map<String, Object> getCustomAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return eventName + " " + attributes;
    }
}
