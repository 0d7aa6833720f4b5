/*
 * Holds one earnings section of the sales-agent page: colour, title, subtitle, an integer income
 * factor and an optional slider range. parseJSON reads a section's content object. The nested
 * SeekbarBean.parseJSON reads the slider's min, max and interval from the seekbar sub-object. The
 * setters let callers build or change an instance by hand.
 */
package com.bradalia.salesagent;

import org.json.JSONException;
import org.json.JSONObject;

public class EarningsDetails {

    private String bg_color;
    private String title;
    private SeekbarBean seekbar;
    private String subtitle;
    /**
     * Filled from the income_factor key; a missing or non-numeric value makes parseJSON throw
     * JSONException.
     */
    private int incomeFactor;

    public String getBgColor() {
        return bg_color;
    }

    public void setBgColor(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SeekbarBean getSeekbar() {
        return seekbar;
    }

    public void setSeekbar(SeekbarBean seekbar) {
        this.seekbar = seekbar;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getIncomeFactor() {
        return incomeFactor;
    }

    public void setIncomeFactor(int incomeFactor) {
        this.incomeFactor = incomeFactor;
    }


    /**
     * bg_color, title, subtitle, income_factor and seekbar must all be present. Any missing key
     * throws JSONException instead of leaving that field null.
     */
    public static EarningsDetails parseJSON(JSONObject obj) throws JSONException {

        EarningsDetails earningsDetails = new EarningsDetails();

        earningsDetails.bg_color = obj.getString("bg_color");
        earningsDetails.title = obj.getString("title");
        earningsDetails.subtitle = obj.getString("subtitle");
        earningsDetails.incomeFactor = obj.getInt("income_factor");

        JSONObject seekbarObj = obj.getJSONObject("seekbar");

        // An empty seekbar object such as {} leaves seekbar null, so callers of getSeekbar must
        // handle null.
        if (seekbarObj != null && seekbarObj.length() > 0) {
            earningsDetails.seekbar = SeekbarBean.parseJSON(seekbarObj);
        }

        return earningsDetails;
    }

    public static class SeekbarBean {

        private int min;
        private int max;
        private int interval;

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        /**
         * All three keys are required. Values are stored as given, with no check that min is below
         * max or that interval is positive.
         */
        public static SeekbarBean parseJSON(JSONObject obj) throws JSONException {

            SeekbarBean seekbarBean = new SeekbarBean();

            seekbarBean.min = obj.getInt("min");
            seekbarBean.max = obj.getInt("max");
            seekbarBean.interval = obj.getInt("interval");

            return seekbarBean;
        }
    }
}
