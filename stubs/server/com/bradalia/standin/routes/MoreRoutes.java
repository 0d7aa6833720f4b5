/* Part of the stand-in API server (see StandInServer): the routes of the app's more part
 * (phone verification, pickup methods, rating, reports, info carousel, groups, ship-back,
 * contacts, feedback questions and the sales-partner programme). */
package com.bradalia.standin.routes;

import com.bradalia.standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.List;

import static com.bradalia.standin.routes.Shapes.error;
import static com.bradalia.standin.routes.Shapes.now;
import static com.bradalia.standin.routes.Shapes.ok;

public final class MoreRoutes implements StandInServer.Routes {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(StandInServer server) {
        registerVerification(server);
        registerReports(server);
        registerPickup(server);
        registerCarousels(server);
        registerGroups(server);
        registerShipBack(server);
        registerSalesPartners(server);
        registerContacts(server);
        registerFeedback(server);
    }

    // ---- feedback answers: "questionnaire_answers" (not ProfileRoutes' "feedbacks" notes) {reviewer, entity_details {entity, entity_type, type, profile}, feedbacks [answers]}

    private void registerFeedback(StandInServer server) {
        server.route("POST", "feedbacks", req -> {
            String me = req.userId();
            if (me == null) {
                return error(401, "login required");
            }
            Object details = req.json != null ? req.json.opt("entity_details") : req.get("entity_details");
            Object answers = req.json != null ? req.json.opt("feedbacks") : req.get("feedbacks");
            JSONObject entity = details instanceof JSONObject ? (JSONObject) details : new JSONObject(details == null ? "{}" : String.valueOf(details));
            JSONArray given = answers instanceof JSONArray ? (JSONArray) answers : new JSONArray(answers == null ? "[]" : String.valueOf(answers));
            if (given.length() == 0) {
                return error(400, "Please answer the questions");
            }
            return ok().put("data", server.put("questionnaire_answers", new JSONObject().put("reviewer", me)
                    .put("entity_details", entity).put("feedbacks", given)));
        });
    }

    // ---- phone contacts: "contacts" {owner, type, name[], mobile[], email[], invited}; a contact is
    // on the app when a user's phone number is among its numbers (last ten digits compared)

