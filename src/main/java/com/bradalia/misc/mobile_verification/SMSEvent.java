package com.bradalia.misc.mobile_verification;

/**
 * An SMS relevant to phone verification, posted on the EventBus: {@link #EVENT_CODE_RECEIVED}
 * with the verification code as content.
 */
public class SMSEvent {

    public static final int EVENT_CODE_RECEIVED = 1;

    private final int event;
    private final String content;

    public SMSEvent(int event, String content) {
        this.event = event;
        this.content = content;
    }

    public int getEvent() {
        return event;
    }

    public String getContent() {
        return content;
    }
}
