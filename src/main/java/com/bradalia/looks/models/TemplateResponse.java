package com.bradalia.looks.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Response of GET look_templates/: the "data" array of templates.
 */
public class TemplateResponse {

    private boolean success;
    private ArrayList<Template> data = new ArrayList<>();

    /**
     * A missing "data" array gives an empty list. Entries that are not objects are skipped.
     */
    public static TemplateResponse parseJSON(JSONObject json) {
        TemplateResponse response = new TemplateResponse();
        response.success = json.optBoolean("success");

        JSONArray dataArray = json.optJSONArray("data");
        if (dataArray != null) {
            for (int i = 0; i < dataArray.length(); i++) {
                Template template = Template.parseJSON(dataArray.optJSONObject(i));
                if (template != null) {
                    response.data.add(template);
                }
            }
        }
        return response;
    }

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<Template> getData() {
        return data;
    }
}
