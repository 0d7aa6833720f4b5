/*
 * Part of the stand-in API server (see StandInServer): the routes of the app's start part.
 * The hosts config, device registration (platforms), sign-in (users), logout, profile params and
 * the badges grid. Collections used:
 * "settings" (server-side switches: "config" {fallback: [urls]}, "platform" {allow_guest,
 *            latest, minimum, app_update_content}),
 * "platforms" (registered devices: _id = the device-id header, gcm_id, referrer (RUM), refer_link,
 *            guest_token, created_on),
 * the shared "tokens" (_id = the token, user = user id; a guest token has a device instead),
 * the shared "users" (_id, username, name, email, display_picture, city, phone {number, is_verified},
 *            facebook_id / google_id, preferences, gender, wallet_balance),
 * "otps" (MoreRoutes: _id = phone, otp), "params" (_id = user id: that user's profile params),
 * "follows" {follower, following} and "posts" (status "sold") for the badges,
 * "sync_collections" (_id, posts: [post ids]: the collections a home-tabs "sync" entry names).
 */
package com.bradalia.standin.routes;

import com.bradalia.standin.StandInServer;
import com.bradalia.standin.StandInServer.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import static com.bradalia.standin.routes.Shapes.now;

public final class StartRoutes implements StandInServer.Routes {

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;

        // The hosts config that SplashActivity hands FetchUrlsService: this server is the main host.
        server.route("GET", "config_api.json", req -> {
            JSONObject config = setting("config");
            JSONArray fallback = config.optJSONArray("fallback");
            return new JSONObject().put("main", server.url()).put("fallback", fallback == null ? new JSONArray() : fallback);
        });

        // Device registration: the device (by its device-id header) gets a guest token, kept
        // across launches; a signed-in caller keeps its own token.
        server.route("POST", "platforms", req -> {
            String deviceId = req.headers.get("device-id");
            if (deviceId == null || deviceId.isEmpty()) {
                return Response.error(400, "device-id is required");
            }
            JSONObject device = server.find("platforms", deviceId);
            if (device == null) {
                device = server.put("platforms", new JSONObject().put("_id", deviceId).put("created_on", now()));
            }
            for (String key : new String[]{"gcm_id", "refer_link"}) {
                if (req.params.containsKey(key)) {
                    device.put(key, req.params.get(key));
                }
            }
            if (req.get("RUM") != null) {
                JSONArray rum = new JSONArray(req.get("RUM"));
                for (int i = 0; i < rum.length(); i++) {
                    device.put("referrer", rum.getJSONObject(i).optString("value"));
                }
            }
            String userId = req.userId();
            String token;
            if (userId != null) {
                device.put("user", userId);
                token = bearer(req);
            } else {
                token = device.optString("guest_token", null);
                if (token == null || server.find("tokens", token) == null) {
                    token = server.newId();
                    server.put("tokens", new JSONObject().put("_id", token).put("device", deviceId));
                    device.put("guest_token", token);
                }
            }
            JSONObject platform = setting("platform");
            JSONObject data = new JSONObject().put("device_id", deviceId).put("access_token", token)
                    .put("allow_guest", platform.optBoolean("allow_guest", false))
                    .put("created_on", device.getString("created_on"));
            JSONObject out = new JSONObject().put("success", true).put("data", data);
            if (platform.has("latest")) {
                out.put("meta_data", new JSONObject().put("android", new JSONObject()
                        .put("latest", platform.getInt("latest")).put("minimum", platform.optInt("minimum", 0))
                        .put("app_update_content", platform.optString("app_update_content", ""))));
            }
            return out;
        });

