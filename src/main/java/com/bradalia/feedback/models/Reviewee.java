package com.bradalia.feedback.models;

import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * The user being reviewed, from the optional "reviewee" object of the questions metadata.
 */
public class Reviewee {

    private String username = "";
    private String displayPicture = "";

    /**
     * A null object gives a reviewee with empty fields, so callers can still read them.
     */
    public static Reviewee parseJSON(@Nullable JSONObject json) {
        Reviewee reviewee = new Reviewee();
        if (json == null) {
            return reviewee;
        }
        reviewee.username = json.optString("username", "");
        reviewee.displayPicture = json.optString("display_picture", "");
        return reviewee;
    }

    public String getUsername() {
        return username;
    }

    public String getDisplayPicture() {
        return displayPicture;
    }
}
