/*
 * Represents one selectable pickup date with its display label, the value to send back, and the
 * time slots offered on it; it is built from JSON only.
 */
package com.bradalia.orders.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleDateItem {

    private String printDate;
    private String dateValue;
    private List<ScheduleTimeItem> scheduleTimeItems;

    private ScheduleDateItem(){}

    public static ScheduleDateItem parseJSON(JSONObject response) throws JSONException{
        ScheduleDateItem scheduleDateItem = new ScheduleDateItem();

        // The display label comes from the key named string, while value holds the machine value.
        scheduleDateItem.printDate = response.getString("string");
        scheduleDateItem.dateValue = response.getString("value");

        JSONArray timeArray = response.getJSONArray("slots");
        scheduleDateItem.scheduleTimeItems = new ArrayList<>();
        ScheduleTimeItem scheduleTimeItem;

        // Slots keep the array order, and one slot failing to parse throws and discards the whole
        // date.
        for (int i = 0; i < timeArray.length(); i++) {
            scheduleTimeItem = ScheduleTimeItem.parseJSON(timeArray.getJSONObject(i));
            scheduleDateItem.scheduleTimeItems.add(scheduleTimeItem);
        }

        return scheduleDateItem;
    }

    public String getPrintDate() {
        return printDate;
    }

    public String getDateValue() {
        return dateValue;
    }

    public List<ScheduleTimeItem> getScheduleTimeItems() {
        return scheduleTimeItems;
    }
}
