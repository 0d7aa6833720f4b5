package com.bradalia.looks.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Zoom and focal point of the image in one slot. x and y are the focal point as fractions of the
 * image, scale the zoom over the fitted image.
 */
public class SlotVariables {

    @SerializedName("scale")
    float scale = 1.0f;

    @SerializedName("x")
    float x;

    @SerializedName("y")
    float y;

    public SlotVariables() {

    }

    /**
     * A null json gives a fresh instance (scale 1, focal point 0, 0), so every slot has one to
     * write into. Missing keys keep those defaults.
     */
    public static SlotVariables parseJSON(JSONObject json) {
        SlotVariables slotVariables = new SlotVariables();
        if (json != null) {
            slotVariables.setScale((float) json.optDouble("scale", 1.0));
            slotVariables.setX((float) json.optDouble("x", 0));
            slotVariables.setY((float) json.optDouble("y", 0));
        }
        return slotVariables;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
