/*
 * Wraps a segment as a pair of endpoints; getPoints returns the same pair it was built with.
 */
package com.sdsmdg.hareshkh.elaniclooksview.state.components;

import android.graphics.PointF;
import android.util.Pair;

public class LineSegment {

	private Pair<PointF, PointF> points;

	public LineSegment(Pair<PointF, PointF> points) {
		this.points = points;
	}

	public Pair<PointF, PointF> getPoints() {
		return points;
	}
}
