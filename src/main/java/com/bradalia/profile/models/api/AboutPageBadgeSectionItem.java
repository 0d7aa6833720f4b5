/*
 * Plain mutable holder that pairs a title with a list of profile badges; the no-argument
 * constructor leaves both null until the setters run.
 */
package com.bradalia.profile.models.api;

import com.bradalia.profile.models.ProfileBadges;

import java.util.List;

public class AboutPageBadgeSectionItem {

    List<ProfileBadges> profileBadges;
    String title;



    public AboutPageBadgeSectionItem(){

    }

    public void setProfileBadges(List<ProfileBadges> profileBadges) {
        this.profileBadges = profileBadges;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list reference itself, so callers share it.
     */
    public List<ProfileBadges> getProfileBadges() {
        return profileBadges;
    }

    public String getTitle() {
        return title;
    }
}
