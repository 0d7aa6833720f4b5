/*
 * Stand-in for the app's chat websocket server (socket.io), which cannot be had here: the smallest
 * engine.io 3 + socket.io 1 server that the app's socket.io-client 1.0.0 talks to, served at
 * "socket.io/" on the stand-in API server (the app connects to the base url's host and port).
 * It offers only the polling transport (the handshake lists no upgrades, so the client stays on
 * it) and serves only what the app emits: message, offer, offer_response, read, sync, block,
 * unblock and bought, each acknowledged. Messages and offers are stored ("chat_messages") and
 * relayed to the other user of the chat under the same event name; offer answers, reads and blocks
 * are relayed likewise; "status" {user, status} tells chat partners when a user comes or goes.
 */
package com.bradalia.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ChatSocketRelay {

    /** How long a poll is held open when nothing is to be sent (the client times out after 10 s). */
    private static final long POLL_HOLD_MS = 4000;

    private final StandInServer server;
    private final Map<String, Session> sessions = new LinkedHashMap<>();

    private static final class Session {
        final String sid;
        final String userId;
        final LinkedBlockingQueue<String> outbox = new LinkedBlockingQueue<>();
        volatile boolean closed;
        volatile long lastSeen = System.currentTimeMillis();

        Session(String sid, String userId) {
            this.sid = sid;
            this.userId = userId;
        }
    }

    public ChatSocketRelay(StandInServer server) {
        this.server = server;
    }

    /** Serves GET (handshake, long poll) and POST (client packets) at "socket.io". */
    public void register() {
        server.route("GET", "socket.io", this::poll);
        server.route("POST", "socket.io", this::receive);
    }

    /** The user ids connected now (for tests). */
    public synchronized Set<String> connectedUsers() {
        Set<String> users = new LinkedHashSet<>();
        for (Session s : sessions.values()) {
            if (!s.closed) {
                users.add(s.userId);
            }
        }
        return users;
    }

    // ---- engine.io ------------------------------------------------------------------------

    private Object poll(StandInServer.Request req) throws Exception {
        String sid = req.params.get("sid");
        if (sid == null) {
            return open(req);
        }
        Session session = session(sid);
        if (session == null) {
            return StandInServer.Response.error(400, "Session ID unknown");
        }
        List<String> packets = new ArrayList<>();
        String first = session.outbox.poll(POLL_HOLD_MS, TimeUnit.MILLISECONDS);
        if (first == null) {
            packets.add(session.closed ? "1" : "6");
        } else {
            packets.add(first);
            session.outbox.drainTo(packets);
        }
        return payload(packets);
    }

    private Object open(StandInServer.Request req) throws JSONException {
        String userId = req.params.get("user");
        String key = req.params.get("key");
        JSONObject token = key == null ? null : server.find("tokens", key);
        if (userId == null || token == null || !userId.equals(token.optString("user"))) {
            return StandInServer.Response.error(403, "unauthorized");
        }
        Session session = new Session(server.newId(), userId);
        synchronized (this) {
            // clients gone without a goodbye (no poll within the ping timeout)
            sessions.values().removeIf(s -> System.currentTimeMillis() - s.lastSeen > 60000);
            sessions.put(session.sid, session);
        }
        JSONObject handshake = new JSONObject()
                .put("sid", session.sid)
                .put("upgrades", new JSONArray())
                .put("pingInterval", 25000)
                .put("pingTimeout", 60000);
        List<String> packets = new ArrayList<>();
        packets.add("0" + handshake);
        packets.add("40");
        announce(userId, "online");
        return payload(packets);
    }

    private Object receive(StandInServer.Request req) throws Exception {
        Session session = session(req.params.get("sid"));
        if (session == null) {
            return StandInServer.Response.error(400, "Session ID unknown");
        }
        for (String packet : decodePayload(new String(req.body, StandardCharsets.UTF_8))) {
            onPacket(session, packet);
        }
        return new StandInServer.Response(200, "ok", "text/html");
    }

    private void onPacket(Session session, String packet) throws JSONException {
        if (packet.isEmpty()) {
            return;
        }
        switch (packet.charAt(0)) {
            case '1': // close
                close(session);
                break;
            case '2': // ping
                session.outbox.add("3" + packet.substring(1));
                break;
            case '4': // socket.io
                onSocketPacket(session, packet.substring(1));
                break;
            default:
                break;
        }
    }

    private synchronized Session session(String sid) {
        Session session = sid == null ? null : sessions.get(sid);
        if (session != null) {
            session.lastSeen = System.currentTimeMillis();
        }
        return session;
    }

    private void close(Session session) {
        synchronized (this) {
            if (session.closed) {
                return;
            }
            session.closed = true;
            sessions.remove(session.sid);
        }
        session.outbox.add("1");
        if (!connectedUsers().contains(session.userId)) {
            announce(session.userId, "offline");
        }
    }

    /** String payload of engine.io 3: "length:packet" for each packet. */
    private static StandInServer.Response payload(List<String> packets) {
        StringBuilder out = new StringBuilder();
        for (String p : packets) {
            out.append(p.length()).append(':').append(p);
        }
        return new StandInServer.Response(200, out.toString(), "text/plain; charset=UTF-8");
    }

    private static List<String> decodePayload(String body) {
        List<String> packets = new ArrayList<>();
        int i = 0;
        while (i < body.length()) {
            int colon = body.indexOf(':', i);
            if (colon < 0) {
                break;
            }
            int length = Integer.parseInt(body.substring(i, colon));
            packets.add(body.substring(colon + 1, colon + 1 + length));
            i = colon + 1 + length;
        }
        return packets;
    }

    // ---- socket.io ------------------------------------------------------------------------

    private void onSocketPacket(Session session, String packet) throws JSONException {
        char type = packet.charAt(0);
        if (type == '1') { // disconnect
            close(session);
            return;
        }
        if (type != '2') { // only events are served
            return;
        }
        int at = 1;
        while (at < packet.length() && Character.isDigit(packet.charAt(at))) {
            at++;
        }
        String ackId = at > 1 ? packet.substring(1, at) : null;
        JSONArray args = new JSONArray(packet.substring(at));
        String event = args.getString(0);
        JSONObject data = args.optJSONObject(1);
        JSONObject ack = onEvent(session.userId, event, data == null ? new JSONObject() : data);
        if (ackId != null) {
            session.outbox.add("43" + ackId + new JSONArray().put(ack));
        }
    }

    /** Sends an event to every open session of the user. */
    private void emit(String userId, String event, JSONObject data) {
        String packet = "42" + new JSONArray().put(event).put(data);
        synchronized (this) {
            for (Session s : sessions.values()) {
                if (!s.closed && s.userId.equals(userId)) {
                    s.outbox.add(packet);
                }
            }
        }
    }

    private JSONObject onEvent(String userId, String event, JSONObject data) throws JSONException {
        switch (event) {
            case "message":
            case "offer":
                return onMessage(userId, event, data);
            case "offer_response":
                return onOfferResponse(userId, data);
            case "read":
                return onRead(userId, data);
            case "sync":
                return onSync(userId, data);
            case "block":
            case "unblock":
                return onBlock(userId, event, data);
            case "bought":
                data.put("user", userId);
                server.put("chat_bought", new JSONObject(data.toString()));
                return ok();
            default:
                return fail("unknown event " + event);
        }
    }

    private JSONObject onMessage(String userId, String event, JSONObject data) throws JSONException {
        String buyer = data.optString("buyer", null);
        String seller = data.optString("seller", null);
        if (data.optString("_id", "").isEmpty() || data.optString("product", "").isEmpty()
                || buyer == null || seller == null || !userId.equals(data.optString("sender"))
                || !(userId.equals(buyer) || userId.equals(seller))) {
            return fail("invalid message");
        }
        String other = userId.equals(buyer) ? seller : buyer;
        if (isBlocked(userId, other)) {
            return fail("You can't reply to this chat");
        }
        JSONObject message = new JSONObject(data.toString());
        message.remove("request_id");
        message.put("status", "sent");
        if (!message.has("created_at")) {
            message.put("created_at", now());
        }
        if ("offer".equals(event)) {
            if (message.optInt("offer_price") <= 0) {
                return fail("invalid offer price");
            }
            if (message.isNull("offer_status")) {
                message.put("offer_status", "PENDING");
            }
            // offers are numbered by the server
            message.put("offer_id", server.all("chat_messages", m -> m.has("offer_id")).size() + 1);
        }
        server.put("chat_messages", message);
        emit(other, event, message);
        return ok().put("message", message);
    }

    private JSONObject onOfferResponse(String userId, JSONObject data) throws JSONException {
        JSONObject offer = server.find("chat_messages", data.optString("message_id"));
        String status = data.optString("status");
        if (offer == null || !"Offer".equals(offer.optString("type"))
                || !("ACCEPTED".equals(status) || "DECLINED".equals(status))
                || userId.equals(offer.optString("sender"))) {
            return fail("invalid offer response");
        }
        offer.put("offer_status", status);
        String other = userId.equals(offer.optString("buyer")) ? offer.optString("seller") : offer.optString("buyer");
        emit(other, "offer_response", new JSONObject(data.toString()).put("sender", userId));
        return ok();
    }

    private JSONObject onRead(String userId, JSONObject data) throws JSONException {
        String chatId = data.optString("chat_id");
        Set<String> others = new LinkedHashSet<>();
        for (JSONObject m : server.all("chat_messages", m -> chatId.equals(m.optString("chat_id")))) {
            if (!userId.equals(m.optString("sender"))) {
                m.put("status", "read");
                others.add(m.optString("sender"));
            }
        }
        for (String other : others) {
            emit(other, "read", new JSONObject().put("chat_id", chatId).put("user", userId));
        }
        return ok();
    }

    private JSONObject onSync(String userId, JSONObject data) throws JSONException {
        String since = data.optString("since", "");
        JSONArray messages = new JSONArray();
        for (JSONObject m : server.all("chat_messages", m -> userId.equals(m.optString("buyer"))
                || userId.equals(m.optString("seller")))) {
            if (m.optString("created_at").compareTo(since) >= 0) {
                messages.put(m);
            }
        }
        return ok().put("messages", messages);
    }

    private JSONObject onBlock(String userId, String event, JSONObject data) throws JSONException {
        String blocked = data.optString("blocked", null);
        if (blocked == null || !userId.equals(data.optString("blocker"))) {
            return fail("invalid block");
        }
        String id = userId + "_" + blocked;
        if ("block".equals(event)) {
            server.put("chat_blocks", new JSONObject().put("_id", id).put("blocker", userId).put("blocked", blocked));
        } else {
            server.remove("chat_blocks", id);
        }
        emit(blocked, event, new JSONObject().put("blocker", userId).put("blocked", blocked));
        return ok();
    }

    private boolean isBlocked(String a, String b) {
        return server.find("chat_blocks", a + "_" + b) != null || server.find("chat_blocks", b + "_" + a) != null;
    }

    /** Tells the user's chat partners that the user came online or went offline. */
    private void announce(String userId, String status) {
        Set<String> partners = new LinkedHashSet<>();
        for (JSONObject m : server.all("chat_messages", m -> userId.equals(m.optString("buyer"))
                || userId.equals(m.optString("seller")))) {
            partners.add(userId.equals(m.optString("buyer")) ? m.optString("seller") : m.optString("buyer"));
        }
        for (String partner : partners) {
            try {
                emit(partner, "status", new JSONObject().put("user", userId).put("status", status));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", true);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("success", false).put("message", message);
    }
}
