package com.bradalia.profile.features.my_profile.closet.models;

/**
 * The message a closet feed shows when it has no items: a title and a call to action whose
 * deeplink the retry button opens.
 */
public class EmptyScreenMessage {

    private String title;
    private String ctaText;
    private String ctaDeeplink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCtaText() {
        return ctaText;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public String getCtaDeeplink() {
        return ctaDeeplink;
    }

    public void setCtaDeeplink(String ctaDeeplink) {
        this.ctaDeeplink = ctaDeeplink;
    }
}
