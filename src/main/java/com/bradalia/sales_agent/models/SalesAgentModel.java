/*
 * Holds a sales agent's dashboard URL, collection URL and earnings, filled by parseJson from a
 * response object.
 */
package com.bradalia.sales_agent.models;

import org.json.JSONObject;

public class SalesAgentModel {

    String dashboardUrl;
    String collectionUrl;


    int earnings;

    public String getDashboardUrl() {
        return dashboardUrl;
    }

    public void setDashboardUrl(String dashboardUrl) {
        this.dashboardUrl = dashboardUrl;
    }

    public String getCollectionUrl() {
        return collectionUrl;
    }

    public void setCollectionUrl(String collectionUrl) {
        this.collectionUrl = collectionUrl;
    }

    public int getEarnings() {
        return earnings;
    }

    public void setEarnings(int earnings) {
        this.earnings = earnings;
    }

    /**
     * Returns null unless success is true and data is a non-empty object. Missing keys inside data
     * become empty strings and 0, so {"success":true,"data":{"earning":120}} gives empty URLs and
     * earnings 120.
     */
    public static SalesAgentModel parseJson(JSONObject jsonObject) {
        // A missing success key reads as false, and the method then returns null.
        boolean success = jsonObject.optBoolean("success");

        if (success) {
            JSONObject data = jsonObject.optJSONObject("data");

            if (data != null && data.length() > 0) {
                SalesAgentModel salesAgentModel = new SalesAgentModel();
                salesAgentModel.setDashboardUrl(data.optString("url"));
                salesAgentModel.setCollectionUrl(data.optString("collection"));
                salesAgentModel.setEarnings(data.optInt("earning"));
                return salesAgentModel;
            }
        }

        return null;
    }
}
