/* Stand-in for Firebase Cloud Messaging (not served here): a push message's data. Tests do FCM's
   part: they build one and hand it to the service's onMessageReceived. */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data != null ? new HashMap<>(data) : new HashMap<String, String>();
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }
}
