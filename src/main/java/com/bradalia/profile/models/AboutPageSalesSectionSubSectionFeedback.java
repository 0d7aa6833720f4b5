/*
 * Carries the display strings for a feedback block: a feedBack label and value, a thumsUp icon and
 * a thumsDown icon with their values, and a color string for each of these texts. It has no logic.
 * Every field starts null and is set on its own, so any subset may be missing when read.
 */
package com.bradalia.profile.models;

public class AboutPageSalesSectionSubSectionFeedback {
    /**
     * Fields are package-private, so classes in com.bradalia.profile.models can also read or write
     * them directly without the setters.
     */
    String feedBack, feedBackValue;
    /**
     * Icon strings for the thumsUp and thumsDown parts; their texts are held in thumsUpValue and
     * thumsDownValue.
     */
    String thumsUpIcon, thumsDownIcon;
    String feedBackColor, feedBackValueColor;
    String thumsUpValue, thumsDownValue;
    /**
     * Each side has two color fields: thumsUpColor and thumsDownColor above, and the ValueColor
     * pair here. All four are set and read on their own, so changing one never affects another.
     */
    String thumsUpColor, thumsDownColor;
    String thumsUpValueColor, thumsDownValueColor;

    public AboutPageSalesSectionSubSectionFeedback() {
    }

    public void setFeedBack(String feedBack) {
        this.feedBack = feedBack;
    }

    public void setFeedBackValue(String feedBackValue) {
        this.feedBackValue = feedBackValue;
    }

    public void setThumsUpIcon(String thumsUpIcon) {
        this.thumsUpIcon = thumsUpIcon;
    }

    public void setThumsDownIcon(String thumsDownIcon) {
        this.thumsDownIcon = thumsDownIcon;
    }

    public void setFeedBackColor(String feedBackColor) {
        this.feedBackColor = feedBackColor;
    }

    public void setFeedBackValueColor(String feedBackValueColor) {
        this.feedBackValueColor = feedBackValueColor;
    }

    public void setThumsUpValue(String thumsUpValue) {
        this.thumsUpValue = thumsUpValue;
    }

    public void setThumsDownValue(String thumsDownValue) {
        this.thumsDownValue = thumsDownValue;
    }

    public void setThumsUpColor(String thumsUpColor) {
        this.thumsUpColor = thumsUpColor;
    }

    public void setThumsDownColor(String thumsDownColor) {
        this.thumsDownColor = thumsDownColor;
    }

    /**
     * The setters for the value colors come in a different order from the fields. This order has
     * no effect, because each setter touches only its own field.
     */
    public void setThumsDownValueColor(String thumsDownValueColor) {
        this.thumsDownValueColor = thumsDownValueColor;
    }

    public void setThumsUpValueColor(String thumsUpValueColor) {
        this.thumsUpValueColor = thumsUpValueColor;
    }

    public String getThumsUpValue() {
        return thumsUpValue;
    }

    public String getThumsDownValue() {
        return thumsDownValue;
    }

    public String getFeedBack() {
        return feedBack;
    }

    public String getFeedBackValue() {
        return feedBackValue;
    }

    public String getThumsUpIcon() {
        return thumsUpIcon;
    }

    public String getThumsDownIcon() {
        return thumsDownIcon;
    }

    public String getThumsUpColor() {
        return thumsUpColor;
    }

    public String getThumsDownColor() {
        return thumsDownColor;
    }

    public String getThumsUpValueColor() {
        return thumsUpValueColor;
    }

    public String getThumsDownValueColor() {
        return thumsDownValueColor;
    }

    public String getFeedBackColor() {
        return feedBackColor;
    }

    public String getFeedBackValueColor() {
        return feedBackValueColor;
    }
}
