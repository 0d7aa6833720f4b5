/*
 * Plain holder for one titled metric value, with a color string for each part, filled through
 * setters after the no-argument constructor.
 */
package com.bradalia.profile.models;

public class AboutPageSalesSectionFeedbackMetrics {
    private String title;
    private String value;
    private String titleColor;
    private String valueColor;

    public AboutPageSalesSectionFeedbackMetrics() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setValueColor(String valueColor) {
        this.valueColor = valueColor;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getValueColor() {
        return valueColor;
    }

    /**
     * Joins title and value with three spaces, so title Rating and value 4.5 give "Rating   4.5".
     * A field that was never set appears as the text null.
     */
    public String getCompleteText() {
        return title + "   " + value;
    }
}
