package com.bradalia.chat.controllers.events;

import android.support.annotation.Nullable;

/**
 * Posted on the EventBus by the websocket service when something arrived or changed:
 * {@link #EVENT_MESSAGES_UPDATED} (96) when stored messages or unread counts changed,
 * {@link #EVENT_CONNECTED} / {@link #EVENT_DISCONNECTED} on connection changes,
 * {@link #EVENT_USER_STATUS} with a user's online status.
 */
public class WSResponseEvent {

    public static final int EVENT_MESSAGES_UPDATED = 96;
    public static final int EVENT_CONNECTED = 97;
    public static final int EVENT_DISCONNECTED = 98;
    public static final int EVENT_USER_STATUS = 99;
    public static final int EVENT_ERROR = 95;

    private final int event;
    private final String chatId;
    private final String data;

    public WSResponseEvent(int event) {
        this(event, null, null);
    }

    public WSResponseEvent(int event, @Nullable String chatId, @Nullable String data) {
        this.event = event;
        this.chatId = chatId;
        this.data = data;
    }

    public int getEvent() {
        return event;
    }

    /** The chat the event is about, or null when it concerns every chat. */
    public String getChatId() {
        return chatId;
    }

    public String getData() {
        return data;
    }
}
