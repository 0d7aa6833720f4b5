/* Part of the stand-in API server (see StandInServer): shapes that several routes files read alike. */
package com.bradalia.standin.routes;

import com.bradalia.standin.StandInServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class Shapes {

    private Shapes() {
    }

    /** {"success": true}, the start of most answers. */
    static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", true);
    }

    /** The liked item of a stored like (posts and looks alike). */
    static String likedId(JSONObject like) {
        return like.has("post") ? like.optString("post") : like.optString("post_id");
    }

    /** A post's author id, whether stored as an id or as an author object. */
    static String authorId(JSONObject post) {
        Object author = post.opt("author");
        if (author instanceof JSONObject) return ((JSONObject) author).optString("_id");
        return author == null ? post.optString("user", null) : String.valueOf(author);
    }

    /** Neither sold nor deleted nor marked unavailable. */
    static boolean available(JSONObject post) {
        return post.optBoolean("is_available", true) && !"sold".equalsIgnoreCase(post.optString("status"))
                && !"deleted".equalsIgnoreCase(post.optString("status"));
    }

    /** An error in the shape ELAPIRequest reads: {"message": {code, display, message}}. */
    static StandInServer.Response error(int status, String message) {
        return error(status, status, message);
    }

    /** An error whose code (the app's error type) differs from the HTTP status. */
    static StandInServer.Response error(int status, int code, String message) {
        try {
            JSONObject body = new JSONObject().put("success", false).put("message", new JSONObject()
                    .put("code", code).put("status", status).put("display", message).put("message", message));
            return new StandInServer.Response(status, body.toString(), "application/json");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The time now, as the API writes dates. */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