        // Sign-in: phone + code (the code MoreRoutes' POST otps stored), or a Facebook / Google
        // account. An unknown account becomes a new user with no username yet.
        server.route("POST", "users", req -> {
            String type = req.get("type");
            JSONObject user;
            if ("mobile".equals(type)) {
                String phone = req.get("phone");
                JSONObject code = phone == null ? null : server.find("otps", phone);
                if (code == null || !code.optString("otp").equals(req.get("otp"))) {
                    return Response.error(400, "Invalid OTP");
                }
                server.remove("otps", phone);
                user = first("users", u -> u.optJSONObject("phone") != null
                        && phone.equals(u.optJSONObject("phone").optString("number")));
                if (user == null) {
                    user = newUser(new JSONObject().put("phone", new JSONObject().put("number", phone).put("is_verified", true)));
                }
            } else if ("facebook".equals(type) || "google".equals(type)) {
                String id = req.get("id");
                String email = req.get("email");
                if (id == null || id.isEmpty() || req.get("token") == null || req.get("token").isEmpty()) {
                    return Response.error(400, "id and token are required");
                }
                String key = type + "_id";
                user = first("users", u -> id.equals(u.optString(key)));
                if (user == null && email != null && !email.isEmpty()) {
                    user = first("users", u -> email.equalsIgnoreCase(u.optString("email")));
                }
                if (user == null) {
                    user = newUser(new JSONObject().put("email", email == null ? "" : email)
                            .put("display_picture", req.get("display_picture") == null ? "" : req.get("display_picture")));
                }
                user.put(key, id);
                if (req.get("city") != null && user.optString("city").isEmpty()) {
                    user.put("city", req.get("city"));
                }
            } else {
                return Response.error(400, "Unknown login type");
            }
            boolean isNew = user.optBoolean("is_new_user", false);
            user.remove("is_new_user");
            String token = server.newId();
            server.put("tokens", new JSONObject().put("_id", token).put("user", user.getString("_id"))
                    .put("device", req.headers.get("device-id")));
            return login(user, token, isNew);
        });

        // Logout: the caller's token stops working.
        server.route("PUT", "logout", req -> {
            String token = bearer(req);
            if (token == null || server.find("tokens", token) == null) {
                return Response.error(401, "Not logged in");
            }
            server.remove("tokens", token);
            JSONObject device = server.find("platforms", req.get("device_id"));
            if (device != null) {
                device.remove("user");
            }
            return new JSONObject().put("success", true);
        });

