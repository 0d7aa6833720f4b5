/*
 * Groups what one sales section shows: a title, a feedback summary, a list of feedback metrics, a
 * list of AboutItem entries and two feedback URLs. Every field starts null and is filled only
 * through its setter. Readers must therefore handle a null list or object for any part the builder
 * of this item skipped.
 */
package com.bradalia.profile.models;

import java.util.ArrayList;

public class AboutPageSalesSectionItem {
    private String title;
    private AboutPageSalesSectionSubSectionFeedback subSectionFeedback;
    private ArrayList<AboutPageSalesSectionFeedbackMetrics> subSectionFeedbackMetrics;
    private ArrayList<AboutItem> aboutItems;
    /**
     * The received and sent feedback URLs are independent, and setting one leaves the other null.
     */
    private String receivedFeedbackUrl, sentFeedbackUrl;

    public AboutPageSalesSectionItem() {
    }

    public void setSubSectionFeedback(AboutPageSalesSectionSubSectionFeedback subSectionFeedback) {
        this.subSectionFeedback = subSectionFeedback;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setSubSectionFeedbackMetrics(ArrayList<AboutPageSalesSectionFeedbackMetrics> subSectionFeedbackMetrics) {
        this.subSectionFeedbackMetrics = subSectionFeedbackMetrics;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public AboutPageSalesSectionSubSectionFeedback getSubSectionFeedback() {
        return subSectionFeedback;
    }

    public ArrayList<AboutPageSalesSectionFeedbackMetrics> getSubSectionFeedbackMetrics() {
        return subSectionFeedbackMetrics;
    }

    /**
     * Also keeps the given list by reference; null is accepted and returned as is.
     */
    public void setAboutItems(ArrayList<AboutItem> aboutItems) {
        this.aboutItems = aboutItems;
    }

    public ArrayList<AboutItem> getAboutItems() {
        return aboutItems;
    }

    public String getReceivedFeedbackUrl() {
        return receivedFeedbackUrl;
    }

    public void setReceivedFeedbackUrl(String receivedFeedbackUrl) {
        this.receivedFeedbackUrl = receivedFeedbackUrl;
    }

    public String getSentFeedbackUrl() {
        return sentFeedbackUrl;
    }

    public void setSentFeedbackUrl(String sentFeedbackUrl) {
        this.sentFeedbackUrl = sentFeedbackUrl;
    }
}
