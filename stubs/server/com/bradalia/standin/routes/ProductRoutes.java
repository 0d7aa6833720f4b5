/*
 * Part of the stand-in API server (see StandInServer): the routes of the app's product part
 * (product page, likes, pincode check, comments and mentions, share reports, share to groups) and
 * of its search part (type-ahead, search results, similar rows, filters, people lists).
 */
package com.bradalia.standin.routes;

import com.bradalia.standin.StandInServer;
import com.bradalia.standin.StandInServer.Request;
import com.bradalia.standin.StandInServer.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static com.bradalia.standin.routes.Shapes.authorId;
import static com.bradalia.standin.routes.Shapes.available;
import static com.bradalia.standin.routes.Shapes.likedId;
import static com.bradalia.standin.routes.Shapes.ok;

/**
 * Stored here: "likes" {user, post (a post or look id), type ("post"/"look")}, "comments" {_id, item (post or look id), type ("post"/"look"), text, author (user
 * id), created_on, mentions[]}; "shares" {_id, user, ids[], entity, channel}; "pincodes" {_id (the
 * pincode), days}: where a delivery can go and in how many days; "groups" {_id, name, description,
 * picture, members[] (user ids), admins[], invited[] (user ids), posts[] (post ids)}.
 * Read from the shared collections: "users", "posts" (listings: _id, author (user id), title,
 * description, selling_price, purchase_price, images[], category, size, color, brand, condition,
 * tags, status, is_available, created_on), "looks", "follows" {follower,
 * following}, "carts" (a user's cart, searched for the post id).
 */
public final class ProductRoutes implements StandInServer.Routes {

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;

        // ---- product page ----------------------------------------------------------------------
        server.route("GET", "posts/{id}/response", req -> {
            JSONObject post = server.find("posts", req.get("id"));
            if (post == null) return Response.error(404, "No such post");
            return ok().put("data", productView(post, req.userId()));
        });
        server.route("POST", "likes", req -> like(req, true));
        server.route("PUT", "likes", req -> like(req, false));
        server.route("GET", "posts/{id}/serviceability", req -> {
            JSONObject post = server.find("posts", req.get("id"));
            if (post == null) return Response.error(404, "No such post");
            String pincode = req.get("pincode");
            JSONObject area = server.find("pincodes", pincode);
            JSONObject data = new JSONObject().put("serviceable_pincode", pincode);
            if (area == null) {
                data.put("serviceable_message", "Delivery is not available at " + pincode);
            } else {
                LocalDate date = LocalDate.now().plusDays(area.optInt("days", 5));
                data.put("serviceable_message", "Delivery available at " + pincode)
                        .put("estimated_date_text", "Expected delivery by")
                        .put("estimated_date", date.getDayOfMonth() + " "
                                + date.getMonth().getDisplayName(java.time.format.TextStyle.SHORT, Locale.US));
            }
            return ok().put("data", data);
        });
        // The similar row (links.similar) and the seller's row (links.more) of a product page,
        // and its looks row (links.looks).
        server.route("GET", "posts/{id}/similar", req -> {
            JSONObject post = server.find("posts", req.get("id"));
            if (post == null) return Response.error(404, "No such post");
            String category = categoryOf(post);
            String id = post.getString("_id");
            return postFeed(req, server.all("posts", p -> available(p) && !id.equals(p.optString("_id"))
                    && category != null && category.equals(categoryOf(p))));
        });
        server.route("GET", "posts/{id}/more", req -> {
            JSONObject post = server.find("posts", req.get("id"));
            if (post == null) return Response.error(404, "No such post");
            String author = authorId(post);
            String id = post.getString("_id");
            return postFeed(req, server.all("posts", p -> available(p) && !id.equals(p.optString("_id"))
                    && author != null && author.equals(authorId(p))));
        });
        server.route("GET", "posts/{id}/looks", req -> {
            String id = req.get("id");
            JSONArray content = new JSONArray();
            for (JSONObject look : server.all("looks", l -> "active".equals(l.optString("status"))
                    && l.optJSONArray("slots") != null && l.optJSONArray("slots").toString().contains(id))) {
                content.put(new JSONObject().put("_id", look.getString("_id")).put("image", look.optString("image")));
            }
            return ok().put("data", new JSONArray().put(new JSONObject().put("content", content)));
        });

