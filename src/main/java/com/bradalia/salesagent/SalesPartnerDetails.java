/*
 * Models the sales-partner section: a background colour, a header and a list of partner profiles
 * with name, image, earning text and about text. parseJSON reads the two scalars as required keys
 * and passes the partners array to PartnersBean.parseJSON. That method builds one bean per
 * non-empty entry and keeps array order.
 */
package com.bradalia.salesagent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesPartnerDetails {

    private String bg_color;
    private String header;

    /**
     * Non-null default so getPartners works on an unparsed instance; parseJSON swaps in a freshly
     * built list.
     */
    private List<PartnersBean> partners = new ArrayList<>();

    public String getBgColor() {
        return bg_color;
    }

    public void setBgColor(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<PartnersBean> getPartners() {
        return partners;
    }

    public void setPartners(List<PartnersBean> partners) {
        this.partners = partners;
    }

    public static SalesPartnerDetails parseJSON(JSONObject obj) throws JSONException {

        SalesPartnerDetails sp = new SalesPartnerDetails();

        sp.bg_color = obj.getString("bg_color");
        sp.header = obj.getString("header");

        // A missing partners key throws JSONException; an empty array yields an empty list.
        sp.partners = PartnersBean.parseJSON(obj.getJSONArray("partners"));
        return sp;
    }

    public static class PartnersBean {

        private String name;
        private String image;
        /**
         * Kept as text exactly as sent; nothing here reads it as a number.
         */
        private String earning;
        private String about;


        public static List<PartnersBean> parseJSON(JSONArray array) throws JSONException {

            List<PartnersBean> partners = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                PartnersBean p = new PartnersBean();

                JSONObject object = array.getJSONObject(i);

                // Entries equal to {} are dropped rather than added as blank beans. Each kept
                // entry must carry about, name, earning and image, or the whole parse fails. Three
                // entries with the first one empty give a list of two.
                if (object != null && object.length() > 0) {

                    p.about = object.getString("about");
                    p.name = object.getString("name");
                    p.earning = object.getString("earning");
                    p.image = object.getString("image");

                    partners.add(p);
                }
            }

            return partners;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getEarning() {
            return earning;
        }

        public void setEarning(String earning) {
            this.earning = earning;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }
    }
}
