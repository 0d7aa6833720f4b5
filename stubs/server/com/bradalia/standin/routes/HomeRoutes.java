/* Part of the stand-in API server (see StandInServer): the routes of the app's home part
 * (home tabs, configs, tab feeds, free-style pages) and of the looks (templates, looks, my looks). */
package com.bradalia.standin.routes;

import com.bradalia.standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.bradalia.standin.routes.Shapes.authorId;
import static com.bradalia.standin.routes.Shapes.available;
import static com.bradalia.standin.routes.Shapes.likedId;

/**
 * Stored here:
 * "home_tabs"   {_id, title, view_type, redirect_url, type ("tabs", "search_tabs", ...), tab_type}, in order;
 * "app_config"  {_id: "app", ...ConfigData fields (android{...}, dialog{...}, selected, ...)}, and
 *               {_id: "chat_notices", ...} the chat notices file (app-images/chat_notices.json);
 * "freestyle_pages" {_id, tabs: [{_id, title, type, redirect_url}]}: the tabs of a free-style page
 *               (served at freestyle/{id}/tabs);
 * "look_templates" {_id, type, slots: [{_id, display_name, action, index}]};
 * "looks"       {_id, author (user id), template {_id, type}, name, tags[], status ("incomplete" or
 *               "active"), image, slots[{_id, display_name, action, image, index, item, slot_state}],
 *               grids[], created_on};
 * "videos"      {_id, youtube_id, image}: videos the discover feed shows as banners;
 * "sharable_contents" {_id, title, image, redirect_url, share {image, text, link}}: partner share cards.
 * Read from the other parts' collections: "users", "posts" (listings), "likes" {user, post, type},
 * "follows" {follower, following}, "notifications" {user, is_read}, "groups" {_id, name, picture,
 * members[]}.
 */
public final class HomeRoutes implements StandInServer.Routes {

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;

        // The home tabs (HomeTabsFeed) with the caller's config as meta_data; also the default
        // page of a free-style tab screen (FreestyleTabResponse reads success and data).
        server.route("GET", "tabs", req -> {
            JSONObject config = config(req.userId());
            JSONObject out = new JSONObject().put("success", true).put("meta_data", config)
                    .put("data", new JSONArray(server.all("home_tabs", null)));
            if (config.has("selected")) {
                out.put("selected", config.getString("selected"));
            }
            return out;
        });
        server.route("GET", "configs", req -> new JSONObject().put("success", true).put("meta_data", config(req.userId())));

        // A tab feed of listings, newest first: every available post, or those of one category.
        server.route("GET", "feeds/latest", req -> postFeed(req, null));
        server.route("GET", "feeds/category/{category}", req -> postFeed(req, req.get("category")));
        // A tab feed of the published looks, newest first.
        server.route("GET", "feeds/looks", req -> {
            List<JSONObject> looks = newestFirst(server.all("looks", l -> "active".equals(l.optString("status"))));
            return lookFeed(req, looks);
        });

        // A discover tab feed, newest first in each part: the stored videos as banners opening the
        // video link, the stored sharable content (one as a card, several as a row), a group card for
        // each group and a profile card for each other seller with listings.
        server.route("GET", "feeds/discover", req -> discoverFeed(req));

        // A partner link for each {id: link} of "data": the link carrying the caller as referrer.
        server.route("POST", "generate-deep-link", req -> {
            JSONObject data = new JSONObject(req.get("data") == null ? "{}" : req.get("data"));
            String user = req.userId();
            JSONObject out = new JSONObject();
            for (java.util.Iterator<String> ids = data.keys(); ids.hasNext(); ) {
                String id = ids.next();
                String link = data.getString(id);
                out.put(id, user == null ? link : link + (link.contains("?") ? "&" : "?") + "ref=" + user);
            }
            return new JSONObject().put("success", true).put("data", out);
        });

