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
    }

    // ---- ship-back: "tracks" {_id, number, user, item (post id), address (address id), status
    // (requested, cancelled, shipped), created_on}; posts and addresses are the shared ones

    private void registerShipBack(StandInServer server) {
        // review of the chosen closet posts with the caller's pickup address
        server.route("GET", "bulk/posts/sbs", req -> {
            String me = req.userId();
            if (me == null) {
                return StandInServer.Response.error(401, "login required");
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
                return StandInServer.Response.error(401, "login required");
            }
            JSONObject address = server.find("addresses", req.get("address_id"));
            if (address == null || !me.equals(address.optString("user"))) {
                return StandInServer.Response.error(400, "Please select a pickup address");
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
                return StandInServer.Response.error(400, "These items already have a ship back request");
            }
            return ok().put("message", new JSONObject().put("message", "Ship back requested for " + made + " item(s)"));
        });
        server.route("GET", "profiles/{id}/sbs", req -> {
            String me = req.userId();
            if (me == null || !me.equals(req.get("id"))) {
                return StandInServer.Response.error(403, "Not allowed");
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
                return StandInServer.Response.error(404, "Request not found");
            }
            if (!"cancelled".equals(req.get("status")) || !"requested".equals(track.optString("status"))) {
                return StandInServer.Response.error(400, "This request can no longer be cancelled");
            }
            track.put("status", "cancelled");
            return ok();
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

    private static String now() {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date());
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
                return StandInServer.Response.error(404, "Group not found");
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
                return StandInServer.Response.error(group == null ? 404 : 401, group == null ? "Group not found" : "login required");
            }
            if (contains(group.optJSONArray("blocked"), me)) {
                return StandInServer.Response.error(403, "You are blocked from this group");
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
                return StandInServer.Response.error(group == null ? 404 : 400, "Not a member");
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
                return StandInServer.Response.error(404, "Carousel not found");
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
                return StandInServer.Response.error(404, "User not found");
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
                return StandInServer.Response.error(401, "login required");
            }
            String type = req.get("type");
            String code = req.get("code");
            if (server.all("report_reasons", r -> r.optString("type").equals(type) && r.optString("code").equals(code)).isEmpty()) {
                return StandInServer.Response.error(400, "Unknown reason");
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
                return StandInServer.Response.error(400, "phone is required");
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
                return StandInServer.Response.error(401, "login required");
            }
            String phone = req.get("phone_number");
            if (phone == null || phone.isEmpty()) {
                return StandInServer.Response.error(400, "phone_number is required");
            }
            newCode(server, phone, me);
            return ok();
        });
        server.route("PUT", "profiles/myprofile/validate", req -> {
            String me = req.userId();
            if (me == null) {
                return StandInServer.Response.error(401, "login required");
            }
            String phone = req.get("phone_number");
            JSONObject code = server.find("otps", phone);
            if (code == null || !me.equals(code.optString("user")) || !code.optString("otp").equals(req.get("otp"))) {
                return StandInServer.Response.error(400, "Invalid OTP");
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

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", true);
    }
}
