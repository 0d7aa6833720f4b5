package com.bradalia.chat.controllers.events;

import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * Data for the websocket service posted on the EventBus: {@link #TYPE_SEND} sends the data as
 * the given event, {@link #TYPE_READ} marks a chat as read, {@link #TYPE_DISMISSED} tells that a
 * chat notification was dismissed.
 */
public class WSDataRequestEvent {

    public static final int TYPE_SEND = 1;
    public static final int TYPE_READ = 2;
    public static final int TYPE_DISMISSED = 3;

    private final int type;
    private final JSONObject data;
    private final String event;
    private final String chatId;

    public WSDataRequestEvent(int type, @Nullable JSONObject data, @Nullable String event,
                              @Nullable String chatId) {
        this.type = type;
        this.data = data;
        this.event = event;
        this.chatId = chatId;
    }

    public int getType() {
        return type;
    }

    public JSONObject getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public String getChatId() {
        return chatId;
    }
}
