package com.bradalia.onboarding.models;

/**
 * State of the questionnaire's next button for a question: whether it can be pressed and its
 * label ("Next", or "Submit" on the last question).
 */
public class ButtonState {

    private boolean enabled;
    private String text;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
