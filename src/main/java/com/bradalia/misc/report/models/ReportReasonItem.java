/*
 * Holds one report reason parsed from a JSON object, plus a selection flag the UI can toggle; the
 * private constructor makes parseJSON the only way to create one.
 */
package com.bradalia.misc.report.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportReasonItem {

    private String id;
    private String type;
    private String code;
    private String text;
    private boolean isRemarksAllowed;
    private boolean isSelected;

    private ReportReasonItem() {

    }

    /**
     * Reads _id, type, code, reporting_text and is_remark with the throwing getters, so a missing
     * key or wrong type raises JSONException and no item is returned; every new item starts
     * unselected.
     */
    public static ReportReasonItem parseJSON(JSONObject object) throws JSONException {
        ReportReasonItem item = new ReportReasonItem();
        item.id = object.getString("_id");
        item.type = object.getString("type");
        item.code = object.getString("code");
        item.text = object.getString("reporting_text");
        item.isRemarksAllowed = object.getBoolean("is_remark");
        item.isSelected = false;
        return item;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public boolean isRemarksAllowed() {
        return isRemarksAllowed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