    private void registerContacts(StandInServer server) {
        server.route("POST", "contacts", req -> {
            String me = req.userId();
            if (me == null) {
                return error(401, "login required");
            }
            Object raw = req.json != null ? req.json.opt("contacts") : req.get("contacts");
            JSONArray uploaded = raw instanceof JSONArray ? (JSONArray) raw : new JSONArray(raw == null ? "[]" : String.valueOf(raw));
            int stored = 0;
            for (int i = 0; i < uploaded.length(); i++) {
                JSONObject c = uploaded.getJSONObject(i);
                JSONArray mobiles = c.optJSONArray("mobile") == null ? new JSONArray() : c.getJSONArray("mobile");
                String key = mobiles.length() > 0 ? lastTen(mobiles.optString(0)) : c.optJSONArray("email") == null ? null : c.getJSONArray("email").optString(0);
                if (key == null || key.isEmpty()) {
                    continue;
                }
                JSONObject contact = server.find("contacts", me + ":" + key);
                if (contact == null) {
                    contact = new JSONObject().put("_id", me + ":" + key).put("owner", me).put("invited", false);
                }
                Object name = c.opt("name");
                contact.put("type", req.get("type") == null ? "sms" : req.get("type"))
                        .put("name", name instanceof JSONArray ? name : new JSONArray().put(name == null ? "" : String.valueOf(name)))
                        .put("mobile", mobiles).put("email", c.optJSONArray("email") == null ? new JSONArray() : c.getJSONArray("email"));
                server.put("contacts", contact);
                stored++;
            }
            return ok().put("data", new JSONObject().put("count", stored));
        });
        server.route("GET", "contacts", req -> {
            String me = req.userId();
            if (me == null) {
                return error(401, "login required");
            }
            JSONArray types = new JSONArray(req.get("types") == null ? "[\"sms\"]" : req.get("types"));
            boolean inApp = Boolean.parseBoolean(req.get("inapp"));
            String search = req.get("search") == null ? "" : req.get("search").replace("\"", "").toLowerCase(java.util.Locale.US);
            List<JSONObject> out = new java.util.ArrayList<>();
            for (JSONObject c : server.all("contacts", c -> me.equals(c.optString("owner")) && contains(types, c.optString("type")))) {
                JSONArray profiles = new JSONArray();
                for (JSONObject u : server.all("users", u -> !me.equals(u.optString("_id")) && hasNumber(c, u))) {
                    profiles.put(new JSONObject().put("_id", u.getString("_id")).put("username", u.optString("username"))
                            .put("display_picture", u.optString("display_picture", "")));
                }
                if ((profiles.length() > 0) != inApp || !c.optJSONArray("name").toString().toLowerCase(java.util.Locale.US).contains(search)) {
                    continue;
                }
                String first = profiles.length() > 0 ? profiles.getJSONObject(0).getString("_id") : null;
                out.add(new JSONObject().put("_id", c.getString("_id")).put("status", c.optBoolean("invited") ? "invited" : "new")
                        .put("name", c.getJSONArray("name")).put("mobile", c.getJSONArray("mobile")).put("email", c.getJSONArray("email"))
                        .put("inApp", profiles.length() > 0).put("profiles", profiles).put("isInvited", c.optBoolean("invited"))
                        .put("isFollowing", first != null && !server.all("follows",
                                f -> me.equals(f.optString("follower")) && first.equals(f.optString("following"))).isEmpty()));
            }
            int skip = intParam(req.get("skip"), 0);
            int limit = intParam(req.get("limit"), 100);
            JSONArray data = new JSONArray();
            for (int i = skip; i < Math.min(out.size(), skip + limit); i++) {
                data.put(out.get(i));
            }
            return ok().put("data", data).put("pagination", new JSONObject().put("count", out.size()).put("skip", skip).put("limit", limit));
        });
        // Friends from Facebook: the app posts the user's Facebook token, which the user keeps
        // ("facebook_token"); the friends of type "fb" stored for the user then list under GET contacts.
        server.route("POST", "fbcontacts", req -> {
            String me = req.userId();
            if (me == null) {
                return error(401, "login required");
            }
            String token = req.get("token");
            if (token == null || token.isEmpty()) {
                return error(400, "Facebook token required");
            }
            server.find("users", me).put("facebook_token", token);
            return ok();
        });
        server.route("POST", "contacts/sendinvite", req -> {
            String me = req.userId();
            if (me == null) {
                return error(401, "login required");
            }
            JSONArray ids = new JSONArray(req.get("user_ids") == null ? "[]" : req.get("user_ids"));
            for (int i = 0; i < ids.length(); i++) {
                JSONObject c = server.find("contacts", ids.optString(i));
                if (c != null && me.equals(c.optString("owner"))) {
                    c.put("invited", true);
                }
            }
            return ok();
        });
    }

