package com.bradalia.chat.features.chat.quickreply.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.chat.features.chat.quickreply.CustomMessage;
import com.bradalia.chat.features.chat.quickreply.SmartRepliesConstants;
import com.bradalia.chat.models.db.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick replies from the reply tree in {@link SmartRepliesConstants#NEW_TAGS_2}. Each entry of a
 * role has its label, its message text, its action and the tags it leads to.
 */
public class SmartReplyProviderImpl implements SmartReplyProvider {

    private final ElApiFactory factory;
    private JSONObject tree;

    public SmartReplyProviderImpl(ElApiFactory factory) {
        this.factory = factory;
        try {
            tree = new JSONObject(SmartRepliesConstants.NEW_TAGS_2);
        } catch (JSONException e) {
            tree = new JSONObject();
        }
    }

    @Nullable
    private JSONObject entry(String role, String tag) {
        JSONObject roleTree = tree.optJSONObject(role);
        return roleTree == null ? null : roleTree.optJSONObject(tag);
    }

    @Nullable
    private CustomMessage reply(String role, String tag) {
        JSONObject entry = entry(role, tag);
        if (entry == null) {
            return null;
        }
        String label = entry.optString("label", "");
        String action = entry.optString("action", "");
        if (label.isEmpty() || "display".equals(action)) {
            return null;
        }
        Message message = new Message();
        message.setType("Text");
        message.setContent(entry.optString("message_text", ""));
        message.setTags(tag);
        return new CustomMessage(label.substring(0, 1).toUpperCase() + label.substring(1), message, action);
    }

    private List<CustomMessage> replies(String role, JSONArray tags) {
        List<CustomMessage> result = new ArrayList<>();
        if (tags == null) {
            return result;
        }
        for (int i = 0; i < tags.length(); i++) {
            CustomMessage reply = reply(role, tags.optString(i));
            if (reply != null && !result.contains(reply)) {
                result.add(reply);
            }
        }
        return result;
    }

    @Override
    public List<CustomMessage> getDefaultReplies(@NonNull String role) {
        return getNextReplies(role, "default");
    }

    @Override
    public List<CustomMessage> getNextReplies(@NonNull String role, @NonNull String tag) {
        JSONObject entry = entry(role, tag);
        return entry == null ? new ArrayList<CustomMessage>() : replies(role, entry.optJSONArray("tags"));
    }

    @Override
    public List<CustomMessage> getRepliesFor(@NonNull String role, @Nullable JSONArray receivedTags) {
        return replies(role, receivedTags);
    }

    @Override
    public JSONArray getTags(@NonNull String role, @NonNull String tag) {
        JSONObject entry = entry(role, tag);
        JSONArray tags = entry == null ? null : entry.optJSONArray("tags");
        return tags == null ? new JSONArray() : tags;
    }
}
