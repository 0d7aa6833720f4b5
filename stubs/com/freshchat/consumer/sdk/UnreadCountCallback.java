/* Stand-in for the Freshchat SDK (not served here). */
package com.freshchat.consumer.sdk;

public interface UnreadCountCallback {
    void onResult(FreshchatCallbackStatus callbackStatus, int unreadCount);
}
