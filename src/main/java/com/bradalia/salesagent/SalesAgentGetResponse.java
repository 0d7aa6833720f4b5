/*
 * Builds the whole sales-agent page model from the API's data array, where each section is found
 * only by its index. The order is 0 base banner, 1 sub-banner, 2 earnings, 3 steps, 4 partners, 5
 * FAQ and 6 terms. parseJSON first collects the section objects in one pass. It then fills the
 * plain string fields directly and hands the other sections to those classes' own parseJSON
 * methods. Sections that are absent or empty leave their fields null, so any getter may return
 * null.
 */
package com.bradalia.salesagent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesAgentGetResponse {


    private String imageUrl;

    private String bgColor;
    private String header;
    private String link;
    private String youtubeBannerImage;

    private EarningsDetails earningsDetails;
    private StepsOfEarningsData stepsOfEarningsData;
    private SalesPartnerDetails salesPartnerDetails;
    private SalesAgentFAQ salesAgentFAQ;

    private String tncLink;
    private String tncText;

    /**
     * Returns null for a null or empty array. A section that is present but lacks a required key
     * aborts the whole parse with JSONException, as does any entry from 0 to 5 that lacks a
     * content object.
     */
    public static SalesAgentGetResponse parseJSON(JSONArray array) throws JSONException {

        if (array == null || array.length() == 0) {
            return null;
        }

        SalesAgentGetResponse response = new SalesAgentGetResponse();

        JSONObject baseBanner = null;
        JSONObject subBanner = null;
        JSONObject earningDetails = null;
        JSONObject stepsOfEarnings = null;
        JSONObject salesPartnerDetails = null;
        JSONObject faq = null;
        JSONObject tncObj = null;

        // Sections are identified by their position in the array
        for (int i = 0; i < array.length(); i++) {

            // Indexes above 6 match no case and are ignored, and a shorter array leaves the later
            // sections null. For example, a four-entry array fills only the two banners, the
            // earnings and the steps.
            switch (i) {
                case 0: {
                    baseBanner = array.getJSONObject(0).getJSONObject("content");
                }
                break;

                case 1: {
                    subBanner = array.getJSONObject(1).getJSONObject("content");
                }
                break;

                case 2: {
                    earningDetails = array.getJSONObject(2).getJSONObject("content");
                }
                break;

                case 3: {
                    stepsOfEarnings = array.getJSONObject(3).getJSONObject("content");
                }
                break;

                case 4: {
                    salesPartnerDetails = array.getJSONObject(4).getJSONObject("content");
                }
                break;

                case 5: {
                    faq = array.getJSONObject(5).getJSONObject("content");
                }
                break;

                case 6: {
                    // Unlike the other sections, the terms entry is used as is, not through a
                    // content sub-object, so its link and text keys sit at the top level of
                    // element 6.
                    tncObj = array.getJSONObject(6);
                }
                break;
            }
        }

        // Each section below is parsed only when its object exists and has at least one key, so an
        // empty {} is treated like a missing section.
        if (baseBanner != null && baseBanner.length() > 0) {
            response.imageUrl = baseBanner.getString("image");
        }


        if (subBanner != null && subBanner.length() > 0) {

            // All four sub-banner keys are required once the object is non-empty; a missing one
            // throws rather than leaving that field null.
            response.bgColor = subBanner.getString("bg_color");
            response.link = subBanner.getString("link");
            response.header = subBanner.getString("header");
            response.youtubeBannerImage = subBanner.getString("image");

        }


        if (earningDetails != null && earningDetails.length() > 0) {

            response.earningsDetails = EarningsDetails.parseJSON(earningDetails);
        }


        if (stepsOfEarnings != null && stepsOfEarnings.length() > 0) {

            response.stepsOfEarningsData = StepsOfEarningsData.parseJSON(stepsOfEarnings);
        }


        if (salesPartnerDetails != null && salesPartnerDetails.length() > 0) {

            response.salesPartnerDetails = SalesPartnerDetails.parseJSON(salesPartnerDetails);
        }


        if (faq != null && faq.length() > 0) {

            response.salesAgentFAQ = SalesAgentFAQ.parseJSON(faq);
        }

        // Both link and text must be present whenever element 6 has any key.
        if (tncObj != null && tncObj.length() > 0) {
            response.tncLink = tncObj.getString("link");
            response.tncText = tncObj.getString("text");
        }

        return response;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getYoutubeBannerImage() {
        return youtubeBannerImage;
    }

    public void setYoutubeBannerImage(String youtubeBannerImage) {
        this.youtubeBannerImage = youtubeBannerImage;
    }

    public EarningsDetails getEarningsDetails() {
        return earningsDetails;
    }

    public void setEarningsDetails(EarningsDetails earningsDetails) {
        this.earningsDetails = earningsDetails;
    }

    public StepsOfEarningsData getStepsOfEarningsData() {
        return stepsOfEarningsData;
    }

    public void setStepsOfEarningsData(StepsOfEarningsData stepsOfEarningsData) {
        this.stepsOfEarningsData = stepsOfEarningsData;
    }

    public SalesPartnerDetails getSalesPartnerDetails() {
        return salesPartnerDetails;
    }

    public void setSalesPartnerDetails(SalesPartnerDetails salesPartnerDetails) {
        this.salesPartnerDetails = salesPartnerDetails;
    }

    public SalesAgentFAQ getSalesAgentFAQ() {
        return salesAgentFAQ;
    }

    public void setSalesAgentFAQ(SalesAgentFAQ salesAgentFAQ) {
        this.salesAgentFAQ = salesAgentFAQ;
    }

    public String getTncLink() {
        return tncLink;
    }

    public void setTncLink(String tncLink) {
        this.tncLink = tncLink;
    }

    public String getTncText() {
        return tncText;
    }

    public void setTncText(String tncText) {
        this.tncText = tncText;
    }
}