        // ---- comments --------------------------------------------------------------------------
        server.route("GET", "posts/{id}/comments", req -> comments(req, req.get("id")));
        server.route("GET", "looks/{id}/comments", req -> comments(req, req.get("id")));
        server.route("POST", "comments", req -> {
            String user = req.userId();
            if (user == null) return Response.error(401, "Login required");
            String item = req.get("item");
            String text = req.get("text");
            if (item == null || text == null || text.trim().isEmpty()) return Response.error(400, "item and text are required");
            if (server.find("look".equals(req.get("type")) ? "looks" : "posts", item) == null) {
                return Response.error(404, "Nothing to comment on");
            }
            JSONObject comment = new JSONObject().put("item", item).put("type", req.get("type") == null ? "post" : req.get("type"))
                    .put("text", text).put("author", user).put("created_on", stamp()).put("mentions", mentions(text));
            server.put("comments", comment);
            return ok().put("data", commentView(comment));
        });
        server.route("DELETE", "comments/{id}", req -> {
            String user = req.userId();
            JSONObject comment = server.find("comments", req.get("id"));
            if (comment == null) return Response.error(404, "No such comment");
            JSONObject post = server.find("posts", comment.optString("item"));
            boolean mayDelete = user != null && (user.equals(comment.optString("author"))
                    || (post != null && user.equals(authorId(post))));
            if (!mayDelete) return Response.error(403, "Not your comment");
            server.remove("comments", comment.getString("_id"));
            return ok();
        });
        server.route("GET", "mentions", req -> {
            String search = unquote(req.get("search")).toLowerCase(Locale.US);
            int skip = intParam(req.get("skip"), 0);
            int limit = intParam(req.get("limit"), 10);
            List<JSONObject> users = server.all("users", u -> u.optString("username").toLowerCase(Locale.US).startsWith(search)
                    || u.optString("name").toLowerCase(Locale.US).startsWith(search));
            JSONArray data = new JSONArray();
            for (int i = skip; i < Math.min(users.size(), skip + limit); i++) {
                JSONObject u = users.get(i);
                data.put(new JSONObject().put("_id", u.getString("_id")).put("username", u.optString("username"))
                        .put("name", u.optString("name", u.optString("username"))).put("display_picture", u.optString("display_picture", "")));
            }
            return ok().put("data", data);
        });

        // ---- share -----------------------------------------------------------------------------
        // A share report; an app without a channel name posts to share/ itself.
        server.route("POST", "share/{channel}", req -> share(req, req.get("channel")));
        server.route("POST", "share", req -> share(req, ""));
        // Share to groups: the post is added to each chosen group the caller belongs to.
        server.route("POST", "posts/{id}/addgroups", req -> {
            String user = req.userId();
            if (user == null) return Response.error(401, "Login required");
            String postId = req.get("id");
            if (server.find("posts", postId) == null) return Response.error(404, "No such post");
            JSONArray groupIds = new JSONArray(req.get("group_ids") == null ? "[]" : req.get("group_ids"));
            if (groupIds.length() == 0) return Response.error(400, "Choose a group");
            for (int i = 0; i < groupIds.length(); i++) {
                JSONObject group = server.find("groups", groupIds.optString(i));
                if (group == null || !contains(group.optJSONArray("members"), user)) {
                    return Response.error(403, "Not a member of that group");
                }
            }
            for (int i = 0; i < groupIds.length(); i++) {
                JSONObject group = server.find("groups", groupIds.optString(i));
                JSONArray posts = group.optJSONArray("posts");
                if (posts == null) group.put("posts", posts = new JSONArray());
                if (!contains(posts, postId)) posts.put(postId);
            }
            return ok().put("message", "Shared to " + groupIds.length() + " group(s)");
        });
        // The groups the caller belongs to, each with whether the post may be shared there
        // (eligibility_status 0) or is already in it (1).
        server.route("GET", "posts/{id}/groupsvalidity", req -> {
            String user = req.userId();
            if (user == null) return Response.error(401, "Login required");
            String postId = req.get("id");
            JSONArray data = new JSONArray();
            for (JSONObject group : server.all("groups", g -> contains(g.optJSONArray("members"), user))) {
                boolean shared = contains(group.optJSONArray("posts"), postId);
                data.put(new JSONObject().put("_id", group.getString("_id")).put("name", group.optString("name"))
                        .put("description", group.optString("description")).put("picture", group.optString("picture", ""))
                        .put("eligibility_status", shared ? 1 : 0)
                        .put("aggregated_data", new JSONObject()
                                .put("post", group.optJSONArray("posts") == null ? 0 : group.getJSONArray("posts").length())
                                .put("profile", group.optJSONArray("members") == null ? 0 : group.getJSONArray("members").length())));
            }
            return ok().put("data", data);
        });

