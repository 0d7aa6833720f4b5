/*
 * Gson-mapped wrapper around the list of reasons offered for marking a post unavailable.
 */
package com.bradalia.profile.features.my_profile.closet.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnavailabilityReasonItem {
    /**
     * Gson fills this from the JSON key unavailable_post_reasons; it stays null when that key is
     * absent.
     */
    @SerializedName("unavailable_post_reasons")
    List<String> postReasons;

    public List<String> getPostReasons() {
        return postReasons;
    }

    public void setPostReasons(List<String> postReasons) {
        this.postReasons = postReasons;
    }
}
