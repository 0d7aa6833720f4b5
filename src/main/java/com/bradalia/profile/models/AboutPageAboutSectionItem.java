/*
 * Pairs a section title with its list of AboutItem entries. The list starts empty, and
 * setAboutSectionItems replaces it with the caller's list itself rather than a copy, so later
 * changes to that list show here.
 */
package com.bradalia.profile.models;

import java.util.ArrayList;

public class AboutPageAboutSectionItem {
    String title;
    ArrayList<AboutItem> aboutSectionItems = new ArrayList<AboutItem>();

    public AboutPageAboutSectionItem() {

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAboutSectionItems(ArrayList<AboutItem> aboutItems) {
        this.aboutSectionItems = aboutItems;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<AboutItem> getAboutSectionItems() {
        return aboutSectionItems;
    }


}
