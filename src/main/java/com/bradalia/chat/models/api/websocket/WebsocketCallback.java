/*
 * Callback contract for websocket connection events, errors, and each received message with its
 * metadata.
 */
package com.bradalia.chat.models.api.websocket;

import org.json.JSONObject;

public interface WebsocketCallback {
    void onMessageReceived(boolean isSuccess, JSONObject data, String event, String action, String to, Object... params);
    void onConnected();
    void onDisconnected();
    void onError(Throwable t);
}
