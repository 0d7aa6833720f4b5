package com.bradalia.chat.models.api.websocket;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONObject;

import java.net.URISyntaxException;

/**
 * {@link WebsocketApi} over a socket.io connection. The user id and login key go in the
 * connection query ("user", "key"); the client reconnects on its own.
 */
public class SocketIOWebsocketApi implements WebsocketApi {

    private static final String TAG = "SocketIOWebsocketApi";

    private Socket socket;
    private WebsocketCallback callback;

    @Override
    public synchronized void connect(@NonNull String url, @NonNull String apiKey,
                                     @NonNull String userId, @NonNull WebsocketCallback callback) {
        this.callback = callback;
        if (socket != null) {
            if (!socket.connected()) {
                socket.connect();
            }
            return;
        }

        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = true;
        options.query = "user=" + userId + "&key=" + apiKey;
        try {
            socket = IO.socket(url, options);
        } catch (URISyntaxException e) {
            callback.onError(e);
            return;
        }

        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                WebsocketCallback cb = SocketIOWebsocketApi.this.callback;
                if (cb != null) {
                    cb.onConnected();
                }
            }
        });
        socket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                WebsocketCallback cb = SocketIOWebsocketApi.this.callback;
                if (cb != null) {
                    cb.onDisconnected();
                }
            }
        });
        socket.on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                WebsocketCallback cb = SocketIOWebsocketApi.this.callback;
                if (cb != null) {
                    cb.onError(args.length > 0 && args[0] instanceof Throwable
                            ? (Throwable) args[0] : new Exception("connection error"));
                }
            }
        });
        for (final String event : INCOMING_EVENTS) {
            socket.on(event, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    WebsocketCallback cb = SocketIOWebsocketApi.this.callback;
                    if (cb == null) {
                        return;
                    }
                    JSONObject data = args.length > 0 && args[0] instanceof JSONObject
                            ? (JSONObject) args[0] : new JSONObject();
                    cb.onMessageReceived(true, data, event, "receive", data.optString("to", null));
                }
            });
        }
        socket.connect();
    }

    @Override
    public synchronized void disconnect() {
        if (socket != null) {
            socket.off();
            socket.disconnect();
            socket = null;
        }
        callback = null;
    }

    @Override
    public synchronized boolean isConnected() {
        return socket != null && socket.connected();
    }

    @Override
    public synchronized boolean send(@NonNull final String event, @NonNull JSONObject data,
                                     @Nullable final String requestId) {
        if (socket == null || !socket.connected()) {
            Log.i(TAG, "not connected, " + event + " not sent");
            return false;
        }
        socket.emit(event, new Object[]{data}, new Ack() {
            @Override
            public void call(Object... args) {
                WebsocketCallback cb = SocketIOWebsocketApi.this.callback;
                if (cb == null) {
                    return;
                }
                JSONObject response = args.length > 0 && args[0] instanceof JSONObject
                        ? (JSONObject) args[0] : new JSONObject();
                cb.onMessageReceived(response.optBoolean("success", true), response, event, "ack",
                        requestId);
            }
        });
        return true;
    }
}
