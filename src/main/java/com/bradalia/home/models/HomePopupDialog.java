/*
 * Holds the data for a home screen popup: texts, a graphic with its URI, a cancellable flag and an
 * optional action with a name and a URI. Instances come from the public constructor or from
 * parseJSON, which treats a null or empty object as no popup.
 */
package com.bradalia.home.models;

import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePopupDialog {

    private String id;
    private String title;
    private String content;
    private String bottomContent;
    private Action action;
    private String graphic;
    private String graphicUri;
    private boolean isCancellable;

    public HomePopupDialog(String id, String title, String content, String bottomContent, Action action,
                           String graphic, String graphicUri, boolean isCancellable) {
        this.id = id;
        this.title = title;
        this.content = content;


        this.bottomContent = bottomContent;
        this.action = action;
        this.graphic = graphic;
        this.graphicUri = graphicUri;
        this.isCancellable = isCancellable;
    }

    /**
     * Used only by parseJSON, which sets every field directly.
     */
    private HomePopupDialog() {

    }

    /**
     * Returns null for a null object or one with no keys. optString yields an empty string for any
     * absent text key. The action is null when its object is absent or empty, and is_cancellable
     * defaults to true when the key is missing.
     */
    public static HomePopupDialog parseJSON(@Nullable JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject.length() == 0) return null;

        HomePopupDialog homePopupDialog = new HomePopupDialog();
        homePopupDialog.id = jsonObject.optString("_id");
        homePopupDialog.title = jsonObject.optString("title");
        homePopupDialog.content = jsonObject.optString("content");
        homePopupDialog.bottomContent = jsonObject.optString("bottom_content");
        homePopupDialog.graphic = jsonObject.optString("graphic");
        homePopupDialog.graphicUri = jsonObject.optString("graphic_uri");
        homePopupDialog.action = Action.parseJSON(jsonObject.optJSONObject("action"));
        homePopupDialog.isCancellable = jsonObject.optBoolean("is_cancellable", true);
        return homePopupDialog;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }


    public String getBottomContent() {
        return bottomContent;
    }

    public Action getAction() {
        return action;
    }

    public String getGraphic() {
        return graphic;
    }

    public String getGraphicUri() {
        return graphicUri;
    }

    public boolean isCancellable() {
        return isCancellable;
    }

    public static class Action {
        private String name;
        private String uri;

        public Action(String name, String uri) {
            this.name = name;
            this.uri = uri;
        }

        public String getName() {
            return name;
        }

        public String getUri() {
            return uri;
        }

        @Nullable
        public static Action parseJSON(@Nullable JSONObject jsonObject) {
            if (jsonObject == null || jsonObject.length() == 0) return null;
            String name = jsonObject.optString("name");
            String uri = jsonObject.optString("uri");
            return new Action(name, uri);
        }
    }
}
