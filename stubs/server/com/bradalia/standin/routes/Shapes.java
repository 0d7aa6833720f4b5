/* Part of the stand-in API server (see StandInServer): shapes that several routes files read alike. */
package com.bradalia.standin.routes;

import org.json.JSONException;
import org.json.JSONObject;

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
}
