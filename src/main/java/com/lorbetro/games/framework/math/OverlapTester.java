package com.lorbetro.games.framework.math;

/**
 * Overlap tests; touching edges count as overlapping.
 */
public class OverlapTester {
	private OverlapTester() {
	}

	public static boolean overlapCircles(Circle c1, Circle c2) {
		float radiusSum = c1.radius + c2.radius;
		// Comparing squared distances avoids a square root.
		return c1.center.distSquared(c2.center.x, c2.center.y) <= radiusSum * radiusSum;
	}

	/**
	 * Compares the distance from the circle's centre to the closest point of the rectangle.
	 */
	public static boolean overlapCircleRectangle(Circle c, Rectangle r) {
		// Clamping the centre into the rectangle gives its closest point; a centre inside gives
		// itself, at distance 0.
		float closestX = Math.max(r.lowerLeft.x, Math.min(c.center.x, r.lowerLeft.x + r.width));
		float closestY = Math.max(r.lowerLeft.y, Math.min(c.center.y, r.lowerLeft.y + r.height));
		return c.center.distSquared(closestX, closestY) <= c.radius * c.radius;
	}

	public static boolean pointInCircle(Circle c, Vector2 p) {
		return c.center.distSquared(p.x, p.y) <= c.radius * c.radius;
	}

	public static boolean pointInRectangle(Rectangle r, Vector2 p) {
		return r.lowerLeft.x <= p.x && r.lowerLeft.x + r.width >= p.x
				&& r.lowerLeft.y <= p.y && r.lowerLeft.y + r.height >= p.y;
	}
}
