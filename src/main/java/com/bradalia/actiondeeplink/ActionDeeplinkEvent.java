/*
 * Carries the outcome of an action deep link request: an event code, SUCCESS_RESPONSE (1) or
 * FAILURE_RESPONSE (0), plus a message, built through the two static factories.
 */
package com.bradalia.actiondeeplink;

public class ActionDeeplinkEvent {
    public static final int SUCCESS_RESPONSE = 1;
    public static final int FAILURE_RESPONSE = 0;

    /**
     * Defaults to 0, which equals FAILURE_RESPONSE for an instance made with the bare constructor.
     */
    private int event;
    private String message;

    public int getEvent() {
        return event;
    }

    public static ActionDeeplinkEvent onSucess(String msg) {
        ActionDeeplinkEvent event = new ActionDeeplinkEvent();
        event.event =  SUCCESS_RESPONSE;
        event.message = msg;
        return event;
    }

    public static ActionDeeplinkEvent onFailure(String msg) {
        ActionDeeplinkEvent event = new ActionDeeplinkEvent();
        event.event = FAILURE_RESPONSE;
        event.message = msg;
        return event;
    }

    public String getMessage() { return message; }
}
