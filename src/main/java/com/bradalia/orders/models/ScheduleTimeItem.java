/*
 * Holds one pickup time slot parsed from JSON: the display text under "string" plus start and end
 * values. All three keys are required, so getString throws JSONException if any is missing and the
 * enclosing parse fails.
 */
package com.bradalia.orders.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleTimeItem {

    private String printTime;
    private String timeStartValue;
    private String timeEndValue;

    /**
     * Instances are only created by parseJSON and have no setters, so values never change after
     * parsing.
     */
    private ScheduleTimeItem() {}

    public static ScheduleTimeItem parseJSON(JSONObject jsonObject) throws JSONException {
        ScheduleTimeItem item = new ScheduleTimeItem();
        item.printTime = jsonObject.getString("string");
        item.timeStartValue = jsonObject.getString("start");
        item.timeEndValue = jsonObject.getString("end");
        return item;
    }

    public String getPrintTime() {
        return printTime;
    }

    public String getTimeStartValue() {
        return timeStartValue;
    }

    public String getTimeEndValue() {
        return timeEndValue;
    }
}
