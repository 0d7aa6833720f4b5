/*
 * Builds a notification model from a JSON payload plus a type and extra data map supplied by the
 * caller. parseJson passes the text fields through StringUtils.fromHtml, reads image URLs, uri and
 * number as optional values, and parses each entry of actions with
 * PushNotificationAction.parseJson. The small and big bitmaps are not read from JSON; they start
 * null and are set later through their setters.
 */
package com.bradalia.gcm.models;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The model class representing push notifications
 */

public class PushNotificationItem {

    private String title;
    private String content;
    private String summary;
    private Map<String, String> pushData;

    private String smallGraphicUrl;
    private String bigGraphicUrl;
    private String uri;
    private String id;
    private int number;

    private Bitmap smallBitmap;
    private Bitmap bigBitmap;

    private String type;

    private List<PushNotificationAction> actions;

    public static PushNotificationItem parseJson(@NonNull JSONObject jsonObject, @NonNull String type,
                                                 Map<String, String> pushData) throws JSONException {
        PushNotificationItem item = new PushNotificationItem();
        // type comes from the caller, not from the JSON.
        item.type = type;
        // Only _id and title are required; either one missing throws JSONException and no item is
        // returned.
        item.id = jsonObject.getString("_id");
        item.title = StringUtils.fromHtml(jsonObject.getString("title"));
        item.content = StringUtils.fromHtml(jsonObject.optString("content"), "");
        item.summary = StringUtils.fromHtml(jsonObject.optString("summary"));
        // optString without a fallback yields an empty string, not null, so an absent
        // small_graphic, big_graphic or uri reads as ""; a missing number reads as 0.
        item.smallGraphicUrl = jsonObject.optString("small_graphic");
        item.number = jsonObject.optInt("number", 0);
        item.bigGraphicUrl = jsonObject.optString("big_graphic");
        item.uri = jsonObject.optString("uri");

        // The caller's map is stored as is, not copied.
        item.pushData = pushData;

        // actions is always a list, left empty when the key is absent or the array is empty.
        item.actions = new ArrayList<>();
        JSONArray actions = jsonObject.optJSONArray("actions");
        if (actions != null && actions.length() > 0) {
            for (int i = 0; i < actions.length(); i++) {
                // Each action is parsed on its own: one that throws JSONException is logged and
                // skipped, so three entries with one bad one yield two actions.
                try {
                    PushNotificationAction action = PushNotificationAction.parseJson(actions.getJSONObject(i));
                    item.actions.add(action);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return item;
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

    public String getSummary() {
        return summary;
    }

    public String getSmallGraphicUrl() {
        return smallGraphicUrl;
    }

    public String getBigGraphicUrl() {
        return bigGraphicUrl;
    }

    public String getUri() {
        return uri;
    }

    public List<PushNotificationAction> getActions() {
        return actions;
    }

    public int getNumber() {
        return number;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Bitmap bigBitmap) {
        this.bigBitmap = bigBitmap;
    }

    public Bitmap getSmallBitmap() {
        return smallBitmap;
    }

    public void setSmallBitmap(Bitmap smallBitmap) {
        this.smallBitmap = smallBitmap;
    }

    public Map<String, String> getPushData() {
        return pushData;
    }

    public String getType() {
        return type;
    }
}