        // The caller's profile params (stored per user; a guest has none).
        server.route("GET", "params", req -> {
            String userId = req.userId();
            String token = bearer(req);
            if (token != null && server.find("tokens", token) == null) {
                return Response.error(401, "Session expired");
            }
            JSONObject params = userId == null ? null : server.find("params", userId);
            JSONObject data = new JSONObject();
            if (params != null) {
                for (java.util.Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!"_id".equals(key)) {
                        data.put(key, params.get(key));
                    }
                }
            }
            return new JSONObject().put("success", true).put("data", data);
        });

        // A collection kept offline (SyncService, for a home-tabs "sync" entry): one entry per
        // listing of the stored collection that still exists, its content the listing.
        server.route("GET", "sync/{id}", req -> {
            JSONObject collection = server.find("sync_collections", req.get("id"));
            if (collection == null) {
                return Response.error(404, "No such collection");
            }
            JSONArray ids = collection.optJSONArray("posts");
            JSONArray data = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject post = server.find("posts", ids.getString(i));
                if (post != null) {
                    data.put(new JSONObject().put("_id", "sync_" + post.getString("_id"))
                            .put("content", new JSONArray().put(new JSONObject(post.toString()))));
                }
            }
            return new JSONObject().put("success", true).put("data", data);
        });

        // Every badge, marked selected when the user has earned it (a sale; 10 followers).
        server.route("GET", "profiles/{id}/badges", req -> {
            String id = req.get("id");
            if (server.find("users", id) == null) {
                return Response.error(404, "User not found");
            }
            boolean sold = !server.all("posts", p -> id.equals(authorId(p)) && "sold".equals(p.optString("status"))).isEmpty();
            int followers = server.all("follows", f -> id.equals(f.optString("following"))).size();
            return new JSONObject().put("success", true).put("data", new JSONArray()
                    .put(badge("Seller", sold ? "Made a first sale" : "Sell a product to earn this badge", sold))
                    .put(badge("Popular", "Has 10 followers", followers >= 10)));
        });
    }

    private JSONObject login(JSONObject user, String token, boolean isNew) throws JSONException {
        String username = user.optString("username", "");
        JSONObject data = new JSONObject().put("_id", user.getString("_id")).put("username", username)
                .put("email", user.optString("email", ""))
                .put("display_picture", user.optString("display_picture", ""))
                .put("noemail", user.optString("email", "").isEmpty())
                .put("access_token", token).put("is_new", isNew)
                .put("is_available", user.optBoolean("is_available", true))
                .put("gender", user.optString("gender", ""))
                .put("city", user.optString("city", ""))
                .put("wallet_balance", user.optInt("wallet_balance", 0))
                .put("signup_date", user.optString("created_on", ""))
                .put("user_onboarding_shown", user.has("preferences"))
                .put("user_referral", new JSONObject().put("show", isNew).put("is_applicable", isNew)
                        .put("message", isNew ? "Have a referral code? Apply it now" : ""));
        if (isNew) {
            data.put("show_about", true).put("show_social", true);
            if (username.isEmpty()) {
                data.put("suggested_usernames", suggestions(user));
            }
        }
        // Always present (LoginResponse requires it): empty for an account without a phone.
        JSONObject phone = user.optJSONObject("phone");
        data.put("phone", phone == null ? new JSONObject() : phone);
        return new JSONObject().put("success", true).put("data", data)
                .put("is_chatter", true).put("chat_mode", true).put("is_cart_available", true)
                .put("is_banned", new JSONObject().put("value", user.optBoolean("is_banned", false)));
    }

    /** Free usernames from the email's name part (or the phone's last digits). */
    private JSONArray suggestions(JSONObject user) {
        String email = user.optString("email", "");
        JSONObject phone = user.optJSONObject("phone");
        String base = !email.isEmpty() ? email.replaceAll("@.*", "").replaceAll("[^A-Za-z0-9_]", "").toLowerCase(Locale.US)
                : "user" + (phone == null ? "" : phone.optString("number").replaceAll(".*(\\d{4})$", "$1"));
        JSONArray out = new JSONArray();
        for (int i = 0; out.length() < 3 && i < 100; i++) {
            String candidate = i == 0 ? base : base + i;
            if (first("users", u -> candidate.equalsIgnoreCase(u.optString("username"))) == null) {
                out.put(candidate);
            }
        }
        return out;
    }

    private JSONObject newUser(JSONObject user) throws JSONException {
        user.put("username", "").put("name", "").put("created_on", now()).put("is_available", true);
        server.put("users", user);
        user.put("is_new_user", true);
        return user;
    }

    private JSONObject badge(String title, String description, boolean selected) throws JSONException {
        return new JSONObject().put("title", title).put("description", description).put("selected", selected)
                .put("image", new JSONObject().put("low", "").put("high", ""))
                .put("cta", new JSONObject().put("link", server.url() + "badges/" + title.toLowerCase(Locale.US))
                        .put("label_prefix", "Know more about"));
    }

    private JSONObject setting(String name) {
        JSONObject s = server.find("settings", name);
        return s == null ? new JSONObject() : s;
    }

    private JSONObject first(String collection, java.util.function.Predicate<JSONObject> filter) {
        java.util.List<JSONObject> all = server.all(collection, filter);
        return all.isEmpty() ? null : all.get(0);
    }

    private static String authorId(JSONObject post) {
        Object author = post.opt("author");
        return author instanceof JSONObject ? ((JSONObject) author).optString("_id") : String.valueOf(author);
    }

    private static String bearer(StandInServer.Request req) {
        String auth = req.headers.get("authorization");
        return auth == null || !auth.startsWith("Bearer ") ? null : auth.substring("Bearer ".length()).trim();
    }

}
