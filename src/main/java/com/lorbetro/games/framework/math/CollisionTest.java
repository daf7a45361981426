/*
 * Static 2D collision tests for segments, triangles, circles and points. Every non-null
 * CollisionHit returned is the one static hit object, and getLinesIntersection returns one static
 * Vector2, so a result must be copied before the next test. getTriangleCollision builds on
 * getLinesCollision, which reads the vector left behind by getLinesIntersection.
 */
package com.lorbetro.games.framework.math;

public class CollisionTest {
	private static CollisionHit hit = new CollisionHit();
	private static Vector2 vectorLinesIntersection = new Vector2();
	private static Vector2 vectorPointCircleCollision = new Vector2();
	private static Vector2 vectorPointCircleNormal = new Vector2();
	
	private CollisionTest() {
		super();
	}
	
	/**
	 * Keeps the crossing of the two lines only if it lies on both segments; the normal is copied
	 * from l2, so argument order matters.
	 */
	public static CollisionHit getLinesCollision(Line l1, Line l2) {
		
		CollisionHit r = null;

		if (CollisionTest.getLinesIntersection(l1, l2) != null) {
			
			// The crossing counts only inside both segments' x- and y-ranges.
			if (inSegmentRange(l1, vectorLinesIntersection) && inSegmentRange(l2, vectorLinesIntersection)) {
				
					hit.init();
					
					hit.pos.set(vectorLinesIntersection.x, vectorLinesIntersection.y);
					
					hit.nor.set(l2.normal.x, l2.normal.y);
					
					r = hit;

			}
		}
		return r;
		
	}

	/**
	 * An inclusive bounding-box check is enough here, because p already lies on the line through
	 * l.
	 */
	private static boolean inSegmentRange(Line l, Vector2 p) {
		return Math.min(l.x1, l.x2) <= p.x && p.x <= Math.max(l.x1, l.x2)
				&& Math.min(l.y1, l.y2) <= p.y && p.y <= Math.max(l.y1, l.y2);
	}

	/**
	 * Tries all nine edge pairs first. When no edges cross, one triangle may still contain the
	 * other, so each centroid is tested against the other triangle, and such a hit has a zero
	 * normal.
	 */
	public static CollisionHit getTriangleCollision(Triangle t1, Triangle t2) {
		
		CollisionHit h = null;
		
		// test all the combinations in order to avoid full overlap
		for (int i=0; i<t1.l.length; i++) {
			for (int j=0; j<t2.l.length; j++) {
				h = CollisionTest.getLinesCollision(t1.l[i], t2.l[j]);
				if (h != null) {
					return h;
				}
			}
		}

		// test if a centroid is in the other triangle
		if (CollisionTest.pointInTriangle(t1.centroid, t2)) {
			h = hit;
			hit.pos.set(t1.centroid.x, t1.centroid.y);
			hit.nor.set(0,0);
		} else {
			if (CollisionTest.pointInTriangle(t2.centroid, t1)) {
				h = hit;
				hit.pos.set(t2.centroid.x, t2.centroid.y);
				hit.nor.set(0,0);
			}	
		}					
		
		return h;
		
	}

	/**
	 * A point exactly on the rim counts as a hit. The hit position is the point pushed out to the
	 * rim along the center-to-point direction, and the unit vector of that direction is the
	 * normal: center (0,0), radius 2 and point (1,0) give (2,0) with normal (1,0).
	 */
	public static CollisionHit getPointCircleCollision(Circle c, float x, float y) {
		CollisionHit r;

		if (c.center.distSquared(x, y) > c.radius * c.radius) {
			r = null;
		} else {
			
			vectorPointCircleCollision
				.set(x, y)
				.sub(c.center)
				.nor()
				.mul(c.radius)
				.add(c.center);
			vectorPointCircleNormal
				.set(x, y)
				.sub(c.center)
				.nor();
			hit.pos.set(vectorPointCircleCollision);
			hit.nor.set(vectorPointCircleNormal);
			
			r = hit;
		}

		return r;
	}

	public static Vector2 getLinesIntersection(Line l1, Line l2) {
        return getLinesIntersection(l1.x1, l1.y1, l1.x2, l1.y2, l2.x1, l2.y1, l2.x2, l2.y2);
	}
	
	/**
	 * Writes each line as A*x + B*y = C and solves the pair by Cramer's rule, ignoring segment
	 * ends: (0,0)-(2,2) and (0,2)-(2,0) give det -8 and the point (1,1).
	 */
	public static Vector2 getLinesIntersection(float l1x1, float l1y1, float l1x2, float l1y2, float l2x1, float l2y1, float l2x2, float l2y2) {
		Vector2 r;
		vectorLinesIntersection.set(0, 0);
		
		float A1 = l1y2-l1y1;
        float B1 = l1x1-l1x2;
		float C1 = A1*l1x1+B1*l1y1;
 
		float A2 = l2y2-l2y1;
        float B2 = l2x1-l2x2;
		float C2 = A2*l2x1+B2*l2y1;
 
		double det = A1*B2 - A2*B1;

		// The determinant is also zero when a segment has zero length; the shared vector is then
		// left at (0,0).
		if( det == 0){
			// parallel line
			r = null;
		} else {
			double x = (B2*C1 - B1*C2)/det;
			double y = (A1*C2 - A2*C1)/det;
			vectorLinesIntersection.set((float)x, (float)y);
			r = vectorLinesIntersection;
		}
		
		return r;
   
	}

	// CHECK IF A POINT IS INSIDE A TRIANGLE

    private static float sign (float p1x, float p1y, float p2x, float p2y, float p3x, float p3y)
    {
        // Its sign tells which side of the line through p2 and p3 the point p1 lies on.
        return (p1x - p3x) * (p2y - p3y) - (p2x - p3x) * (p1y - p3y);
    }
     
    public static boolean pointInTriangle(Vector2 pt, Triangle t)
    {
        boolean collides;
        
        boolean b1, b2, b3;

        // The point is inside when all three signs agree, for either vertex winding; a triangle
        // whose vertices are all equal gives zero everywhere, so it contains every point.
        b1 = sign(pt.x, pt.y, t.x1, t.y1, t.x2, t.y2) < 0.0f;
        b2 = sign(pt.x, pt.y, t.x2, t.y2, t.x3, t.y3) < 0.0f;
        b3 = sign(pt.x, pt.y, t.x3, t.y3, t.x1, t.y1) < 0.0f;
         
        collides = ((b1 == b2) && (b2 == b3));
        
        return collides;
    }

	/**
	 * Checks the bounding box first, then compares dx/dy ratios measured from the first end with
	 * exact float equality: segment (0,0)-(2,4) and point (1,2) both give 0.5.
	 */
	public static boolean pointInLine(Vector2 point, Line line) {
		boolean collides = true;
		
		float maxX = Math.max(line.x1, line.x2);
		float minX = Math.min(line.x1, line.x2);
		float maxY = Math.max(line.y1, line.y2);
		float minY = Math.min(line.y1, line.y2);
		
		if (point.x < minX) {
			collides = false;
		} else if (point.x > maxX) {
			collides = false;
		} else if (point.y < minY) {
			collides = false;
		} else if (point.y > maxY) {
			collides = false;
		} else {
			// The slope from the first end to the point must match the segment's. On a horizontal or
			// vertical segment both are the same infinity or zero, so its points are accepted; the
			// first end itself gives 0/0, NaN, which never equals itself, so it is rejected.
			if (((line.x2-line.x1)/(line.y2-line.y1)) != ((point.x-line.x1)/(point.y-line.y1))) {
				collides = false;
			}
		}
		
		return collides;
	}
	
}
