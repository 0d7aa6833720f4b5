/*
 * Holds compile-time constants used as defaults: arrow geometry, selection state codes, label
 * texts, sizes and padding, track and slider colors and radii, and text colors for selected and
 * unselected states. Colors are resolved once, at class initialization, through Color.parseColor,
 * which reads eight hex digits as alpha, then red, green and blue.
 */
package com.bradalia.shoputils;

import android.graphics.Color;

public class Defaults {
    public static final float ARROW_HEIGHT = 25.f;
    public static final float ARROW_WIDTH = 12.f;

    /**
     * The four selection state codes are distinct ints, so a state fits in one int field and can
     * be compared with ==.
     */
    public static final int SELECTED_NONE = 0, SELECTED_LEFT = 1, SELECTED_RIGHT = 2,
            SELECTED_NONE_MOVING = 3;

    public static final String LEFT_TEXT = "LEFT";
    public static final int LEFT_TEXT_SIZE = 20;
    public static final int LEFT_TEXT_PADDING = 0;

    public static final String RIGHT_TEXT = "RIGHT";
    public static final int RIGHT_TEXT_SIZE = 20;
    public static final int RIGHT_TEXT_PADDING = 0;

    public static final int TRACK_COLOR = Color.parseColor("#3dffffff");
    public static final int MINI_TRACK_COLOR = Color.parseColor("#66000000");
    public static final float TRACK_RADIUS_LEFT = 0.45f;
    public static final float TRACK_RADIUS_RIGHT = 0.45f;

    public static final float SLIDER_CIRCLE_RADIUS = 0.95f;
    public static final int SLIDER_COLOR = Color.parseColor("#ffffff");

    public static final int RIGHT_TEXT_UNSELECTED_COLOR = Color.parseColor("#ffffff");
    public static final int LEFT_TEXT_UNSELECTED_COLOR = Color.parseColor("#ffffff");
    public static final int RIGHT_TEXT_SELECTED_COLOR = Color.parseColor("#de000000");
    public static final int LEFT_TEXT_SELECTED_COLOR = Color.parseColor("#de000000");

    public static final float ARROW_OFFSET_RATIO = 0.3f;       // offset ratio of the arrow
    public static final float ARROW_STROKE_WIDTH = 5f;         // stroke width of the arrow
    public static final int ARROW_COLOR = Color.parseColor("#3d3d3d");
}
