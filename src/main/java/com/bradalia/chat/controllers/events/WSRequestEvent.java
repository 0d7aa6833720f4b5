package com.bradalia.chat.controllers.events;

/**
 * A request to the websocket service posted on the EventBus, e.g. {@link #DISCONNECT} when the
 * user turns chat off.
 */
public class WSRequestEvent {

    public static final int CONNECT = 100;
    public static final int DISCONNECT = 101;
    public static final int SYNC = 102;

    private final int request;

    public WSRequestEvent(int request) {
        this.request = request;
    }

    public int getRequest() {
        return request;
    }
}
