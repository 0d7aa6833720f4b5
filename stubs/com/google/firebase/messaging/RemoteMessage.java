/* Stand-in for Firebase Cloud Messaging (not served here): a push message's data. Tests do FCM's
   part: they build one and hand it to the service's onMessageReceived. */
package com.google.firebase.messaging;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data = new ArrayMap<>();

    public RemoteMessage(Map<String, String> data) {
        if (data != null) {
            this.data.putAll(data);
        }
    }

    /** As FCM gives it: an ArrayMap (the app casts it to one). */
    public Map<String, String> getData() {
        return data;
    }
}
