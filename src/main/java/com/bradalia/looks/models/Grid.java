package com.bradalia.looks.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * One grid line of a look, from (x1, y1) to (x2, y2), in fractions of the layout (0f to 1f).
 */
public class Grid {

    @SerializedName("x1")
    float x1;

    @SerializedName("y1")
    float y1;

    @SerializedName("x2")
    float x2;

    @SerializedName("y2")
    float y2;

    public Grid() {

    }

    /**
     * Returns null for null input. Missing coordinates become 0.
     */
    public static Grid parseJSON(JSONObject json) {
        if (json == null)
            return null;

        Grid grid = new Grid();
        grid.setX1((float) json.optDouble("x1", 0));
        grid.setY1((float) json.optDouble("y1", 0));
        grid.setX2((float) json.optDouble("x2", 0));
        grid.setY2((float) json.optDouble("y2", 0));
        return grid;
    }

    public float getX1() {
        return x1;
    }

    public void setX1(float x1) {
        this.x1 = x1;
    }

    public float getY1() {
        return y1;
    }

    public void setY1(float y1) {
        this.y1 = y1;
    }

    public float getX2() {
        return x2;
    }

    public void setX2(float x2) {
        this.x2 = x2;
    }

    public float getY2() {
        return y2;
    }

    public void setY2(float y2) {
        this.y2 = y2;
    }
}