        // The tabs of a free-style page.
        server.route("GET", "freestyle/{id}/tabs", req -> {
            JSONObject page = server.find("freestyle_pages", req.get("id"));
            if (page == null) {
                return StandInServer.Response.error(404, "No such page");
            }
            return new JSONObject().put("success", true).put("data", page.optJSONArray("tabs"));
        });

        // The chat notices file the home screen hands to ChatWarningService: the stored notices.
        server.route("GET", "app-images/chat_notices.json", req -> {
            JSONObject notices = server.find("app_config", "chat_notices");
            if (notices == null) return StandInServer.Response.error(404, "No chat notices");
            JSONObject out = new JSONObject(notices.toString());
            out.remove("_id");
            return out;
        });

        // ---- looks ---------------------------------------------------------------------------
        server.route("GET", "look_templates", req -> new JSONObject().put("success", true)
                .put("data", new JSONArray(server.all("look_templates", null))));

        // A new, empty look made from a template: its slots, no items yet.
        server.route("POST", "looks", req -> {
            String user = req.userId();
            if (user == null) return StandInServer.Response.error(401, "Login required");
            JSONObject template = server.find("look_templates", req.get("template"));
            if (template == null) return StandInServer.Response.error(400, "No such template");
            JSONObject look = new JSONObject().put("author", user)
                    .put("template", new JSONObject().put("_id", template.getString("_id")).put("type", template.optInt("type")))
                    .put("name", "").put("tags", new JSONArray()).put("status", "incomplete").put("image", "")
                    .put("slots", new JSONArray(template.optJSONArray("slots") == null ? "[]" : template.getJSONArray("slots").toString()))
                    .put("grids", new JSONArray()).put("created_on", stamp());
            server.put("looks", look);
            return new JSONObject().put("success", true).put("data", look);
        });

        // The look for the editor (its author only).
        server.route("GET", "looks/{id}", req -> {
            JSONObject look = server.find("looks", req.get("id"));
            if (look == null) return StandInServer.Response.error(404, "No such look");
            if (!look.optString("author").equals(req.userId())) return StandInServer.Response.error(403, "Not your look");
            return new JSONObject().put("success", true).put("data", look);
        });

        // The look page: the look with its author, its items (posts), likes and share text.
        server.route("GET", "looks/{id}/response", req -> {
            JSONObject look = server.find("looks", req.get("id"));
            if (look == null) return StandInServer.Response.error(404, "No such look");
            return new JSONObject().put("success", true).put("data", lookView(look, req.userId()));
        });

        // Save or publish: "data" is the look as the editor holds it.
        server.route("PUT", "looks/{id}", req -> {
            JSONObject look = server.find("looks", req.get("id"));
            if (look == null) return StandInServer.Response.error(404, "No such look");
            if (!look.optString("author").equals(req.userId())) return StandInServer.Response.error(403, "Not your look");
            String text = req.get("data");
            JSONObject data = text == null ? null : new JSONObject(text);
            if (data == null) return StandInServer.Response.error(400, "data is required");
            for (String key : new String[]{"name", "tags", "status", "image", "slots", "grids", "template"}) {
                if (data.has(key)) look.put(key, data.get(key));
            }
            return new JSONObject().put("success", true).put("data", look);
        });

        server.route("DELETE", "looks/{id}", req -> {
            JSONObject look = server.find("looks", req.get("id"));
            if (look == null) return StandInServer.Response.error(404, "No such look");
            if (!look.optString("author").equals(req.userId())) return StandInServer.Response.error(403, "Not your look");
            server.remove("looks", look.getString("_id"));
            return new JSONObject().put("success", true);
        });

