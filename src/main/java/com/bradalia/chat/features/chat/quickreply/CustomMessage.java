package com.bradalia.chat.features.chat.quickreply;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.Message;

/**
 * A quick reply: the label on its chip, the message it sends and its action ("message",
 * "api_call", "counter_offer", "make_offer", "clear" or "offer").
 */
public class CustomMessage {

    private final String label;
    private final Message message;
    private final String action;

    public CustomMessage(@NonNull String label, @NonNull Message message, @NonNull String action) {
        this.label = label;
        this.message = message;
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public Message getMessage() {
        return message;
    }

    public String getAction() {
        return action;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CustomMessage)) {
            return false;
        }
        CustomMessage other = (CustomMessage) o;
        return label.equals(other.label) && action.equals(other.action);
    }

    @Override
    public int hashCode() {
        return label.hashCode() * 31 + action.hashCode();
    }
}
