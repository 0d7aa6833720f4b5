/*
 * Turns one action object from a push payload into a holder read through getters. parseJson picks
 * a branch by type: navigation fills only uri, while api fills url, method, params and
 * notificationMessage, so the other branch's getters return null.
 */
package com.bradalia.gcm.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The model class representing an action attached to a push notification
 */

public class PushNotificationAction {

    private String name;
    private String icon;
    private String uri;
    private String url;
    private String method;
    private Map<String, String> params;
    private String notificationMessage;

    public static final String TYPE_NAVIGATION = "navigation";
    public static final String TYPE_API = "api";

    private String type;

    public static PushNotificationAction parseJson(@NonNull JSONObject jsonObject) throws JSONException {
        PushNotificationAction action = new PushNotificationAction();
        // name and icon are required; a missing key makes getString throw JSONException and no
        // action is returned.
        action.name = jsonObject.getString("name");
        action.icon = jsonObject.getString("icon");
        action.type = jsonObject.optString("type", TYPE_NAVIGATION);

        // default sits before the navigation case, so any type other than api, such as "link", is
        // parsed as navigation while getType still returns "link".
        switch (action.type) {
            default:
            case TYPE_NAVIGATION:
                // A null fallback keeps a missing uri as null, which is why getUri is marked
                // @Nullable.
                action.uri = jsonObject.optString("uri", null);
                break;

            case TYPE_API: {
                JSONObject data = jsonObject.getJSONObject("data");
                action.url = data.getString("url");
                action.method = data.getString("method");

                JSONArray paramJSONArray = data.getJSONArray("params");
                action.params = new HashMap<>();
                for (int i = 0; i < paramJSONArray.length(); i ++) {
                    JSONObject keyVal = paramJSONArray.getJSONObject(i);
                    // Every entry needs key and value; a repeated key overwrites, so params
                    // [{k,1},{k,2}] gives {k=2}.
                    action.params.put(keyVal.getString("key"), keyVal.getString("value"));
                }

                // Unlike url, method and params, a missing notification_message is allowed and
                // becomes an empty string.
                action.notificationMessage = data.optString("notification_message", "");
                break;
            }
        }

        return action;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    @Nullable
    public String getUri() {
        return uri;
    }

    @NonNull
    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }
}
