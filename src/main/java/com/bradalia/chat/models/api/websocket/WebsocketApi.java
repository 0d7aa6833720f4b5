package com.bradalia.chat.models.api.websocket;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * The chat websocket. Incoming events and connection changes go to the callback given to
 * {@link #connect}. Events the client listens to are listed in {@link #INCOMING_EVENTS}.
 */
public interface WebsocketApi {

    String EVENT_MESSAGE = "message";
    String EVENT_OFFER = "offer";
    String EVENT_OFFER_RESPONSE = "offer_response";
    String EVENT_READ = "read";
    String EVENT_SYNC = "sync";
    String EVENT_STATUS = "status";
    String EVENT_BLOCK = "block";
    String EVENT_UNBLOCK = "unblock";

    String[] INCOMING_EVENTS = {EVENT_MESSAGE, EVENT_OFFER, EVENT_OFFER_RESPONSE, EVENT_READ,
            EVENT_STATUS, EVENT_BLOCK, EVENT_UNBLOCK};

    /** Opens the connection for the user; the server checks the user's login key. */
    void connect(@NonNull String url, @NonNull String apiKey, @NonNull String userId,
                 @NonNull WebsocketCallback callback);

    void disconnect();

    boolean isConnected();

    /**
     * Emits the event. The server's acknowledgement arrives through the callback's
     * onMessageReceived with action "ack" and the request id as "to".
     */
    boolean send(@NonNull String event, @NonNull JSONObject data, @Nullable String requestId);
}
