package com.bradalia.chat;

import com.bradalia.standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The other user of a chat, on another device: signed in on the stand-in server and connected to
 * its chat websocket with the same socket.io client the app uses. Keeps what it receives.
 */
final class ChatPeer implements AutoCloseable {

    final String userId;
    final String token;
    /** Received events as {"event": name, "data": {...}}. */
    final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private final Socket socket;

    ChatPeer(String username) throws Exception {
        StandInServer server = StandInServer.get();
        userId = server.seed("users", new JSONObject().put("username", username).put("name", username).toString());
        token = server.newId();
        server.seed("tokens", new JSONObject().put("_id", token).put("user", userId).toString());
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.query = "user=" + userId + "&key=" + token;
        socket = IO.socket(server.url().replaceAll("/$", ""), options);
        for (final String event : new String[]{"message", "offer", "offer_response", "read", "status", "block"}) {
            socket.on(event, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        received.add(new JSONObject().put("event", event).put("data", args[0]));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
        socket.connect();
        long end = System.currentTimeMillis() + 10000;
        while (!socket.connected() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        if (!socket.connected()) {
            throw new AssertionError(username + " could not connect to the chat websocket");
        }
    }

    /** Emits an event as the app does; returns the server's acknowledgement. */
    JSONObject emit(String event, JSONObject data) throws Exception {
        final JSONObject[] ack = new JSONObject[1];
        socket.emit(event, new Object[]{data}, new Ack() {
            @Override
            public void call(Object... args) {
                ack[0] = (JSONObject) args[0];
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (ack[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return ack[0];
    }

    /** A message of this user in the chat of the product between buyer and seller. */
    JSONObject message(String id, String productId, String buyerId, String sellerId, String type) throws Exception {
        return new JSONObject().put("_id", id).put("chat_id", productId + "_" + buyerId).put("product", productId)
                .put("buyer", buyerId).put("seller", sellerId).put("sender", userId).put("type", type)
                .put("tags", new JSONArray());
    }

    /** The events of that name received so far. */
    List<JSONObject> events(String name) {
        List<JSONObject> out = new CopyOnWriteArrayList<>();
        for (JSONObject e : received) {
            if (name.equals(e.optString("event"))) {
                out.add(e.optJSONObject("data"));
            }
        }
        return out;
    }

    @Override
    public void close() {
        socket.off();
        socket.disconnect();
    }
}