    private static String lastTen(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private static boolean hasNumber(JSONObject contact, JSONObject user) {
        JSONObject phone = user.optJSONObject("phone");
        JSONArray mobiles = contact.optJSONArray("mobile");
        if (phone == null || mobiles == null) {
            return false;
        }
        String number = lastTen(phone.optString("number"));
        for (int i = 0; i < mobiles.length(); i++) {
            if (!number.isEmpty() && number.equals(lastTen(mobiles.optString(i)))) {
                return true;
            }
        }
        return false;
    }

    // ---- sales-partner programme: the page document in "static_files" (the storage file the app
    // fetches), membership as the user's "segments", earnings in "sales_partner_earnings" {user, amount}

    static final String SALES_PARTNER_SEGMENT = "bradalia_sales_partner";

    private void registerSalesPartners(StandInServer server) {
        try {
            JSONArray sections = new JSONArray()
                    .put(new JSONObject().put("content", new JSONObject().put("image", "")))
                    .put(new JSONObject().put("content", new JSONObject().put("bg_color", "#ffffff").put("link", "bradalia://video?id=partner_intro")
                            .put("header", "How it works").put("image", "")))
                    .put(new JSONObject().put("content", new JSONObject().put("bg_color", "#fff3e0").put("title", "Estimate your earnings")
                            .put("subtitle", "Pick how many orders you expect in a month").put("income_factor", 40)
                            .put("seekbar", new JSONObject().put("min", 0).put("max", 100).put("interval", 10))))
                    .put(new JSONObject().put("content", new JSONObject().put("bg_color", "#ffffff").put("header", "Start earning in 3 steps")
                            .put("steps", new JSONArray().put("Join the programme").put("Share collections with friends").put("Earn on every order"))))
                    .put(new JSONObject().put("content", new JSONObject().put("bg_color", "#e3f2fd").put("header", "Happy partners")
                            .put("partners", new JSONArray().put(new JSONObject().put("name", "Meera").put("earning", "Rs. 12,000")
                                    .put("about", "Shares with her college friends").put("image", "")))))
                    .put(new JSONObject().put("content", new JSONObject().put("bg_color", "#ffffff").put("header", "FAQs")
                            .put("faqs", new JSONArray().put(new JSONObject().put("question", "When am I paid?").put("answer", "Every month, to your wallet.")))))
                    .put(new JSONObject().put("link", "bradalia://faq").put("text", "Terms and conditions"));
            server.put("static_files", new JSONObject().put("_id", "app-images/esp_ui.json").put("body", new JSONObject().put("data", sections)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        server.route("GET", "app-images/{file}", req -> {
            JSONObject file = server.find("static_files", "app-images/" + req.get("file"));
            return file == null ? error(404, "Not found") : file.getJSONObject("body");
        });
        // joining: {"add": {"segment": ..., "users": id}} adds the segment to the user
        server.route("PUT", "profiles/all/segments", req -> {
            String me = req.userId();
            if (me == null) {
                return error(401, "login required");
            }
            JSONObject add = new JSONObject(req.get("add") == null ? "{}" : req.get("add"));
            JSONObject user = server.find("users", add.optString("users", me));
            if (user == null || !me.equals(user.optString("_id"))) {
                return error(403, "Not allowed");
            }
            JSONObject phone = user.optJSONObject("phone");
            if (SALES_PARTNER_SEGMENT.equals(add.optString("segment")) && (phone == null || !phone.optBoolean("is_verified"))) {
                return error(400, "Please verify your mobile number first");
            }
            JSONArray segments = user.optJSONArray("segments");
            if (segments == null) {
                user.put("segments", segments = new JSONArray());
            }
            if (!contains(segments, add.optString("segment"))) {
                segments.put(add.optString("segment"));
            }
            return ok();
        });
        server.route("GET", "profiles/myprofile/referral_page", req -> {
            String me = req.userId();
            JSONObject user = me == null ? null : server.find("users", me);
            if (user == null || !contains(user.optJSONArray("segments"), SALES_PARTNER_SEGMENT)) {
                return error(403, "Not a sales partner");
            }
            int earning = 0;
            for (JSONObject e : server.all("sales_partner_earnings", e -> me.equals(e.optString("user")))) {
                earning += e.optInt("amount");
            }
            return ok().put("data", new JSONObject().put("earning", earning)
                    .put("url", server.url() + "salespartner/dashboard?user=" + me)
                    .put("collection", "feeds/posts"));
        });
    }

    // ---- ship-back: "tracks" {_id, number, user, item (post id), address (address id), status
    // (requested, cancelled, shipped), created_on}; posts and addresses are the shared ones

    private void registerShipBack(StandInServer server) {
        // review of the chosen closet posts with the caller's pickup address
        server.route("GET", "bulk/posts/sbs", req -> {
            String me = req.userId();
            if (me == null) {
                return error(401, "login required");
            }
            JSONArray ids = new JSONArray(req.get("items") == null ? "[]" : req.get("items"));
            JSONArray items = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                JSONObject post = server.find("posts", ids.optString(i));
                if (post != null && me.equals(authorOf(post))) {
                    items.put(feedPost(server, post, me).put("sbs_requested", liveTrack(server, post.getString("_id")) != null));
                }
            }
            JSONObject address = pickupAddress(server, me);
            return ok().put("data", new JSONObject().put("items", items)
                    .put("address", address == null ? new JSONObject() : presentAddress(server, address)));
        });
        server.route("POST", "tracks", req -> {
            String me = req.userId();
            if (me == null) {
                return error(401, "login required");
            }
            JSONObject address = server.find("addresses", req.get("address_id"));
            if (address == null || !me.equals(address.optString("user"))) {
                return error(400, "Please select a pickup address");
            }
            JSONArray ids = new JSONArray(req.get("items") == null ? "[]" : req.get("items"));
            int made = 0;
            for (int i = 0; i < ids.length(); i++) {
                JSONObject post = server.find("posts", ids.optString(i));
                if (post == null || !me.equals(authorOf(post)) || liveTrack(server, post.getString("_id")) != null) {
                    continue;
                }
                made++;
                server.put("tracks", new JSONObject().put("number", "SBS" + (100000 + server.all("tracks", null).size()))
                        .put("user", me).put("item", post.getString("_id")).put("address", address.getString("_id"))
                        .put("status", "requested").put("created_on", now()));
            }
            if (made == 0) {
                return error(400, "These items already have a ship back request");
            }
            return ok().put("message", new JSONObject().put("message", "Ship back requested for " + made + " item(s)"));
        });
        server.route("GET", "profiles/{id}/sbs", req -> {
            String me = req.userId();
            if (me == null || !me.equals(req.get("id"))) {
                return error(403, "Not allowed");
            }
            List<JSONObject> tracks = server.all("tracks", t -> me.equals(t.optString("user")));
            java.util.Collections.reverse(tracks);
            int skip = intParam(req.get("skip"), 0);
            int limit = intParam(req.get("limit"), 24);
            JSONArray data = new JSONArray();
            for (int i = skip; i < Math.min(tracks.size(), skip + limit); i++) {
                data.put(presentTrack(server, tracks.get(i)));
            }
            return ok().put("data", data)
                    .put("pagination", new JSONObject().put("count", tracks.size()).put("skip", skip).put("limit", limit));
        });
        server.route("PUT", "tracks/{id}", req -> {
            JSONObject track = server.find("tracks", req.get("id"));
            String me = req.userId();
            if (track == null || me == null || !me.equals(track.optString("user"))) {
                return error(404, "Request not found");
            }
            if (!"cancelled".equals(req.get("status")) || !"requested".equals(track.optString("status"))) {
                return error(400, "This request can no longer be cancelled");
            }
            track.put("status", "cancelled");
            return ok();
        });
        // the track screen of one request: its steps, requested and then shipped (or cancelled)
        server.route("GET", "tracks/{id}/response", req -> {
            JSONObject track = server.find("tracks", req.get("id"));
            String me = req.userId();
            if (track == null || me == null || !me.equals(track.optString("user"))) {
                return error(404, "Request not found");
            }
            String status = track.optString("status");
            JSONObject out = presentTrack(server, track);
            JSONObject post = server.find("posts", track.optString("item"));
            JSONObject item = out.getJSONObject("item").put("selling_price", post == null ? 0 : post.optInt("selling_price"));
            if (item.getJSONArray("images").length() == 0) {
                item.getJSONArray("images").put(new JSONObject().put("_id", track.optString("item")));
            }
            JSONArray steps = new JSONArray();
            for (String step : new String[]{"requested", "cancelled".equals(status) ? "cancelled" : "shipped"}) {
                boolean done = "requested".equals(step) || step.equals(status);
                JSONArray tags = new JSONArray();
                if (done) {
                    tags.put(new JSONObject().put("title", CheckoutRoutes.capital(step)).put("status", step).put("action", "")
                            .put("subtitle", "requested".equals(step) ? track.optString("created_on") : ""));
                }
                steps.put(new JSONObject().put("color", done ? "#1e88e5" : "#9e9e9e").put("title", step).put("is_active", done)
                        .put("type", step).put("inactive_message", "Not " + step + " yet").put("tags", tags));
            }
            return ok().put("data", out.put("track", steps));
        });
    }

    private static JSONObject liveTrack(StandInServer server, String postId) {
        List<JSONObject> live = server.all("tracks", t -> postId.equals(t.optString("item"))
                && !"cancelled".equals(t.optString("status")));
        return live.isEmpty() ? null : live.get(0);
    }

    private static JSONObject presentTrack(StandInServer server, JSONObject track) throws JSONException {
        String status = track.optString("status");
        JSONObject post = server.find("posts", track.optString("item"));
        JSONObject author = post == null ? null : server.find("users", authorOf(post));
        JSONArray images = new JSONArray();
        JSONArray stored = post == null ? null : post.optJSONArray("images");
        for (int i = 0; stored != null && i < stored.length(); i++) {
            Object image = stored.get(i);
            images.put(image instanceof JSONObject ? image : new JSONObject().put("_id", String.valueOf(image)));
        }
        String title = "requested".equals(status) ? "Pickup requested" : "cancelled".equals(status) ? "Cancelled" : "Shipped";
        return new JSONObject().put("_id", track.getString("_id")).put("number", track.optString("number"))
                .put("created_on", track.optString("created_on"))
                .put("is_cancel", "requested".equals(status)).put("is_track", "shipped".equals(status))
                .put("item", new JSONObject().put("_id", track.optString("item"))
                        .put("title", post == null ? "" : post.optString("title")).put("subtitle", post == null ? "" : post.optString("description"))
                        .put("author", new JSONObject().put("username", author == null ? "" : author.optString("username")))
                        .put("images", images))
                .put("display", new JSONObject().put("group", "sbs").put("title", title).put("status", status)
                        .put("subtitle", "Request " + track.optString("number")).put("color", "cancelled".equals(status) ? "#9e9e9e" : "#1e88e5")
                        .put("state", new JSONObject().put("label", title).put("color", "#1e88e5")));
    }

    /** The user's default pickup address, else the first one. */
    private static JSONObject pickupAddress(StandInServer server, String user) {
        List<JSONObject> mine = server.all("addresses", a -> user.equals(a.optString("user")));
        for (JSONObject a : mine) {
            JSONObject d = a.optJSONObject("default_type");
            if (d != null && d.optBoolean("pickup")) {
                return a;
            }
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** An address as AddressItem / RequestShipBackFeed read it (locality and phone expanded). */
    private static JSONObject presentAddress(StandInServer server, JSONObject address) throws JSONException {
        JSONObject out = new JSONObject(address.toString());
        JSONObject locality = server.find("localities", address.optString("locality"));
        out.put("locality", locality == null ? new JSONObject() : locality);
        if (!out.has("landmark")) {
            out.put("landmark", "");
        }
        String phone = address.optString("phone");
        JSONObject user = server.find("users", address.optString("user"));
        JSONObject userPhone = user == null ? null : user.optJSONObject("phone");
        out.put("phone", new JSONObject().put("number", phone).put("is_verified", userPhone != null
                && phone.equals(userPhone.optString("number")) && userPhone.optBoolean("is_verified")));
        return out;
    }

    /** A listing in the shape the feeds read (PostItem2). */
    private static JSONObject feedPost(StandInServer server, JSONObject post, String viewer) throws JSONException {
        JSONObject out = new JSONObject(post.toString());
        JSONObject user = server.find("users", authorOf(post));
        out.put("author", new JSONObject().put("_id", authorOf(post))
                .put("username", user == null ? "" : user.optString("username"))
                .put("display_picture", user == null ? "" : user.optString("display_picture", "")));
        for (String key : new String[]{"size", "color", "brand"}) {
            if (!(out.opt(key) instanceof JSONObject)) {
                out.put(key, new JSONObject());
            }
        }
        if (!out.has("images")) {
            out.put("images", new JSONArray());
        }
        if (!out.has("created_on")) {
            out.put("created_on", now());
        }
        if (!out.has("selling_price")) {
            out.put("selling_price", 0);
        }
        out.put("is_liked", false);
        return out;
    }

    private static String authorOf(JSONObject post) {
        Object author = post.opt("author");
        return author instanceof JSONObject ? ((JSONObject) author).optString("_id") : post.optString("author");
    }


    private static int intParam(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- groups: "groups" {_id, name, description, picture, rules_display, members[], admins[],
    // blocked[], posts[]} (the shape ProductRoutes also reads)

    private void registerGroups(StandInServer server) {
        server.route("GET", "usergroups/{id}", req -> {
            JSONObject group = server.find("groups", req.get("id"));
            if (group == null) {
                return error(404, "Group not found");
            }
            String me = req.userId();
            JSONObject out = new JSONObject().put("_id", group.getString("_id")).put("name", group.optString("name"))
                    .put("description", group.optString("description")).put("picture", group.optString("picture", ""))
                    .put("is_joined", contains(group.optJSONArray("members"), me))
                    .put("is_blocked", contains(group.optJSONArray("blocked"), me))
                    .put("aggregated_data", new JSONObject().put("profile", length(group.optJSONArray("members")))
                            .put("post", length(group.optJSONArray("posts"))));
            if (group.has("rules_display")) {
                out.put("rules_display", group.getString("rules_display"));
            }
            return ok().put("data", out);
        });
        // join: the caller adds itself (user_ids), remembering who referred it
        server.route("POST", "usergroups/{id}/invite", req -> {
            JSONObject group = server.find("groups", req.get("id"));
            String me = req.userId();
            if (group == null || me == null) {
                return error(group == null ? 404 : 401, group == null ? "Group not found" : "login required");
            }
            if (contains(group.optJSONArray("blocked"), me)) {
                return error(403, "You are blocked from this group");
            }
            JSONArray members = group.optJSONArray("members");
            if (members == null) {
                group.put("members", members = new JSONArray());
            }
            if (!contains(members, me)) {
                members.put(me);
            }
            if (req.get("referrer") != null) {
                group.put("referrals", (group.optJSONObject("referrals") == null ? new JSONObject() : group.getJSONObject("referrals"))
                        .put(me, req.get("referrer")));
            }
            return ok();
        });
        server.route("POST", "usergroups/{id}/leave", req -> {
            JSONObject group = server.find("groups", req.get("id"));
            String me = req.userId();
            if (group == null || me == null || !contains(group.optJSONArray("members"), me)) {
                return error(group == null ? 404 : 400, "Not a member");
            }
            group.put("members", without(group.getJSONArray("members"), me));
            return ok();
        });
    }

    private static boolean contains(JSONArray array, String value) {
        if (array == null || value == null) {
            return false;
        }
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray without(JSONArray array, String value) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (!value.equals(array.optString(i))) {
                out.put(array.opt(i));
            }
        }
        return out;
    }

    private static int length(JSONArray array) {
        return array == null ? 0 : array.length();
    }

    // ---- info carousels: editorial card sets stored in "carousels" under their name

    private void registerCarousels(StandInServer server) {
        StandInServer.Handler carousel = req -> {
            JSONObject stored = server.find("carousels", req.get("name"));
            if (stored == null) {
                return error(404, "Carousel not found");
            }
            return ok().put("data", new JSONObject().put("_id", stored.getString("_id"))
                    .put("data", stored.optJSONArray("items") == null ? new JSONArray() : stored.getJSONArray("items")));
        };
        server.route("GET", "carousels/{name}", carousel);
        server.route("GET", "posts/carousel/{name}", carousel);
    }

    // ---- pickup methods: which methods serve a pincode (zones by the pincode's first digit)

    private void registerPickup(StandInServer server) {
        try {
            server.put("pickup_methods", new JSONObject().put("_id", "doorstep_pickup").put("header", "Recommended")
                    .put("title", "Doorstep Pickup").put("description", "Our courier partner picks the item up from your door")
                    .put("timing", "Within 2 days").put("price", "Free").put("price_subtitle", "")
                    .put("zones", "1234"));
            server.put("pickup_methods", new JSONObject().put("_id", "direct_shipment").put("header", "")
                    .put("title", "Direct Shipment").put("description", "You ship the item to the buyer yourself")
                    .put("timing", "Within 3 days").put("price", "Rs. 50").put("price_subtitle", "reimbursed")
                    .put("zones", "12345678")
                    .put("tnc", new JSONObject().put("label", "Terms apply").put("link", "bradalia://faq")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        server.route("GET", "profiles/{id}/pickup-methods", req -> {
            JSONObject user = server.find("users", req.get("id"));
            if (user == null) {
                return error(404, "User not found");
            }
            String pincode = req.get("pincode");
            JSONArray data = new JSONArray();
            if (pincode != null && pincode.matches("[1-9][0-9]{5}")) {
                for (JSONObject method : server.all("pickup_methods",
                        m -> m.optString("zones").indexOf(pincode.charAt(0)) >= 0)) {
                    JSONObject out = new JSONObject(method.toString());
                    out.remove("zones");
                    out.put("is_selected", method.getString("_id").equals(user.optString("pickup_method")));
                    data.put(out);
                }
            }
            return ok().put("data", data);
        });
    }

    // ---- reports: the reason catalogue per reported type, and the reports made

    private void registerReports(StandInServer server) {
        String[][] reasons = {
                {"post", "counterfeit", "The product is fake or a replica", "false"},
                {"post", "prohibited", "The product is not allowed on the app", "false"},
                {"post", "other", "Something else", "true"},
                {"comment", "abusive", "The comment is abusive", "false"},
                {"comment", "other", "Something else", "true"},
                {"user", "fraud", "The user tried to cheat me", "true"},
                {"user", "spam", "The user sends spam", "false"},
                {"chat", "harassment", "The user harasses me in chat", "true"},
        };
        for (String[] r : reasons) {
            try {
                server.put("report_reasons", new JSONObject().put("type", r[0]).put("code", r[1])
                        .put("reporting_text", r[2]).put("is_remark", Boolean.parseBoolean(r[3])));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        server.route("GET", "report-reasons", req -> {
            String search = req.get("search");
            String type = search == null ? null : new JSONObject(search).optString("type", null);
            return ok().put("data", new JSONArray(server.all("report_reasons",
                    r -> type == null || type.equals(r.optString("type")))));
        });
        server.route("POST", "report-abuses", req -> {
            String me = req.userId();
            if (me == null) {
                return error(401, "login required");
            }
            String type = req.get("type");
            String code = req.get("code");
            if (server.all("report_reasons", r -> r.optString("type").equals(type) && r.optString("code").equals(code)).isEmpty()) {
                return error(400, "Unknown reason");
            }
            JSONObject report = new JSONObject().put("type", type).put("reported_id", req.get("reported_id"))
                    .put("reporter_id", me).put("code", code);
            if (req.get("remark") != null) {
                report.put("remark", req.get("remark"));
            }
            return ok().put("data", server.put("report_abuses", report));
        });
    }

    // ---- phone verification: codes live in "otps" under the phone number, as the SMS would carry them

    private void registerVerification(StandInServer server) {
        // login source: a sign-in code for the number
        server.route("POST", "otps", req -> {
            String phone = req.get("phone");
            if (phone == null || phone.isEmpty()) {
                return error(400, "phone is required");
            }
            newCode(server, phone, null);
            return ok();
        });
        // is the number already verified by another account?
        server.route("GET", "otpv2/isverified", req -> {
            String phone = req.get("phone_number");
            String me = req.userId();
            boolean taken = !server.all("users", u -> !u.optString("_id").equals(me)
                    && isVerifiedNumber(u, phone)).isEmpty();
            return ok().put("data", new JSONObject().put("isNumberAlreadyVerified", taken));
        });
        server.route("PUT", "profiles/myprofile/generate", req -> {
            String me = req.userId();
            if (me == null) {
                return error(401, "login required");
            }
            String phone = req.get("phone_number");
            if (phone == null || phone.isEmpty()) {
                return error(400, "phone_number is required");
            }
            newCode(server, phone, me);
            return ok();
        });
        server.route("PUT", "profiles/myprofile/validate", req -> {
            String me = req.userId();
            if (me == null) {
                return error(401, "login required");
            }
            String phone = req.get("phone_number");
            JSONObject code = server.find("otps", phone);
            if (code == null || !me.equals(code.optString("user")) || !code.optString("otp").equals(req.get("otp"))) {
                return error(400, "Invalid OTP");
            }
            server.remove("otps", phone);
            JSONObject user = server.find("users", me);
            if (user != null) {
                user.put("phone", new JSONObject().put("number", phone).put("is_verified", true));
            }
            return ok().put("data", new JSONObject().put("phone_number", phone).put("is_verified", true));
        });
    }

    private static void newCode(StandInServer server, String phone, String user) throws JSONException {
        JSONObject code = new JSONObject().put("_id", phone).put("phone", phone)
                .put("otp", String.valueOf(1000 + RANDOM.nextInt(9000)));
        if (user != null) {
            code.put("user", user);
        }
        server.put("otps", code);
    }

    private static boolean isVerifiedNumber(JSONObject user, String phone) {
        JSONObject p = user.optJSONObject("phone");
        return p != null && phone != null && phone.equals(p.optString("number")) && p.optBoolean("is_verified");
    }

    // ---- helpers

}
