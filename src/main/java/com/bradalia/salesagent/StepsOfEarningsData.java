package com.bradalia.salesagent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "How to start earning" section of the sales-partner screen, built from the fourth entry of the
 * response array: a header, a background colour and the steps as plain strings.
 */
public class StepsOfEarningsData {

    private String bg_color;
    private String header;
    private List<String> steps = new ArrayList<>();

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

    public List<String> getSteps() {
        return steps;
    }

    public void setSteps(List<String> steps) {
        this.steps = steps;
    }

    /**
     * bg_color, header and a "steps" array are required, as in the other sections. A missing key
     * throws JSONException.
     */
    public static StepsOfEarningsData parseJSON(JSONObject obj) throws JSONException {

        StepsOfEarningsData data = new StepsOfEarningsData();

        data.bg_color = obj.getString("bg_color");
        data.header = obj.getString("header");

        JSONArray array = obj.getJSONArray("steps");
        for (int i = 0; i < array.length(); i++) {
            data.steps.add(array.getString(i));
        }
        return data;
    }
}
