/* Part of the stand-in API server (see StandInServer): the routes of the app's profile part. */
package com.bradalia.standin.routes;

import com.bradalia.standin.StandInServer;
import com.bradalia.standin.StandInServer.Request;
import com.bradalia.standin.StandInServer.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.bradalia.standin.routes.Shapes.error;

/**
 * Profiles, follows, stores (catalogs), product lists, the closet manager, thank-you notes and
 * referrals. Collections used:
 * "users" (shared: _id, username, name, display_picture, about_me, email, city, phone, is_available,
 * preferences, referral_code, used_code, catalog, pickup_method, pincode),
 * "follows" (follower, following), "catalogs" (stores: user, type, title, bio, is_available, questions,
 * gst, gst_account_type), "feedbacks" (thank-you notes: from, to, post, text, created_on),
 * "likes" (user, post), and the shared "posts" (a listing's author is its user id, or an object with
 * that _id; status "sold"/"approved"/...).
 */
public final class ProfileRoutes implements StandInServer.Routes {

    private static final String CREATED = "2026-01-01T10:00:00.000Z";

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;

        // ---- one's own profile --------------------------------------------------------------
        server.route("GET", "profiles/myprofile", req -> {
            JSONObject user = me(req);
            return user == null ? unauthorized() : myProfile(user);
        });
        server.route("PUT", "profiles/myprofile", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return unauthorized();
            }
            for (String key : new String[]{"is_available", "is_chat_user_enabled", "app_rating"}) {
                if (req.params.containsKey(key)) {
                    user.put(key, "is_chat_user_enabled".equals(key) || "is_available".equals(key)
                            ? Boolean.parseBoolean(req.params.get(key)) : (Object) req.params.get(key));
                }
            }
            return myProfile(user);
        });
        server.route("GET", "profiles/myprofile/username", req -> {
            String username = req.get("username");
            JSONObject user = me(req);
            JSONObject taken = byUsername(username);
            boolean free = taken == null || (user != null && taken == user);
            JSONObject out = new JSONObject().put("success", free);
            if (!free) {
                JSONArray suggestions = new JSONArray();
                for (int i = 1; suggestions.length() < 3; i++) {
                    if (byUsername(username + i) == null) {
                        suggestions.put(username + i);
                    }
                }
                out.put("message", "Username already taken").put("data", suggestions);
            }
            return out;
        });
        server.route("GET", "profiles/myprofile/email", req -> {
            String email = req.get("email");
            JSONObject user = me(req);
            for (JSONObject u : server.all("users", u -> email != null && email.equalsIgnoreCase(u.optString("email")))) {
                if (u != user) {
                    return new JSONObject().put("success", false).put("message", "Email already in use");
                }
            }
            return new JSONObject().put("success", true);
        });
        server.route("GET", "profiles/myprofile/referral", req -> {
            JSONObject user = me(req);
            return user == null ? unauthorized() : new JSONObject().put("success", true).put("data", referral(user));
        });
        server.route("PUT", "profiles/myprofile/referral", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return unauthorized();
            }
            String code = req.get("referral_code");
            String phone = req.get("phone_number");
            if (code == null || code.trim().isEmpty()) {
                return fail(400, "Please enter a referral code");
            }
            if (!user.optString("used_code").isEmpty()) {
                return fail(400, "You have already used a referral code");
            }
            JSONObject phoneObject = user.optJSONObject("phone");
            // the number given must be the user's verified one
            boolean verified = phoneObject != null && phoneObject.optBoolean("is_verified")
                    && phone != null && phone.replaceAll("\\D", "").endsWith(phoneObject.optString("number").replaceAll("\\D", ""))
                    && !phoneObject.optString("number").isEmpty();
            if (!verified) {
                // the app sends the user to verify the phone number first
                return error(400, 800, "Please verify your mobile number");
            }
            JSONObject referrer = null;
            for (JSONObject u : server.all("users", null)) {
                if (code.trim().equalsIgnoreCase(referralCode(u)) && u != user) {
                    referrer = u;
                }
            }
            if (referrer == null) {
                return fail(400, "Invalid referral code");
            }
            user.put("used_code", referralCode(referrer));
            return new JSONObject().put("success", true).put("data", referral(user)
                    .put("message", "Referral code of @" + referrer.optString("username") + " applied"));
        });

        // ---- any profile --------------------------------------------------------------------
        server.route("GET", "profiles/{id}", req -> {
            JSONObject user = user(req.get("id"));
            return user == null ? fail(404, "User not found") : profile(user, req);
        });
        server.route("PUT", "profiles/{id}", req -> {
            JSONObject user = me(req);
            if (user == null || !user.getString("_id").equals(req.get("id"))) {
                return fail(403, "Not allowed");
            }
            String username = req.get("username");
            if (username != null) {
                JSONObject taken = byUsername(username);
                if (taken != null && taken != user) {
                    return fail(400, "Username already taken");
                }
                user.put("username", username);
            }
            for (String key : new String[]{"city", "email", "about_me", "pickup_method", "pincode"}) {
                if (req.params.containsKey(key)) {
                    user.put(key, req.params.get(key));
                }
            }
            if (req.params.containsKey("phone")) {
                JSONObject phone = new JSONObject(req.params.get("phone"));
                JSONObject old = user.optJSONObject("phone");
                phone.put("is_verified", old != null && old.optString("number").equals(phone.optString("number"))
                        && old.optBoolean("is_verified"));
                user.put("phone", phone);
            }
            if (req.params.containsKey("preferences")) {
                user.put("preferences", new JSONArray(req.params.get("preferences")));
            }
            if (req.params.containsKey("name.first") || req.params.containsKey("name.last")) {
                JSONObject name = name(user);
                if (req.params.containsKey("name.first")) {
                    name.put("first", req.params.get("name.first"));
                }
                if (req.params.containsKey("name.last")) {
                    name.put("last", req.params.get("name.last"));
                }
                user.put("name", name);
            }
            if (req.params.containsKey("is_available")) {
                user.put("is_available", Boolean.parseBoolean(req.params.get("is_available")));
            }
            return myProfile(user);
        });
        // A new profile picture (the app's upload worker PUTs it as multipart).
        server.route("PUT", "profiles/{id}/images", req -> {
            JSONObject user = me(req);
            if (user == null || !user.getString("_id").equals(req.get("id"))) {
                return fail(403, "Not allowed");
            }
            if (req.params.values().stream().noneMatch(v -> v.startsWith("file:") && !"file:0".equals(v))) {
                return fail(400, "Please choose a picture");
            }
            String id = server.newId();
            String picture = server.url() + "images/profiles/" + id + ".jpg";
            // kept with the other uploaded pictures (SellRoutes), which serves it at its url
            server.put("images", new JSONObject().put("_id", id).put("user", user.getString("_id")).put("kind", "profiles")
                    .put("data", java.util.Base64.getEncoder().encodeToString(req.files.values().iterator().next())).put("url", picture));
            user.put("display_picture", picture);
            return new JSONObject().put("success", true)
                    .put("data", new JSONObject().put("_id", user.getString("_id")).put("display_picture", picture)
                            .put("image", picture));
        });
        server.route("GET", "profiles/{id}/details", req -> {
            JSONObject user = user(req.get("id"));
            return user == null ? fail(404, "User not found") : details(user);
        });
        server.route("GET", "profiles/{id}/feedbacks/{kind}", req -> {
            JSONObject user = user(req.get("id"));
            if (user == null) {
                return fail(404, "User not found");
            }
            String id = user.getString("_id");
            boolean received = "received".equals(req.get("kind"));
            List<JSONObject> notes = server.all("feedbacks", f -> id.equals(f.optString(received ? "to" : "from")));
            Collections.reverse(notes);
            JSONArray data = new JSONArray();
            for (JSONObject note : page(notes, req)) {
                data.put(note(note, received));
            }
            return feed(data, notes.size(), req);
        });
        server.route("GET", "profiles/{id}/closet", req -> {
            JSONObject user = user(req.get("id"));
            if (user == null) {
                return fail(404, "User not found");
            }
            List<JSONObject> posts = postsOf(user.getString("_id"), "all");
            JSONArray content = new JSONArray();
            for (JSONObject p : page(posts, req)) {
                content.put(post(p, req));
            }
            JSONArray data = new JSONArray();
            if (content.length() > 0) {
                data.put(new JSONObject().put("_id", user.getString("_id") + "_closet").put("view_type", 13)
                        .put("content", content));
            }
            return feed(data, posts.size(), req).put("meta_data", new JSONObject().put("is_searchable", false)
                    .put("is_sortable", false).put("is_filterable", false));
        });
        server.route("GET", "profiles/{id}/posts", req -> {
            JSONObject user = user(req.get("id"));
            if (user == null) {
                return fail(404, "User not found");
            }
            List<JSONObject> posts = "true".equals(req.get("all")) && statuses(req).isEmpty()
                    ? postsOf(user.getString("_id"), "all") : postsOf(user.getString("_id"), statuses(req));
            return postFeed(posts, req);
        });
        server.route("GET", "profiles/{id}/likes", req -> {
            JSONObject user = user(req.get("id"));
            if (user == null) {
                return fail(404, "User not found");
            }
            String id = user.getString("_id");
            List<JSONObject> posts = new ArrayList<>();
            for (JSONObject like : server.all("likes", l -> id.equals(l.optString("user")))) {
                JSONObject p = server.find("posts", like.optString("post"));
                if (p != null) {
                    posts.add(0, p);
                }
            }
            return postFeed(posts, req);
        });
        server.route("GET", "profiles/{id}/catalogs", req -> {
            JSONObject user = user(req.get("id"));
            if (user == null) {
                return fail(404, "User not found");
            }
            String catalog = req.get("catalog_id");
            List<JSONObject> posts = new ArrayList<>();
            for (JSONObject p : postsOf(user.getString("_id"), statuses(req))) {
                if (catalog == null || catalog.equals(p.optString("catalog", catalog))) {
                    posts.add(p);
                }
            }
            return postFeed(posts, req);
        });

        // ---- follows ------------------------------------------------------------------------
        server.route("POST", "follows", req -> {
            String me = req.userId();
            if (me == null) {
                return unauthorized();
            }
            List<String> ids = new ArrayList<>();
            if (req.get("user_ids") != null) {
                JSONArray array = new JSONArray(req.get("user_ids"));
                for (int i = 0; i < array.length(); i++) {
                    ids.add(array.getString(i));
                }
            } else if (req.get("user_id") != null) {
                ids.add(req.get("user_id"));
            }
            for (String id : ids) {
                if (server.find("users", id) == null) {
                    return fail(404, "User not found");
                }
                if (!id.equals(me) && follow(me, id) == null) {
                    server.put("follows", new JSONObject().put("follower", me).put("following", id).put("created_on", CREATED));
                }
            }
            return new JSONObject().put("success", true);
        });
        server.route("PUT", "follows", req -> {
            String me = req.userId();
            if (me == null) {
                return unauthorized();
            }
            JSONObject follow = follow(me, req.get("user_id"));
            if (follow != null) {
                server.remove("follows", follow.getString("_id"));
            }
            return new JSONObject().put("success", true);
        });

        // The cities the edit form suggests: those of the stored profiles.
        server.route("GET", "cities", req -> {
            JSONArray data = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (JSONObject u : server.all("users", u -> !u.optString("city").isEmpty())) {
                if (!seen.contains(u.getString("city"))) {
                    seen.add(u.getString("city"));
                    data.put(new JSONObject().put("name", u.getString("city")));
                }
            }
            return new JSONObject().put("success", true).put("data", data);
        });
        server.route("PUT", "user-consequences", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return unauthorized();
            }
            if (req.get("closet_discount") != null) {
                user.put("closet_discount", Integer.parseInt(req.get("closet_discount")));
            }
            return new JSONObject().put("success", true);
        });

        // ---- stores -------------------------------------------------------------------------
        server.route("POST", "catalogs", req -> {
            JSONObject user = me(req);
            if (user == null) {
                return unauthorized();
            }
            JSONObject store = storeOf(user.getString("_id"));
            if (store == null) {
                store = server.put("catalogs", new JSONObject().put("user", user.getString("_id"))
                        .put("type", req.get("type") == null ? "shop" : req.get("type")).put("title", "")
                        .put("bio", "").put("is_available", true).put("created_on", CREATED));
            }
            return new JSONObject().put("success", true).put("data", store(store));
        });
        server.route("GET", "catalogs/{id}", req -> {
            JSONObject store = server.find("catalogs", req.get("id"));
            return store == null ? fail(404, "Store not found")
                    : new JSONObject().put("success", true).put("data", store(store));
        });
        server.route("PUT", "catalogs/{id}", req -> {
            JSONObject store = server.find("catalogs", req.get("id"));
            if (store == null) {
                return fail(404, "Store not found");
            }
            if (!store.getString("user").equals(req.userId())) {
                return fail(403, "Not allowed");
            }
            String title = req.get("title");
            if (title != null && !title.equals("null")) {
                if (titleTaken(title, store)) {
                    return fail(400, "Store name already taken");
                }
                store.put("title", title);
            }
            for (String key : new String[]{"bio", "gst", "gst_account_type", "type"}) {
                if (req.params.containsKey(key) && req.params.get(key) != null && !"null".equals(req.params.get(key))) {
                    store.put(key, req.params.get(key));
                }
            }
            if (req.params.containsKey("is_available")) {
                store.put("is_available", Boolean.parseBoolean(req.params.get("is_available")));
            }
            if (req.params.containsKey("questions")) {
                store.put("answers", new JSONArray(req.params.get("questions")));
            }
            return new JSONObject().put("success", true).put("data", store(store));
        });
        server.route("GET", "catalogs/{id}/validate", req -> {
            String title = req.get("title");
            if (title != null && title.length() > 1 && title.startsWith("\"") && title.endsWith("\"")) {
                title = title.substring(1, title.length() - 1);
            }
            if (title == null || title.trim().isEmpty()) {
                return fail(400, "Please enter a store name");
            }
            if (titleTaken(title, server.find("catalogs", req.get("id")))) {
                return fail(400, "Store name already taken");
            }
            return new JSONObject().put("success", true);
        });

        // ---- the closet manager -------------------------------------------------------------
        server.route("GET", "closet/{tab}", req -> {
            String me = req.userId();
            if (me == null) {
                return unauthorized();
            }
            return closetFeed(me, req.get("tab"), req);
        });
        // Bulk changes from the closet: data=[{"_id":..., key: value[, "reason": ...]}], e.g. status
        // "delete", is_available true/false, move_to a catalog.
        server.route("PUT", "bulk/posts", req -> {
            String me = req.userId();
            if (me == null) {
                return unauthorized();
            }
            JSONArray data = new JSONArray(req.get("data"));
            int done = 0;
            for (int i = 0; i < data.length(); i++) {
                JSONObject change = data.getJSONObject(i);
                JSONObject p = server.find("posts", change.optString("_id"));
                if (p == null || !me.equals(authorId(p))) {
                    continue;
                }
                for (java.util.Iterator<String> keys = change.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Object value = change.get(key);
                    if ("_id".equals(key)) {
                        continue;
                    }
                    if ("status".equals(key) && "delete".equals(value)) {
                        server.remove("posts", p.getString("_id"));
                    } else if ("reason".equals(key)) {
                        p.put("unavailable_reason", value);
                    } else if ("move_to".equals(key)) {
                        p.put("catalog", value);
                    } else {
                        p.put(key, value);
                    }
                }
                done++;
            }
            if (done == 0) {
                return new JSONObject().put("success", false)
                        .put("message", new JSONObject().put("message", "No products changed"));
            }
            return new JSONObject().put("success", true)
                    .put("message", new JSONObject().put("message", done + (done == 1 ? " product" : " products") + " updated"));
        });
        server.route("GET", "getreasons", req -> !"unavailable_post".equals(req.get("reason"))
                ? CheckoutRoutes.orderReasons(server, req) // reason=cancel|return: an order's reasons
                : new JSONObject().put("success", true)
                .put("data", new JSONObject().put("unavailable_post_reasons", new JSONArray()
                        .put("Sold elsewhere").put("Out of stock").put("Damaged").put("Other"))));
        server.route("POST", "onelink", req -> {
            String me = req.userId();
            if (me == null) {
                return unauthorized();
            }
            JSONObject link = server.put("onelinks", new JSONObject().put("user", me).put("type", req.get("type"))
                    .put("posts", req.get("data") == null ? new JSONArray() : new JSONArray(req.get("data"))));
            String url = server.url() + "l/" + link.getString("_id");
            link.put("link", url);
            return new JSONObject().put("success", true).put("data", url);
        });
        server.route("POST", "posts/multirelist", req -> {
            String me = req.userId();
            if (me == null) {
                return unauthorized();
            }
            JSONArray ids = req.json != null && req.json.optJSONArray("post_ids") != null
                    ? req.json.getJSONArray("post_ids") : new JSONArray(req.get("post_ids"));
            int done = 0;
            for (int i = 0; i < ids.length(); i++) {
                JSONObject p = server.find("posts", ids.getString(i));
                if (p != null && me.equals(authorId(p))) {
                    p.put("status", "approved").put("is_available", true).put("relisted", true);
                    done++;
                }
            }
            if (done == 0) {
                return fail(404, "No such products in your closet");
            }
            return new JSONObject().put("success", true).put("message", done + " products relisted");
        });
    }

    // ---- users ------------------------------------------------------------------------------

    /** An error as the app reads it: {"success":false,"message":{"code","display","message"}}. */
    private static Response fail(int status, String message) throws JSONException {
        return error(status, 0, message);
    }

    private static Response unauthorized() throws JSONException {
        return fail(401, "Please log in");
    }

    private JSONObject me(Request req) {
        return server.find("users", req.userId());
    }

    /** A user by id, else by username. */
    private JSONObject user(String idOrUsername) {
        JSONObject user = server.find("users", idOrUsername);
        return user != null ? user : byUsername(idOrUsername);
    }

    private JSONObject byUsername(String username) {
        for (JSONObject u : server.all("users", null)) {
            if (username != null && username.equalsIgnoreCase(u.optString("username"))) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject name(JSONObject user) throws JSONException {
        JSONObject name = user.optJSONObject("name");
        if (name != null) {
            return name;
        }
        return new JSONObject().put("first", user.optString("name", user.optString("username"))).put("last", "");
    }

    private static String displayName(JSONObject user) throws JSONException {
        JSONObject name = name(user);
        return (name.optString("first") + " " + name.optString("last")).trim();
    }

    private static String picture(JSONObject user) {
        return user.optString("display_picture", "");
    }

    private static String referralCode(JSONObject user) {
        return user.optString("referral_code", user.optString("username").toUpperCase() + "10");
    }

    private static JSONObject referral(JSONObject user) throws JSONException {
        String code = referralCode(user);
        return new JSONObject().put("referral_code", code).put("used_code", user.optString("used_code"))
                .put("share_message", "Use my code " + code + " to get credits on your first order")
                .put("user_message", "Invite friends with your code " + code)
                .put("graphic", "");
    }

    private JSONObject follow(String follower, String followee) {
        for (JSONObject f : server.all("follows", null)) {
            if (follower.equals(f.optString("follower")) && followee != null && followee.equals(f.optString("following"))) {
                return f;
            }
        }
        return null;
    }

    private int followers(String id) {
        return server.all("follows", f -> id.equals(f.optString("following"))).size();
    }

    private int following(String id) {
        return server.all("follows", f -> id.equals(f.optString("follower"))).size();
    }

    private JSONObject storeOf(String userId) {
        for (JSONObject c : server.all("catalogs", null)) {
            if (userId.equals(c.optString("user")) && "shop".equals(c.optString("type"))) {
                return c;
            }
        }
        return null;
    }

    private boolean titleTaken(String title, JSONObject own) {
        for (JSONObject c : server.all("catalogs", null)) {
            if (c != own && title.trim().equalsIgnoreCase(c.optString("title").trim())) {
                return true;
            }
        }
        return false;
    }

    private JSONObject store(JSONObject store) throws JSONException {
        JSONArray questions = new JSONArray();
        questions.put(new JSONObject().put("_id", "q_returns").put("display", "Do you accept returns?")
                .put("description", "Buyers can return a product within 7 days").put("type", "single")
                .put("index_field", "returns").put("defaultChoice", answer(store, "returns", 1))
                .put("choices", new JSONArray()
                        .put(new JSONObject().put("display", "Yes").put("value", "yes"))
                        .put(new JSONObject().put("display", "No").put("value", "no"))));
        return new JSONObject().put("_id", store.getString("_id")).put("title", store.optString("title"))
                .put("bio", store.optString("bio")).put("is_available", store.optBoolean("is_available", true))
                .put("cover", store.optString("cover")).put("questions", questions)
                .put("gst", store.optString("gst")).put("pan", store.optString("pan"))
                .put("gst_account_type", store.optString("gst_account_type")).put("type", store.optString("type"));
    }

    private static int answer(JSONObject store, String field, int fallback) {
        JSONArray answers = store.optJSONArray("answers");
        for (int i = 0; answers != null && i < answers.length(); i++) {
            JSONObject a = answers.optJSONObject(i);
            if (a != null && a.has(field)) {
                return "yes".equals(a.optString(field)) ? 0 : 1;
            }
        }
        return fallback;
    }

    // ---- posts ------------------------------------------------------------------------------

    static String authorId(JSONObject post) {
        Object author = post.opt("author");
        if (author instanceof JSONObject) {
            return ((JSONObject) author).optString("_id", null);
        }
        if (author instanceof String) {
            return (String) author;
        }
        return post.optString("user", null);
    }

    private static boolean sold(JSONObject post) {
        return "sold".equals(post.optString("status"));
    }

    /** The user's posts, newest first: "all" gives every one, else those with one of the statuses. */
    private List<JSONObject> postsOf(String userId, Object statuses) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : server.all("posts", p -> userId.equals(authorId(p)))) {
            String status = p.optString("status", "approved");
            if ("all".equals(statuses) || (statuses instanceof List && (((List<?>) statuses).isEmpty()
                    || ((List<?>) statuses).contains(status)))) {
                out.add(0, p);
            }
        }
        return out;
    }

    private static List<String> statuses(Request req) throws JSONException {
        List<String> out = new ArrayList<>();
        String status = req.get("status");
        if (status != null && status.startsWith("[")) {
            JSONArray array = new JSONArray(status);
            for (int i = 0; i < array.length(); i++) {
                out.add(array.getString(i));
            }
        } else if (status != null && !status.isEmpty()) {
            out.add(status);
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, Request req) {
        int skip = parse(req.get("skip"), 0);
        int limit = parse(req.get("limit"), 24);
        return all.subList(Math.min(skip, all.size()), Math.min(all.size(), skip + Math.max(limit, 0)));
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JSONObject feed(JSONArray data, int count, Request req) throws JSONException {
        return new JSONObject().put("success", true).put("data", data).put("pagination", new JSONObject()
                .put("count", count).put("skip", parse(req.get("skip"), 0)).put("limit", parse(req.get("limit"), 24)));
    }

    private JSONObject postFeed(List<JSONObject> posts, Request req) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject p : page(posts, req)) {
            data.put(post(p, req));
        }
        return feed(data, posts.size(), req);
    }

    /** A stored post in the shape the app's post parser reads, with what a stored post may lack. */
    private JSONObject post(JSONObject stored, Request req) throws JSONException {
        JSONObject p = new JSONObject(stored.toString());
        String authorId = authorId(stored);
        JSONObject author = server.find("users", authorId);
        JSONObject authorJson = new JSONObject().put("_id", authorId)
                .put("username", author == null ? "" : author.optString("username"))
                .put("display_picture", author == null ? "" : picture(author))
                .put("closet_discount", author == null ? 0 : author.optInt("closet_discount", 0));
        p.put("author", authorJson);
        if (!p.has("images")) {
            p.put("images", new JSONArray());
        }
        for (String key : new String[]{"size", "color", "brand"}) {
            if (!(p.opt(key) instanceof JSONObject)) {
                p.put(key, new JSONObject().put("name", p.optString(key, "")).put("is_approved", true));
            }
        }
        p.put("title", p.optString("title", ""));
        p.put("selling_price", p.optInt("selling_price", 0));
        p.put("created_on", p.optString("created_on", CREATED));
        p.put("status", p.optString("status", "approved"));
        p.put("is_available", p.optBoolean("is_available", true));
        String me = req.userId();
        boolean liked = me != null && !server.all("likes", l -> me.equals(l.optString("user"))
                && stored.optString("_id").equals(l.optString("post"))).isEmpty();
        p.put("is_liked", p.optBoolean("is_liked", false) || liked);
        return p;
    }

    // ---- profile shapes ---------------------------------------------------------------------

    private JSONObject myProfile(JSONObject user) throws JSONException {
        String id = user.getString("_id");
        List<JSONObject> posts = postsOf(id, "all");
        int sold = 0;
        for (JSONObject p : posts) {
            if (sold(p)) {
                sold++;
            }
        }
        JSONObject phone = user.optJSONObject("phone");
        if (phone == null) {
            phone = new JSONObject().put("number", "").put("is_verified", false);
        }
        JSONObject data = new JSONObject().put("_id", id).put("created_on", user.optString("created_on", CREATED))
                .put("username", user.optString("username")).put("about_me", user.optString("about_me", ""))
                .put("display_picture", picture(user)).put("sold_posts", sold).put("uploaded_posts", posts.size() - sold)
                .put("followers", followers(id)).put("following", following(id))
                .put("wallet_balance", user.optInt("wallet_balance", 0))
                .put("share_content", new JSONObject().put("my_share_message", "Check out my closet")
                        .put("share_message", "Check out this closet"))
                .put("phone", phone).put("email", user.optString("email", "")).put("city", user.optString("city", ""))
                .put("closet_discount", user.optInt("closet_discount", 0))
                .put("preferences", user.optJSONArray("preferences") == null ? new JSONArray() : user.getJSONArray("preferences"))
                .put("active_orders", user.optInt("active_orders", 0)).put("cart_items", user.optInt("cart_items", 0))
                .put("is_available", user.optBoolean("is_available", true))
                .put("chat_mode", user.optBoolean("is_chat_user_enabled", true))
                .put("referral_details", referral(user))
                .put("user_referral", new JSONObject().put("show", user.optString("used_code").isEmpty())
                        .put("is_applicable", true).put("message", ""))
                .put("name", name(user));
        JSONObject out = new JSONObject().put("success", true).put("data", data);
        JSONArray tabs = new JSONArray();
        // the closet first: MyProfileItem reads the user's badges from the first tab
        tabs.put(new JSONObject().put("_id", id).put("type", "closet").put("badges", badges(user)));
        JSONObject store = storeOf(id);
        if (store != null) {
            tabs.put(new JSONObject().put("_id", store.getString("_id")).put("type", "my_products")
                    .put("display", new JSONObject().put("details", new JSONObject()
                            .put("uploaded", String.valueOf(postsOf(id, "all").size())))));
        }
        return out.put("meta_data", new JSONObject().put("tabs", tabs));
    }

    private JSONObject profile(JSONObject user, Request req) throws JSONException {
        String id = user.getString("_id");
        List<JSONObject> posts = postsOf(id, "all");
        int sold = 0;
        for (JSONObject p : posts) {
            if (sold(p)) {
                sold++;
            }
        }
        String me = req.userId();
        int followers = followers(id);
        JSONObject data = new JSONObject().put("_id", id).put("created_on", user.optString("created_on", CREATED))
                .put("number", "").put("username", user.optString("username"))
                .put("about_me", user.optString("about_me", "")).put("display_picture", picture(user))
                .put("sold_posts", sold).put("uploaded_posts", posts.size() - sold).put("followers", followers)
                .put("is_following", me != null && follow(me, id) != null)
                .put("closet_discount", user.optInt("closet_discount", 0))
                .put("share_content", new JSONObject().put("my_share_message", "Check out my closet")
                        .put("share_message", "Check out the closet of @" + user.optString("username"))
                        .put("share_url", server.url() + "u/" + user.optString("username")));
        JSONArray tabs = new JSONArray();
        JSONObject details = new JSONObject().put("followers", String.valueOf(followers))
                .put("uploaded", String.valueOf(posts.size() - sold)).put("sold", String.valueOf(sold));
        JSONObject store = storeOf(id);
        String catalog = req.get("catalog_id");
        tabs.put(new JSONObject().put("_id", id).put("title", "Closet").put("view_type", 0)
                .put("redirect_url", "profiles/" + id + "/closet")
                .put("is_selected", store == null || catalog == null || !catalog.equals(store.getString("_id")))
                .put("display", new JSONObject().put("title", displayName(user)).put("subtitle", user.optString("about_me", ""))
                        .put("image", picture(user)).put("details", details))
                .put("badges", badges(user)));
        if (store != null && !store.optString("title").isEmpty()) {
            tabs.put(new JSONObject().put("_id", store.getString("_id")).put("title", "Store").put("view_type", 0)
                    .put("redirect_url", "profiles/" + id + "/closet")
                    .put("is_selected", catalog != null && catalog.equals(store.getString("_id")))
                    .put("display", new JSONObject().put("title", store.optString("title"))
                            .put("subtitle", store.optString("bio")).put("image", store.optString("cover", picture(user)))
                            .put("details", details)
                            .put("author", new JSONObject().put("name", displayName(user))
                                    .put("username", user.optString("username")).put("image", picture(user)))));
        }
        return new JSONObject().put("success", true).put("data", data).put("meta_data", new JSONObject()
                .put("tabs", tabs).put("feedback_urls", new JSONObject()
                        .put("received", "profiles/" + id + "/feedbacks/received")
                        .put("sent", "profiles/" + id + "/feedbacks/sent")));
    }

    /** Badges earned from what is stored: a first sale, and followers. */
    private JSONArray badges(JSONObject user) throws JSONException {
        String id = user.getString("_id");
        JSONArray badges = new JSONArray();
        int sold = 0;
        for (JSONObject p : postsOf(id, "all")) {
            if (sold(p)) {
                sold++;
            }
        }
        badges.put(badge("Seller", sold > 0 ? "Made a first sale" : "Sell a product to earn this badge", sold > 0));
        badges.put(badge("Popular", "Has 10 followers", followers(id) >= 10));
        return badges;
    }

    private JSONObject badge(String title, String description, boolean selected) throws JSONException {
        return new JSONObject().put("title", title).put("description", description).put("selected", selected)
                .put("image", new JSONObject().put("low", "")
                        .put("high", ""))
                .put("cta", new JSONObject().put("link", server.url() + "badges/" + title.toLowerCase())
                        .put("label", "Know more").put("label_prefix", "Know more about"));
    }

    private JSONObject details(JSONObject user) throws JSONException {
        String id = user.getString("_id");
        List<JSONObject> posts = postsOf(id, "all");
        int sold = 0;
        for (JSONObject p : posts) {
            if (sold(p)) {
                sold++;
            }
        }
        JSONArray sections = new JSONArray();
        JSONArray about = new JSONArray()
                .put(item("Name", displayName(user)))
                .put(item("City", user.optString("city", "")))
                .put(item("About", user.optString("about_me", "")));
        sections.put(new JSONObject().put("header", "About").put("data", about));
        sections.put(new JSONObject().put("header", "Statistics").put("data", new JSONArray()
                .put(item("Products", String.valueOf(posts.size() - sold)))
                .put(item("Followers", String.valueOf(followers(id))))
                .put(item("Following", String.valueOf(following(id))))));
        sections.put(new JSONObject().put("header", "Badges").put("data", badges(user)));
        int received = server.all("feedbacks", f -> id.equals(f.optString("to"))).size();
        sections.put(new JSONObject().put("header", "Sales").put("data", new JSONArray()
                .put(new JSONObject().put("key", "Metrics").put("data", new JSONArray()
                        .put(item("Sold", String.valueOf(sold)))
                        .put(item("Thank-you notes", String.valueOf(received)))))
                .put(new JSONObject().put("key", "Thank Notes").put("data", new JSONArray()
                        .put(new JSONObject().put("key", "received").put("value", "profiles/" + id + "/feedbacks/received"))
                        .put(new JSONObject().put("key", "sent").put("value", "profiles/" + id + "/feedbacks/sent"))))));
        return new JSONObject().put("success", true).put("data", sections);
    }

    private static JSONObject item(String key, String value) throws JSONException {
        return new JSONObject().put("key", key).put("value", value).put("key_color", "#757575")
                .put("value_color", "#212121").put("image_icon", "").put("flag", 2);
    }

    private JSONObject note(JSONObject note, boolean received) throws JSONException {
        JSONObject reviewer = server.find("users", note.optString(received ? "from" : "to"));
        JSONObject post = server.find("posts", note.optString("post"));
        String image = "";
        if (post != null && post.optJSONArray("images") != null && post.getJSONArray("images").length() > 0) {
            Object first = post.getJSONArray("images").get(0);
            image = first instanceof JSONObject ? ((JSONObject) first).optString("large_xxhdpi",
                    ((JSONObject) first).optString("url")) : String.valueOf(first);
        }
        return new JSONObject().put("_id", note.getString("_id")).put("created_on", note.optString("created_on", CREATED))
                .put("answer", new JSONObject().put("display", note.optString("text")))
                .put("entity", new JSONObject().put("image", image)
                        .put("link", "bradalia://post/" + note.optString("post")))
                .put("reviewer", new JSONObject().put("display_picture", reviewer == null ? "" : picture(reviewer))
                        .put("username", reviewer == null ? "" : reviewer.optString("username"))
                        .put("link", "bradalia://user_id/" + (reviewer == null ? "" : reviewer.optString("_id"))));
    }

    // ---- the closet manager's tabs ----------------------------------------------------------

    private JSONObject closetFeed(String me, String tab, Request req) throws JSONException {
        List<JSONObject> posts = new ArrayList<>();
        String search = req.get("search");
        for (JSONObject p : postsOf(me, "all")) {
            boolean match;
            switch (tab) {
                case "sold":
                    match = sold(p);
                    break;
                case "unavailable":
                    match = !sold(p) && !p.optBoolean("is_available", true);
                    break;
                default:
                    match = !sold(p) && p.optBoolean("is_available", true);
            }
            if (match && search != null && !search.isEmpty()) {
                String s = search.replace("\"", "").toLowerCase();
                match = p.optString("title").toLowerCase().contains(s);
            }
            if (match) {
                posts.add(p);
            }
        }
        // one row per product (a single-post item), as the closet selects and acts on rows
        JSONArray data = new JSONArray();
        for (JSONObject p : page(posts, req)) {
            data.put(new JSONObject().put("_id", "closet_" + p.getString("_id")).put("view_type", 14)
                    .put("content", new JSONArray().put(post(p, req))));
        }
        boolean active = "active".equals(tab);
        JSONObject meta = new JSONObject().put("is_searchable", true).put("is_sortable", false).put("is_filterable", false)
                .put("list_actions", new JSONObject().put("edit_post", !"sold".equals(tab)).put("edit_price", active)
                        .put("share", active).put("delete", !"sold".equals(tab)).put("availability", !"sold".equals(tab))
                        .put("relist", "sold".equals(tab)))
                .put("bulk_actions", new JSONObject().put("delete", !"sold".equals(tab)).put("availability", !"sold".equals(tab))
                        .put("share", active).put("relist", "sold".equals(tab)).put("request_ship_back", false))
                .put("empty_message", new JSONObject().put("message", "No products here yet")
                        .put("cta", new JSONObject().put("title", "Sell now").put("actions", "bradalia://sell")));
        return feed(data, posts.size(), req).put("meta_data", meta);
    }
}
