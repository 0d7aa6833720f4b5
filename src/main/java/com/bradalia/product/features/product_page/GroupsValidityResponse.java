/*
 * Holds one group's id, name, description, picture, eligibility status and member and post counts,
 * plus a selection flag, each with a getter and a setter. The fields are package-private, so
 * classes in this package can also read them directly.
 */
package com.bradalia.product.features.product_page;

public class GroupsValidityResponse {
    String id;
    String name;
    String description;
    String picture;
    int eligibilityStatus;
    int memberCount;
    int postCount;
    /**
     * Marked transient, so serializers that honour that modifier neither write nor read it; it
     * stays false until setSelected is called.
     */
    transient boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Accessor for the id field under the name get_id.
     */
    public String get_id() {
        return id;
    }

    public void set_id(String _id) {
        this.id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getEligibilityStatus() {
        return eligibilityStatus;
    }

    public void setEligibilityStatus(int eligibilityStatus) {
        this.eligibilityStatus = eligibilityStatus;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }
}
