package com.lorbetro.games.framework.math;

/**
 * Segment from (x1, y1) to (x2, y2) with its unit normal, the direction turned 90 degrees
 * counter-clockwise.
 */
public class Line {
	public float x1, y1, x2, y2;
	public final Vector2 normal = new Vector2();

	public Line(float x1, float y1, float x2, float y2) {
		init(x1, y1, x2, y2);
	}

	public Line init(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		// From (0, 0) to (1, 0) the normal is (0, 1); a zero-length line keeps the normal at (0,
		// 0).
		normal.set(y1 - y2, x2 - x1).nor();
		return this;
	}
}
