package com.bradalia.looks.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A look template: its id, its layout number (1 to 3 have a layout) and its empty slots.
 */
public class Template {

    private String id;
    private int templateNumber;
    private ArrayList<Slot> slots = new ArrayList<>();

    /**
     * Reads "_id", "type" (the layout number) and the "slots" array. Returns null for null input.
     */
    public static Template parseJSON(JSONObject json) {
        if (json == null)
            return null;

        Template template = new Template();
        template.id = json.optString("_id");
        template.templateNumber = json.optInt("type");

        JSONArray slotsArray = json.optJSONArray("slots");
        if (slotsArray != null) {
            for (int i = 0; i < slotsArray.length(); i++) {
                Slot slot = Slot.parseJSON(slotsArray.optJSONObject(i));
                if (slot != null) {
                    template.slots.add(slot);
                }
            }
        }
        return template;
    }

    public String getId() {
        return id;
    }

    public int getTemplateNumber() {
        return templateNumber;
    }

    public ArrayList<Slot> getSlots() {
        return slots;
    }
}
