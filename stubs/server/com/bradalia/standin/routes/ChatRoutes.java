/* Part of the stand-in API server (see StandInServer): the routes of the app's chat and notifications parts. */
package com.bradalia.standin.routes;

import com.bradalia.standin.ChatSocketRelay;
import com.bradalia.standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.bradalia.standin.routes.Shapes.ok;

/**
 * The chat websocket ("socket.io", see ChatSocketRelay: "chat_messages", "chat_blocks"). The users and
 * listings that chats look up by ids (feeds/profiles?users=, feeds/posts?posts=) are served by ProductRoutes.
 * Notifications: "notifications" {_id, user (recipient), activityType, status ("Viewed" once
 * dismissed or seen), is_read, created_on, template, details{...}, action_detail{...}, viewable},
 * newest first.
 */
public final class ChatRoutes implements StandInServer.Routes {

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        new ChatSocketRelay(server).register();

        // ---- notifications ----

        // A tab's notifications (the tab's redirect_url), newest first; "type" picks one activityType.
        server.route("GET", "profiles/myprofile/activities", req -> {
            String userId = req.userId();
            if (userId == null) {
                return StandInServer.Response.error(401, "Please login");
            }
            String type = req.get("type");
            List<JSONObject> all = server.all("notifications", n -> userId.equals(n.optString("user"))
                    && (type == null || type.equals(n.optString("activityType"))));
            Collections.reverse(all);
            int skip = intParam(req.get("skip"), 0);
            int limit = intParam(req.get("limit"), 24);
            JSONArray content = new JSONArray();
            int unread = 0;
            for (int i = 0; i < all.size(); i++) {
                if (i >= skip && i < skip + limit) {
                    content.put(all.get(i));
                }
                if (!"Viewed".equals(all.get(i).optString("status"))) {
                    unread++;
                }
            }
            return ok().put("content", content).put("pagination", new JSONObject().put("count", all.size())
                    .put("skip", skip).put("limit", limit).put("display_count", unread));
        });

        // Unread counts per activity type ("data": {type: count}).
        server.route("GET", "profiles/myprofile/tab_count", req -> {
            String userId = req.userId();
            if (userId == null) {
                return StandInServer.Response.error(401, "Please login");
            }
            JSONObject counts = new JSONObject();
            for (JSONObject n : server.all("notifications", n -> userId.equals(n.optString("user"))
                    && !"Viewed".equals(n.optString("status")))) {
                String type = n.optString("activityType", "inbox");
                counts.put(type, counts.optInt(type) + 1);
            }
            return ok().put("data", counts);
        });

        // Marks notifications viewed: by ids (_ids=["id", ...]) or by filter {"activityType": ...}.
        server.route("PUT", "bulkupdateactivities", req -> {
            String userId = req.userId();
            if (userId == null) {
                return StandInServer.Response.error(401, "Please login");
            }
            String status = req.get("status");
            if (status == null) {
                return StandInServer.Response.error(400, "status is required");
            }
            List<JSONObject> matched = new ArrayList<>();
            if (req.get("_ids") != null) {
                List<String> ids = ids(req.get("_ids"));
                matched = server.all("notifications", n -> userId.equals(n.optString("user"))
                        && ids.contains(n.optString("_id")));
            } else if (req.get("filter") != null) {
                String type = new JSONObject(req.get("filter")).optString("activityType");
                matched = server.all("notifications", n -> userId.equals(n.optString("user"))
                        && type.equals(n.optString("activityType")));
            }
            for (JSONObject n : matched) {
                n.put("status", status).put("is_read", true);
            }
            return ok().put("data", new JSONObject().put("updated", matched.size()));
        });
    }

    private static List<String> ids(String json) throws JSONException {
        List<String> ids = new ArrayList<>();
        if (json != null) {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.getString(i));
            }
        }
        return ids;
    }

    private static int intParam(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
