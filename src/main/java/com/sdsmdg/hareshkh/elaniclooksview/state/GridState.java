/*
 * Holds a grid on a unit square, where 0 and 1 are the edges, as line segments plus two sorted
 * coordinate lists taken from them: x values of vertical segments and y values of horizontal ones.
 * setLineSegments fills the lists from segments, and setCoordinates goes the other way, rebuilding
 * three segments from the lists for an image count of 1, 2 or 3. getCoordinates hands out both
 * lists keyed by the two constants.
 */
package com.sdsmdg.hareshkh.elaniclooksview.state;

import android.graphics.PointF;
import android.util.Pair;

import com.sdsmdg.hareshkh.elaniclooksview.state.components.LineSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class GridState
{
    /**
     * Map keys used by getCoordinates and setCoordinates.
     */
    public static final int VERTICAL_COORDINATES = 0;
    public static final int HORIZONTAL_COORDINATES = 1;

    private ArrayList<LineSegment> lineSegments = new ArrayList<>();
    private ArrayList<Float> vertical = new ArrayList<>();
    private ArrayList<Float> horizontal = new ArrayList<>();

    public ArrayList<LineSegment> getLineSegments()
    {
        return lineSegments;
    }

    public void setLineSegments(ArrayList<LineSegment> lineSegments)
    {
        this.lineSegments = lineSegments;
        // Clearing first keeps the lists in step with the new segments, so no coordinates from an
        // earlier grid remain.
        vertical.clear();
        horizontal.clear();
        for (LineSegment lineSegment: lineSegments)
        {
            // Endpoints with equal x make a segment vertical, and it adds its x; any other
            // segment, slanted ones included, counts as horizontal and adds its first point's y.
            if (lineSegment.getPoints().first.x == lineSegment.getPoints().second.x)
                vertical.add(lineSegment.getPoints().first.x);
            else
                horizontal.add(lineSegment.getPoints().first.y);
        }
        // After sorting, get(0) is the lowest value, e.g. horizontal [0.7, 0.3] becomes [0.3,
        // 0.7].
        Collections.sort(vertical);
        Collections.sort(horizontal);
    }

    public HashMap<Integer, ArrayList<Float>> getCoordinates()
    {
        HashMap<Integer, ArrayList<Float>> coordinates = new HashMap<>();
        coordinates.clear();
        // The map holds this object's own lists, so changing a list through it changes this grid.
        coordinates.put(VERTICAL_COORDINATES, vertical);
        coordinates.put(HORIZONTAL_COORDINATES, horizontal);
        return coordinates;
    }

    /**
     * Both keys must be present, and every case reads vertical index 0 and horizontal indexes 0
     * and 1. With vertical [0.5] and horizontal [0.3, 0.6], case 1 gives a full-height line at x
     * 0.5 and two lines from there to the right edge at y 0.3 and 0.6. Case 2 gives two full-width
     * lines and a vertical line from y 0.6 down to 1. Case 3 gives a right-half line at 0.3 and a
     * left-half line at 0.6. Any other count replaces the lists but leaves the segments as they
     * were.
     */
    public void setCoordinates(int imageCount, HashMap<Integer, ArrayList<Float>> coordinates)
    {
        vertical = coordinates.get(VERTICAL_COORDINATES);
        horizontal = coordinates.get(HORIZONTAL_COORDINATES);
        switch (imageCount)
        {
            case 1:
                lineSegments.clear();
                lineSegments.add(new LineSegment(new Pair<>(new PointF(vertical.get(0), 0f), new PointF(vertical.get(0), 1f))));
                lineSegments.add(new LineSegment(new Pair<>(new PointF(vertical.get(0), horizontal.get(0)), new PointF(1f, horizontal.get(0)))));
                lineSegments.add(new LineSegment(new Pair<>(new PointF(vertical.get(0), horizontal.get(1)), new PointF(1f, horizontal.get(1)))));
                break;
            case 2:
                lineSegments.clear();
                lineSegments.add(new LineSegment(new Pair<>(new PointF(vertical.get(0), horizontal.get(1)), new PointF(vertical.get(0), 1f))));
                lineSegments.add(new LineSegment(new Pair<>(new PointF(0f, horizontal.get(0)), new PointF(1f, horizontal.get(0)))));
                lineSegments.add(new LineSegment(new Pair<>(new PointF(0f, horizontal.get(1)), new PointF(1f, horizontal.get(1)))));
                break;
            case 3:
                lineSegments.clear();
                lineSegments.add(new LineSegment(new Pair<>(new PointF(vertical.get(0), 0f), new PointF(vertical.get(0), 1f))));
                lineSegments.add(new LineSegment(new Pair<>(new PointF(vertical.get(0), horizontal.get(0)), new PointF(1f, horizontal.get(0)))));
                lineSegments.add(new LineSegment(new Pair<>(new PointF(0f, horizontal.get(1)), new PointF(vertical.get(0), horizontal.get(1)))));
                break;
        }
    }
}
