package com.lorbetro.games.framework.math;

import java.util.ArrayList;

public class Polygon {
	
	/**
	 * The lists are filled by callers; the constructor leaves them empty.
	 */
	public ArrayList<Vector2> points;
	public ArrayList<Line> lines;
	public ArrayList<Triangle> triangles;
	public ArrayList<Circle> circles;
	public Vector2 center;

	/**
	 * 
	 * a Polygon is represented by points, lines, triangles and circles around a center
	 */
	public Polygon(float xCenter, float yCenter) {
		super();
		this.init(xCenter, yCenter);
	}

	/**
	 * Replaces every list with a new empty one, discarding earlier shapes.
	 */
	public Polygon init(float xCenter, float yCenter) {
		this.center = new Vector2(xCenter, yCenter);
		this.points = new ArrayList<Vector2>();
		this.lines = new ArrayList<Line>();
		this.triangles = new ArrayList<Triangle>();
		this.circles = new ArrayList<Circle>();
		
		return this;
	}

	/**
	 * test if two polygons are overlapping
	 * 
	 * @param p1 polygon 1
	 * @param p2 polygon 2
	 * @return true if the two polygons overlap
	 */
	public static boolean getPolygonsCollision(Polygon p1, Polygon p2) {
		boolean collides = false;
		
		// very basic collision (takes only the vertices into account)
		for (Vector2 v1 : p1.points) {
			for (Vector2 v2 : p2.points) {
				// Exact float equality, so vertices that differ only by rounding do not match.
				if (v1.x == v2.x && v1.y == v2.y) {
					collides = true;
					return collides;
				}
			}
		}

		// very basic collision (takes also the lines into account)
		for (Vector2 v1 : p1.points) {
			for (Line l2 : p2.lines) {
				if (CollisionTest.pointInLine(v1, l2)) {
					collides = true;
					return collides;
				}
			}			
		}

		// very basic collision (takes also the triangles into account)
		for (Vector2 v1 : p1.points) {
			for (Triangle t2 : p2.triangles) {
				if (CollisionTest.pointInTriangle(v1, t2)) {
					collides = true;
					return collides;
				}
			}			
		}

		// very basic collision (takes also the circles into account)
		for (Vector2 v1 : p1.points) {
			for (Circle c2 : p2.circles) {
				if (OverlapTester.pointInCircle(c2, v1)) {
					collides = true;
					return collides;
				}
			}			
		}
		
		// only the points of p1 are tested against the shapes of p2
		
		return collides;
		
	}

	
}