        // The caller's looks with the given statuses (status=["incomplete"]), newest first.
        server.route("GET", "collections/mylooks/response", req -> {
            String user = req.userId();
            if (user == null) return StandInServer.Response.error(401, "Login required");
            String statusParam = req.get("status");
            JSONArray statuses = statusParam == null ? null : new JSONArray(statusParam);
            List<JSONObject> looks = newestFirst(server.all("looks", l -> user.equals(l.optString("author"))
                    && (statuses == null || contains(statuses, l.optString("status")))));
            return lookFeed(req, looks);
        });
    }

    // ---- config -------------------------------------------------------------------------------

    /** The stored app config, completed with what is known of the caller. */
    private JSONObject config(String userId) throws JSONException {
        JSONObject stored = server.find("app_config", "app");
        JSONObject c = stored == null ? new JSONObject() : new JSONObject(stored.toString());
        c.remove("_id");
        JSONObject android = c.optJSONObject("android");
        if (android == null) {
            android = new JSONObject();
            c.put("android", android);
        }
        if (!android.has("looks_enabled")) android.put("looks_enabled", true);
        if (!android.has("groups_enabled")) android.put("groups_enabled", true);
        if (!c.has("carousel")) c.put("carousel", new JSONObject().put("sell", new JSONObject()).put("store", new JSONObject()));
        if (!c.has("sell_tutorial")) c.put("sell_tutorial", new JSONObject());

        JSONObject user = server.find("users", userId);
        JSONObject phone = new JSONObject();
        JSONArray catalogs = new JSONArray();
        int unread = 0;
        if (user != null) {
            phone.put("number", user.optString("mobile", ""));
            phone.put("is_verified", user.optBoolean("is_mobile_verified", false));
            // a number verified at sign-in or by the verification screen; answered interests
            JSONObject verified = user.optJSONObject("phone");
            if (verified != null) phone.put("number", verified.optString("number")).put("is_verified", verified.optBoolean("is_verified"));
            c.put("user_onboarding_shown", user.has("preferences"));
            if (user.optBoolean("is_banned", false)) {
                c.put("is_banned", new JSONObject().put("value", true).put("reason", user.optString("ban_reason", "")));
            }
            int closet = server.all("posts", p -> userId.equals(authorId(p))).size();
            catalogs.put(new JSONObject().put("_id", userId).put("type", "closet").put("count", closet).put("is_available", true));
            unread = server.all("notifications", n -> userId.equals(n.optString("user")) && !n.optBoolean("is_read", false)).size();
        }
        c.put("phone", phone);
        c.put("catalogs", catalogs);
        c.put("notification_count", unread);
        return c;
    }

    // ---- feeds --------------------------------------------------------------------------------

    private Object postFeed(StandInServer.Request req, String category) throws JSONException {
        String user = req.userId();
        // The looks editor's product chooser adds search="text" and, for the user's closet,
        // authors=["id"] to its slot's feed.
        String search = req.get("search") == null ? "" : req.get("search").replace("\"", "").trim().toLowerCase();
        JSONArray authors = req.get("authors") == null ? null : new JSONArray(req.get("authors"));
        List<JSONObject> posts = newestFirst(server.all("posts", p -> available(p)
                && (category == null || category.equalsIgnoreCase(categoryOf(p)))
                && (authors == null || contains(authors, authorId(p)))
                && p.optString("title").toLowerCase().contains(search)));
        sort(posts, req.get("sort"));
        int skip = intParam(req.get("skip"), 0);
        int limit = intParam(req.get("limit"), 24);
        JSONArray content = new JSONArray();
        for (int i = skip; i < Math.min(posts.size(), skip + limit); i++) {
            // One half-width row per listing: a two-column grid.
            content.put(new JSONObject().put("_id", "post_" + posts.get(i).getString("_id")).put("view_type", 14)
                    .put("width_factor", 0.5).put("content", new JSONArray().put(postView(posts.get(i), user))));
        }
        return page(content, posts.size(), skip, limit)
                .put("meta_data", new JSONObject().put("is_searchable", true).put("is_sortable", true).put("is_filterable", false));
    }

    private Object lookFeed(StandInServer.Request req, List<JSONObject> looks) throws JSONException {
        int skip = intParam(req.get("skip"), 0);
        int limit = intParam(req.get("limit"), 24);
        JSONArray content = new JSONArray();
        for (int i = skip; i < Math.min(looks.size(), skip + limit); i++) {
            content.put(new JSONObject().put("_id", "look_" + looks.get(i).getString("_id")).put("view_type", 28)
                    .put("width_factor", 1).put("content", new JSONArray().put(lookView(looks.get(i), req.userId()))));
        }
        return page(content, looks.size(), skip, limit)
                .put("meta_data", new JSONObject().put("is_searchable", false).put("is_sortable", false).put("is_filterable", false));
    }

    private Object discoverFeed(StandInServer.Request req) throws JSONException {
        String viewer = req.userId();
        List<JSONObject> cards = new ArrayList<>();
        for (JSONObject video : newestFirst(server.all("videos", null))) {
            cards.add(card("video_" + video.getString("_id"), 12, 1, new JSONObject().put("_id", video.getString("_id"))
                    .put("image", video.optString("image")).put("redirect_url", "bradalia://video?id=" + video.optString("youtube_id"))));
        }
        List<JSONObject> sharable = newestFirst(server.all("sharable_contents", null));
        if (sharable.size() == 1) {
            cards.add(card("sharable_" + sharable.get(0).getString("_id"), 34, -1, sharable.get(0)));
        } else if (sharable.size() > 1) {
            JSONObject row = card("sharable_row", 33, 0.8, sharable.get(0));
            for (int i = 1; i < sharable.size(); i++) row.getJSONArray("content").put(sharable.get(i));
            cards.add(row);
        }
        for (JSONObject group : newestFirst(server.all("groups", null))) {
            JSONArray members = group.optJSONArray("members") == null ? new JSONArray() : group.getJSONArray("members");
            cards.add(card("group_" + group.getString("_id"), 7, 0.5, new JSONObject().put("_id", group.getString("_id"))
                    .put("name", group.optString("name")).put("picture", group.optString("picture", ""))
                    .put("aggregated_data", new JSONObject().put("profile", members.length()))
                    .put("is_joined", viewer != null && contains(members, viewer))));
        }
        for (JSONObject user : newestFirst(server.all("users", u -> !u.optString("_id").equals(viewer)))) {
            String id = user.getString("_id");
            List<JSONObject> posts = server.all("posts", p -> id.equals(authorId(p)));
            if (posts.stream().noneMatch(Shapes::available)) continue;
            JSONArray closet = new JSONArray();
            for (JSONObject post : posts) {
                if (available(post)) closet.put(new JSONObject().put("_id", post.getString("_id"))
                        .put("images", post.optJSONArray("images") == null ? new JSONArray() : post.getJSONArray("images")));
            }
            cards.add(card("profile_" + id, 16, 1, authorView(id, viewer).put("permalink", "bradalia://user/" + id)
                    .put("subtitle", user.optString("name", "")).put("posts", closet).put("uploaded_posts", posts.size())
                    .put("sold_posts", posts.stream().filter(p -> "sold".equalsIgnoreCase(p.optString("status"))).count())));
        }
        int skip = intParam(req.get("skip"), 0);
        int limit = intParam(req.get("limit"), 24);
        JSONArray content = new JSONArray();
        for (int i = skip; i < Math.min(cards.size(), skip + limit); i++) content.put(cards.get(i));
        return page(content, cards.size(), skip, limit)
                .put("meta_data", new JSONObject().put("is_searchable", false).put("is_sortable", false).put("is_filterable", false));
    }

    /** One feed card of the given view type holding one item. */
    private static JSONObject card(String id, int viewType, double widthFactor, JSONObject item) throws JSONException {
        return new JSONObject().put("_id", id).put("view_type", viewType).put("width_factor", widthFactor)
                .put("content", new JSONArray().put(item));
    }

    private static JSONObject page(JSONArray content, int count, int skip, int limit) throws JSONException {
        return new JSONObject().put("success", true).put("content", content)
                .put("pagination", new JSONObject().put("count", count).put("skip", skip).put("limit", limit));
    }

    /** A look as the feeds and the look page read it (MyLooksItem). */
    private JSONObject lookView(JSONObject look, String viewer) throws JSONException {
        JSONObject out = new JSONObject(look.toString());
        String lookId = look.getString("_id");
        out.put("author", authorView(look.optString("author"), viewer));
        JSONArray items = new JSONArray();
        JSONArray slots = look.optJSONArray("slots");
        for (int i = 0; slots != null && i < slots.length(); i++) {
            JSONObject post = server.find("posts", slots.getJSONObject(i).optString("item", null));
            if (post != null) items.put(postView(post, viewer));
        }
        out.put("items", items);
        out.put("likes", server.all("likes", l -> lookId.equals(likedId(l))).size());
        out.put("is_liked", viewer != null && !server.all("likes", l -> lookId.equals(likedId(l)) && viewer.equals(l.optString("user"))).isEmpty());
        out.put("share_content", new JSONObject().put("subject", look.optString("name"))
                .put("content", "Check out this look: " + look.optString("name"))
                .put("link", server.url() + "look/" + lookId));
        return out;
    }

    private JSONObject authorView(String userId, String viewer) throws JSONException {
        JSONObject user = server.find("users", userId);
        JSONObject out = new JSONObject().put("_id", userId);
        out.put("username", user == null ? "" : user.optString("username"));
        out.put("display_picture", user == null ? "" : user.optString("display_picture", ""));
        out.put("followers", server.all("follows", f -> userId.equals(f.optString("following"))).size());
        out.put("is_following", viewer != null && !server.all("follows",
                f -> userId.equals(f.optString("following")) && viewer.equals(f.optString("follower"))).isEmpty());
        return out;
    }

    /** A listing as the feeds read it (PostItem2): its author expanded and the viewer's like. */
    private JSONObject postView(JSONObject post, String viewer) throws JSONException {
        JSONObject out = new JSONObject(post.toString());
        String postId = post.getString("_id");
        String author = authorId(post);
        if (!(post.opt("author") instanceof JSONObject)) {
            JSONObject user = server.find("users", author);
            out.put("author", new JSONObject().put("_id", author)
                    .put("username", user == null ? "" : user.optString("username"))
                    .put("display_picture", user == null ? "" : user.optString("display_picture", "")));
        }
        for (String key : new String[]{"size", "color", "brand"}) {
            if (!(out.opt(key) instanceof JSONObject)) {
                out.put(key, new JSONObject().put("name", out.optString(key, "")).put("is_approved", true));
            }
        }
        if (!out.has("images")) out.put("images", new JSONArray());
        if (!out.has("created_on")) out.put("created_on", stamp());
        if (!out.has("selling_price")) out.put("selling_price", 0);
        if (!out.has("title")) out.put("title", "");
        out.put("is_liked", viewer != null && !server.all("likes",
                l -> postId.equals(likedId(l)) && viewer.equals(l.optString("user"))).isEmpty());
        return out;
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static String categoryOf(JSONObject post) {
        Object category = post.opt("category");
        if (category instanceof JSONObject) return ((JSONObject) category).optString("name", ((JSONObject) category).optString("_id"));
        return category == null ? null : String.valueOf(category);
    }

    /** Newest first (the store keeps insertion order). */
    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    /** sort=[{"selling_price":"asc"}]: a stable sort on a numeric field. */
    private static void sort(List<JSONObject> posts, String sortParam) throws JSONException {
        if (sortParam == null || sortParam.isEmpty()) return;
        JSONArray sort = new JSONArray(sortParam);
        if (sort.length() == 0) return;
        JSONObject by = sort.getJSONObject(0);
        String field = by.keys().next();
        boolean asc = !"desc".equalsIgnoreCase(by.optString(field));
        posts.sort((a, b) -> asc ? Double.compare(a.optDouble(field, 0), b.optDouble(field, 0))
                : Double.compare(b.optDouble(field, 0), a.optDouble(field, 0)));
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.optString(i))) return true;
        }
        return false;
    }

    private static int intParam(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String stamp() {
        return java.time.Instant.now().toString();
    }
}
