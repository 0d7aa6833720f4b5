/* Stand-in for the MoEngage SDK (not served here): builds an event's attributes as JSON. */
package com.moe.pushlibrary;

import org.json.JSONException;
import org.json.JSONObject;

public class PayloadBuilder {

    private final JSONObject attributes = new JSONObject();

    private PayloadBuilder put(String key, Object value) {
        try {
            attributes.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public PayloadBuilder putAttrString(String key, String value) {
        return put(key, value);
    }

    public PayloadBuilder putAttrInt(String key, int value) {
        return put(key, value);
    }

    public PayloadBuilder putAttrLong(String key, long value) {
        return put(key, value);
    }

    public JSONObject build() {
        return attributes;
    }
}
