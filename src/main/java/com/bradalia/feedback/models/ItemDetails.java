package com.bradalia.feedback.models;

/**
 * What the feedback screen shows about the reviewed item: its image, the reviewee's username as
 * subtitle and the reviewee's picture. Filled by the presenter from QuestionsMetadata.
 */
public class ItemDetails {

    private String imageUrl;
    private String subTitle;
    private String profileImageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }
}