        // ---- search ----------------------------------------------------------------------------
        // Type-ahead: the stored titles that contain the typed text, and the feed their search
        // results come from (the results screen's redirect url).
        server.route("GET", "feeds/type_ahead", req -> {
            String search = unquote(req.get("search"));
            int limit = intParam(req.get("limit"), 4);
            JSONArray items = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (JSONObject post : newestFirst(server.all("posts", Shapes::available))) {
                String title = post.optString("title").toLowerCase(Locale.US);
                if (items.length() == limit || search.isEmpty()) break;
                if (title.contains(search.toLowerCase(Locale.US)) && !seen.contains(title)) {
                    seen.add(title);
                    items.put(new JSONObject().put("search", title).put("values", new JSONArray()
                            .put(new JSONObject().put("_id", post.getString("_id")).put("name", title))));
                }
            }
            return ok().put("data", new JSONArray()
                    .put(new JSONObject().put("type", "recent").put("items", new JSONArray()))
                    .put(new JSONObject().put("type", "search").put("uri", "feeds/posts").put("items", items)));
        });
        // Search results and browse pages: the available listings matching every given filter.
        // The same path with posts=["id", ...] (VolleySearchApi.getPosts, used by chat) answers
        // those listings as they are stored, with their author.
        server.route("GET", "feeds/posts", req -> {
            if (req.get("posts") != null) {
                JSONArray data = new JSONArray();
                JSONArray ids = new JSONArray(req.get("posts"));
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject post = server.find("posts", ids.optString(i));
                    if (post != null) data.put(feedPost(post, req.userId()));
                }
                return ok().put("data", data);
            }
            // One author's newest listings (VolleyProfileApi.getShareProducts, authors=["id"]): the
            // profile share cards read the rows under "data".
            if (req.get("authors") != null) {
                JSONObject page = postFeed(req, server.all("posts", p -> matches(req).test(p) && in(req.get("authors"), authorId(p))));
                return page.put("data", page.remove("content"));
            }
            return postFeed(req, server.all("posts", matches(req)));
        });
        // The filter sheet: one section per filter, its values counted over the listings that
        // match the other selections; the chosen values are marked selected.
        server.route("GET", "feeds/filters", req -> {
            JSONArray data = new JSONArray();
            data.put(filterSection(req, "brands", "Brand", "brand"));
            data.put(filterSection(req, "sizes", "Size", "size"));
            data.put(filterSection(req, "colors", "Color", "color"));
            data.put(filterSection(req, "condition", "Condition", "condition"));
            return ok().put("data", data);
        });

        // ---- people ----------------------------------------------------------------------------
        // User search; with users=["id", ...] (VolleyProfileFeedApi.getUsers, used by chat) the
        // users named.
        server.route("GET", "feeds/profiles", req -> {
            if (req.get("users") != null) {
                JSONArray data = new JSONArray();
                JSONArray ids = new JSONArray(req.get("users"));
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject user = server.find("users", ids.optString(i));
                    if (user != null) {
                        data.put(new JSONObject().put("_id", ids.optString(i)).put("username", user.optString("username"))
                                .put("name", user.optString("name")).put("display_picture", user.optString("display_picture", "")));
                    }
                }
                return ok().put("data", data);
            }
            // A group's members (GroupsFeedApi, groups=["id"]); with groups_is_admin its admins.
            if (req.get("groups") != null) {
                String role = "true".equals(req.get("groups_is_admin")) ? "admins" : "members";
                List<JSONObject> users = new ArrayList<>();
                for (JSONObject group : server.all("groups", g -> in(req.get("groups"), g.opt("_id")))) {
                    for (int i = 0; group.optJSONArray(role) != null && i < group.getJSONArray(role).length(); i++) {
                        JSONObject u = server.find("users", group.getJSONArray(role).optString(i));
                        if (u != null) users.add(u);
                    }
                }
                return peopleFeed(req, users);
            }
            String search = unquote(req.get("search")).toLowerCase(Locale.US);
            return peopleFeed(req, server.all("users", u -> !search.isEmpty()
                    && (u.optString("username").toLowerCase(Locale.US).contains(search)
                    || u.optString("name").toLowerCase(Locale.US).contains(search))));
        });
        // "myprofile" is the signed-in user; with showgroup="id" (the group invite list) each row
        // tells whether that follower is in the group, invited to it or may be invited.
        server.route("GET", "profiles/{id}/followers", req -> {
            String id = "myprofile".equals(req.get("id")) ? req.userId() : req.get("id");
            if (id == null) return Response.error(401, "Login required");
            List<JSONObject> users = new ArrayList<>();
            for (JSONObject f : server.all("follows", f -> id.equals(f.optString("following")))) {
                JSONObject u = server.find("users", f.optString("follower"));
                if (u != null) users.add(u);
            }
            return peopleFeed(req, users);
        });
        // An invite from the group invite list (GroupsFeedApi.invite): the users named in
        // user_ids are invited to the caller's group.
        server.route("POST", "usergroups/{id}/sendinvite", req -> {
            String user = req.userId();
            if (user == null) return Response.error(401, "Login required");
            JSONObject group = server.find("groups", req.get("id"));
            if (group == null || !contains(group.optJSONArray("members"), user)) return Response.error(403, "Not a member of that group");
            JSONArray invited = group.optJSONArray("invited");
            if (invited == null) group.put("invited", invited = new JSONArray());
            JSONArray ids = new JSONArray(req.get("user_ids") == null ? "[]" : req.get("user_ids"));
            for (int i = 0; i < ids.length(); i++) {
                if (!contains(invited, ids.optString(i))) invited.put(ids.optString(i));
            }
            return ok();
        });
        server.route("GET", "profiles/{id}/following", req -> {
            String id = req.get("id");
            List<JSONObject> users = new ArrayList<>();
            for (JSONObject f : server.all("follows", f -> id.equals(f.optString("follower")))) {
                JSONObject u = server.find("users", f.optString("following"));
                if (u != null) users.add(u);
            }
            return peopleFeed(req, users);
        });
    }

    // ---- views ----------------------------------------------------------------------------------

    /** A listing as the product page reads it (ProductItem.parseJSON). */
    private JSONObject productView(JSONObject post, String viewer) throws JSONException {
        JSONObject out = new JSONObject(post.toString());
        String postId = post.getString("_id");
        String authorId = authorId(post);
        JSONObject user = server.find("users", authorId);
        out.put("author", new JSONObject().put("_id", authorId)
                .put("is_following", viewer != null && !server.all("follows",
                        f -> authorId.equals(f.optString("following")) && viewer.equals(f.optString("follower"))).isEmpty())
                .put("followers", server.all("follows", f -> authorId.equals(f.optString("following"))).size())
                .put("is_available", user == null || user.optBoolean("is_available", true))
                .put("is_chat_user_enabled", user != null && user.optBoolean("is_chat_user_enabled", true)));
        out.put("display", new JSONObject()
                .put("title", user == null ? "" : user.optString("username"))
                .put("subtitle", user == null ? "" : user.optString("name", ""))
                .put("image", user == null ? "" : user.optString("display_picture", ""))
                .put("links", new JSONObject().put("similar", "posts/" + postId + "/similar")
                        .put("more", "posts/" + postId + "/more").put("looks", "posts/" + postId + "/looks")));
        int selling = post.optInt("selling_price", 0);
        int delivery = post.optInt("delivery_charges", 0);
        if (!out.has("number")) out.put("number", postId.substring(Math.max(0, postId.length() - 6)));
        if (!out.has("title")) out.put("title", "");
        if (!out.has("description")) out.put("description", "");
        if (!out.has("created_on")) out.put("created_on", stamp());
        out.put("selling_price", selling);
        out.put("purchase_price", post.optInt("purchase_price", selling));
        out.put("delivery_charges", delivery);
        out.put("total_price", selling + delivery);
        out.put("is_nwt", post.optBoolean("is_nwt", false));
        out.put("is_available", post.optBoolean("is_available", true));
        out.put("status", post.optString("status", "approved"));
        out.put("likes_count", server.all("likes", l -> postId.equals(likedId(l))).size());
        out.put("is_liked", viewer != null && !server.all("likes",
                l -> postId.equals(likedId(l)) && viewer.equals(l.optString("user"))).isEmpty());
        out.put("is_cart", viewer != null && !server.all("carts", c -> c.toString().contains(viewer)
                && c.toString().contains(postId)).isEmpty());
        if (!out.has("images")) out.put("images", new JSONArray());
        for (String key : new String[]{"category", "size", "color", "brand"}) {
            if (!(out.opt(key) instanceof JSONObject)) out.put(key, new JSONObject());
        }
        if (out.has("condition") && !(out.opt("condition") instanceof JSONObject)) out.remove("condition");
        if (!out.has("cta")) {
            // The action bar: chat/offer on the left; on the right what the viewer can do.
            boolean own = authorId.equals(viewer);
            String status = out.getString("status");
            String right = !out.getBoolean("is_available") ? "Unavailable" : "sold".equals(status) ? "Sold"
                    : own ? "Edit" : "approved".equals(status) ? "Buy Now" : status.substring(0, 1).toUpperCase(Locale.US) + status.substring(1);
            out.put("cta", new JSONObject()
                    .put("left", new JSONObject().put("text", own ? "View Chats" : "Make an Offer"))
                    .put("right", new JSONObject().put("text", right)));
        }
        if (!out.has("share_content")) {
            out.put("share_content", new JSONObject().put("subject", out.optString("title"))
                    .put("content", "Check out " + out.optString("title") + " for Rs. " + selling)
                    .put("link", server.url() + "post/" + postId));
        }
        return out;
    }

    private Object like(Request req, boolean like) throws JSONException {
        String user = req.userId();
        if (user == null) return Response.error(401, "Login required");
        String postId = req.get("post_id");
        String type = req.get("type") == null ? "post" : req.get("type");
        if (postId == null || server.find("look".equals(type) ? "looks" : "posts", postId) == null) {
            return Response.error(404, "No such " + type);
        }
        for (JSONObject l : server.all("likes", l -> postId.equals(likedId(l)) && user.equals(l.optString("user")))) {
            server.remove("likes", l.getString("_id"));
        }
        if (like) {
            server.put("likes", new JSONObject().put("user", user).put("post", postId).put("type", type));
        }
        return ok();
    }

    private Object share(Request req, String channel) throws JSONException {
        String ids = req.get("ids");
        if (ids == null) return Response.error(400, "ids are required");
        server.put("shares", new JSONObject().put("user", req.userId() == null ? JSONObject.NULL : req.userId())
                .put("ids", new JSONArray(ids)).put("entity", req.get("entity")).put("channel", channel));
        return ok();
    }

    private Object comments(Request req, String itemId) throws JSONException {
        List<JSONObject> all = newestFirst(server.all("comments", c -> itemId.equals(c.optString("item"))));
        int skip = intParam(req.get("skip"), 0);
        int limit = intParam(req.get("limit"), 20);
        JSONArray data = new JSONArray();
        for (int i = skip; i < Math.min(all.size(), skip + limit); i++) {
            data.put(commentView(all.get(i)));
        }
        return ok().put("data", data).put("pagination", new JSONObject().put("count", all.size()).put("skip", skip).put("limit", limit));
    }

    private JSONObject commentView(JSONObject comment) throws JSONException {
        JSONObject out = new JSONObject(comment.toString());
        String authorId = comment.optString("author");
        JSONObject user = server.find("users", authorId);
        out.put("author", new JSONObject().put("_id", authorId)
                .put("username", user == null ? "" : user.optString("username"))
                .put("display_picture", user == null ? "" : user.optString("display_picture", "")));
        return out;
    }

    /** The text split into plain parts and {display, link} for each @name of a stored user. */
    private JSONArray mentions(String text) throws JSONException {
        JSONArray out = new JSONArray();
        StringBuilder plain = new StringBuilder();
        for (String word : text.split("(?<=\\s)|(?=\\s)")) {
            if (word.startsWith("@") && word.length() > 1) {
                String name = word.substring(1);
                List<JSONObject> users = server.all("users", u -> name.equals(u.optString("username")));
                if (!users.isEmpty()) {
                    if (plain.length() > 0) out.put(plain.toString());
                    plain.setLength(0);
                    out.put(new JSONObject().put("display", name).put("link", "bradalia://user/" + users.get(0).getString("_id")));
                    continue;
                }
            }
            plain.append(word);
        }
        if (plain.length() > 0) out.put(plain.toString());
        return out;
    }

    /** A page of listings in the feed shape (HomeFeed2 / SearchProductsFeed): half-width post rows. */
    private JSONObject postFeed(Request req, List<JSONObject> posts) throws JSONException {
        String viewer = req.userId();
        List<JSONObject> list = newestFirst(posts);
        sort(list, req.get("sort"));
        int skip = intParam(req.get("skip"), 0);
        int limit = intParam(req.get("limit"), 24);
        JSONArray content = new JSONArray();
        for (int i = skip; i < Math.min(list.size(), skip + limit); i++) {
            content.put(new JSONObject().put("_id", "post_" + list.get(i).getString("_id")).put("view_type", 14)
                    .put("width_factor", 0.5).put("content", new JSONArray().put(feedPost(list.get(i), viewer))));
        }
        return ok().put("content", content)
                .put("pagination", new JSONObject().put("count", list.size()).put("skip", skip).put("limit", limit))
                .put("meta_data", new JSONObject().put("is_searchable", true).put("is_sortable", true)
                        .put("is_filterable", true).put("filter_url", "feeds/filters").put("response_url", "feeds/posts"));
    }

    /** A listing as the feeds read it (PostItem2). */
    private JSONObject feedPost(JSONObject post, String viewer) throws JSONException {
        JSONObject out = new JSONObject(post.toString());
        String postId = post.getString("_id");
        String author = authorId(post);
        JSONObject user = server.find("users", author);
        out.put("author", new JSONObject().put("_id", author)
                .put("username", user == null ? "" : user.optString("username"))
                .put("display_picture", user == null ? "" : user.optString("display_picture", "")));
        for (String key : new String[]{"size", "color", "brand"}) {
            if (!(out.opt(key) instanceof JSONObject)) out.put(key, new JSONObject());
        }
        JSONObject brand = out.getJSONObject("brand");
        if (brand.length() > 0 && !brand.has("is_approved")) brand.put("is_approved", true);
        if (!out.has("images")) out.put("images", new JSONArray());
        if (!out.has("created_on")) out.put("created_on", stamp());
        if (!out.has("selling_price")) out.put("selling_price", 0);
        out.put("is_liked", viewer != null && !server.all("likes",
                l -> postId.equals(likedId(l)) && viewer.equals(l.optString("user"))).isEmpty());
        return out;
    }

    private JSONObject peopleFeed(Request req, List<JSONObject> users) throws JSONException {
        String viewer = req.userId();
        int skip = intParam(req.get("skip"), 0);
        int limit = intParam(req.get("limit"), 24);
        JSONObject group = req.get("showgroup") == null ? null : server.find("groups", unquote(req.get("showgroup")));
        JSONArray data = new JSONArray();
        for (int i = skip; i < Math.min(users.size(), skip + limit); i++) {
            JSONObject u = users.get(i);
            String id = u.getString("_id");
            JSONObject row = new JSONObject().put("_id", id).put("username", u.optString("username"))
                    .put("permalink", "bradalia://user/" + id).put("display_picture", u.optString("display_picture", ""))
                    .put("subtitle", u.optString("name", ""))
                    .put("is_following", viewer != null && !server.all("follows",
                            f -> id.equals(f.optString("following")) && viewer.equals(f.optString("follower"))).isEmpty())
                    .put("sold_posts", server.all("posts", p -> id.equals(authorId(p)) && "sold".equals(p.optString("status"))).size())
                    .put("uploaded_posts", server.all("posts", p -> id.equals(authorId(p))).size())
                    .put("followers", server.all("follows", f -> id.equals(f.optString("following"))).size());
            if (group != null) {
                // 1: in the group, 4: invited, 2: may be invited (GroupInviteButton)
                row.put("group_status", contains(group.optJSONArray("members"), id) ? 1
                        : contains(group.optJSONArray("invited"), id) ? 4 : 2);
            }
            data.put(row);
        }
        return ok().put("data", data)
                .put("pagination", new JSONObject().put("count", users.size()).put("skip", skip).put("limit", limit));
    }

    // ---- search filters -------------------------------------------------------------------------

    /** A listing matches when it is available and passes every filter parameter given (groups: shared to one of them). */
    private Predicate<JSONObject> matches(Request req) {
        return p -> {
            if (!available(p)) return false;
            String search = unquote(req.get("search")).toLowerCase(Locale.US);
            if (!search.isEmpty() && !(p.optString("title") + " " + p.optString("description"))
                    .toLowerCase(Locale.US).contains(search)) return false;
            return in(req.get("categories"), p.opt("category")) && in(req.get("brands"), p.opt("brand"))
                    && in(req.get("sizes"), p.opt("size")) && in(req.get("colors"), p.opt("color"))
                    && in(req.get("condition"), p.opt("condition")) && in(req.get("tags"), p.opt("tags"))
                    && (!"true".equals(req.get("is_nwt")) || p.optBoolean("is_nwt"))
                    && (req.get("groups") == null || !server.all("groups", g -> in(req.get("groups"), g.opt("_id"))
                            && contains(g.optJSONArray("posts"), p.optString("_id"))).isEmpty());
        };
    }

    /** Whether a post's value (an id, a name, an object with _id/name, or an array) is among the chosen ones. */
    private static boolean in(String chosenParam, Object value) {
        if (chosenParam == null || chosenParam.isEmpty()) return true;
        JSONArray chosen;
        try {
            chosen = new JSONArray(chosenParam);
        } catch (JSONException e) {
            chosen = new JSONArray().put(chosenParam);
        }
        if (chosen.length() == 0) return true;
        List<String> keys = keys(value);
        for (int i = 0; i < chosen.length(); i++) {
            if (keys.contains(chosen.optString(i).toLowerCase(Locale.US))) return true;
        }
        return false;
    }

    private static List<String> keys(Object value) {
        List<String> out = new ArrayList<>();
        if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) out.addAll(keys(((JSONArray) value).opt(i)));
        } else if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            for (String k : new String[]{"_id", "name", "display"}) {
                if (o.has(k)) out.add(o.optString(k).toLowerCase(Locale.US));
            }
            if (o.optJSONObject("parent") != null) out.addAll(keys(o.optJSONObject("parent")));
        } else if (value != null && value != JSONObject.NULL) {
            out.add(String.valueOf(value).toLowerCase(Locale.US));
        }
        return out;
    }

    private JSONObject filterSection(Request req, String parameter, String title, String field) throws JSONException {
        String chosenParam = req.get(parameter);
        List<String> chosen = new ArrayList<>();
        if (chosenParam != null) {
            try {
                JSONArray a = new JSONArray(chosenParam);
                for (int i = 0; i < a.length(); i++) chosen.add(a.optString(i));
            } catch (JSONException e) {
                chosen.add(chosenParam);
            }
        }
        List<String> ids = new ArrayList<>();
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject post : server.all("posts", Shapes::available)) {
            Object value = post.opt(field);
            if (value == null || value == JSONObject.NULL) continue;
            String id = value instanceof JSONObject ? ((JSONObject) value).optString("_id") : String.valueOf(value);
            String name = value instanceof JSONObject ? ((JSONObject) value).optString("name",
                    ((JSONObject) value).optString("display", id)) : id;
            if (id.isEmpty()) continue;
            int at = ids.indexOf(id);
            if (at < 0) {
                ids.add(id);
                JSONObject item = new JSONObject().put("filter", id).put("name", name).put("count", 1)
                        .put("is_selected", chosen.contains(id));
                if (value instanceof JSONObject && ((JSONObject) value).has("code")) item.put("code", ((JSONObject) value).getString("code"));
                items.add(item);
            } else {
                items.get(at).put("count", items.get(at).getInt("count") + 1);
            }
        }
        return new JSONObject().put("_id", parameter).put("title", title).put("parameter", parameter).put("type", 1)
                .put("items", new JSONArray(items));
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static String categoryOf(JSONObject post) {
        Object category = post.opt("category");
        if (category instanceof JSONObject) return ((JSONObject) category).optString("_id", ((JSONObject) category).optString("name"));
        return category == null ? null : String.valueOf(category);
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (value.equals(array.optString(i))) return true;
        }
        return false;
    }

    private static String unquote(String value) {
        if (value == null) return "";
        String v = value.trim();
        if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
        return v.trim();
    }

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

    private static int intParam(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String stamp() {
        return Instant.now().toString();
    }
}
