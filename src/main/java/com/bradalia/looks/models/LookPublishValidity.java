package com.bradalia.looks.models;

/**
 * Result of the checks run before a look is published: valid, or the message to show.
 */
public class LookPublishValidity {

    private boolean valid;
    private String message;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
