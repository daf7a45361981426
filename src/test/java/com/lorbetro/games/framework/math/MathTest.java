/*
 * JUnit checks of the framework's geometry, waves and object pool, each using small hand-computed
 * inputs. Each test builds fresh objects and asserts exact outcomes or outcomes within a float
 * tolerance. The tests share no state, so they can run in any order.
 */
package com.lorbetro.games.framework.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorbetro.games.framework.memoryutils.Pool;

import org.junit.Test;

public class MathTest {

	@Test
	public void rotateAroundPointTurnsCounterClockwiseInDegrees() {
		// Rotating (2,1) by 90° about (1,1) turns the offset (1,0) into (0,1), which lands on
		// (1,2); the call must also return the same instance.
		Vector2 v = new Vector2(2, 1);
		assertSame(v, v.rotateAroundPoint(90, new Vector2(1, 1)));
		assertEquals(1, v.x, 1e-5);
		assertEquals(2, v.y, 1e-5);

		Triangle t = new Triangle(0, 0, 1, 0, 0, 1);
		// A 180° turn about the origin maps vertex (1,0) to (-1,0) and the centroid (1/3,1/3) to
		// (-1/3,-1/3), so the cached centroid and edge normals must follow the vertices.
		t.rotateAroundPoint(180, new Vector2(0, 0));
		assertEquals(-1, t.x2, 1e-5);
		assertEquals(-1 / 3f, t.centroid.y, 1e-5);
		assertEquals(-1, t.l[0].normal.y, 1e-5);
	}

	@Test
	public void overlapsCountTheRectangleCornerAndNothingBeyond() {
		Rectangle r = new Rectangle(0, 0, 2, 1);
		// The rectangle's nearest corner (0,0) lies sqrt(0.36+0.64)=1 from (-0.6,-0.8), so radius
		// 1.01 reaches it and 0.99 falls just short.
		assertTrue(OverlapTester.overlapCircleRectangle(new Circle(-0.6f, -0.8f, 1.01f), r));
		assertFalse(OverlapTester.overlapCircleRectangle(new Circle(-0.6f, -0.8f, 0.99f), r));
		assertTrue(OverlapTester.overlapCircleRectangle(new Circle(1, 0.5f, 0.1f), r));
		// The far corner (2,1) counts as inside, while x=2.01 is just past the right edge.
		assertTrue(OverlapTester.pointInRectangle(r, new Vector2(2, 1)));
		assertFalse(OverlapTester.pointInRectangle(r, new Vector2(2.01f, 0.5f)));
		// Centres 1.5 apart with radii summing to 1.5 touch and count as overlapping; at 1.6 apart
		// they do not.
		assertTrue(OverlapTester.overlapCircles(new Circle(0, 0, 1), new Circle(1.5f, 0, 0.5f)));
		assertFalse(OverlapTester.overlapCircles(new Circle(0, 0, 1), new Circle(1.6f, 0, 0.5f)));
		// (0.8,0.8) lies sqrt(1.28)≈1.13 from the centre, outside the unit circle even though each
		// coordinate is below 1.
		assertFalse(OverlapTester.pointInCircle(new Circle(0, 0, 1), new Vector2(0.8f, 0.8f)));
	}

	@Test
	public void smoothWaveSwingsAndSettlesBackToZero() {
		// A zero-amplitude wave must stay exactly zero after updating.
		FunctionSmoothWave wave = new FunctionSmoothWave(0, 0);
		wave.update(0.1f);
		assertEquals(0, wave.getValue(), 0);

		// The asserted shape over 0.2 s: above 0.5 at 0.05 s, below zero at 0.15 s, and exactly 0
		// at 0.2 s; reset must replay it from the start.
		wave.init(1, 0.2f);
		wave.update(0.05f);
		assertTrue(wave.getValue() > 0.5f);
		wave.update(0.1f);
		assertTrue(wave.getValue() < 0);
		wave.update(0.05f);
		assertEquals(0, wave.getValue(), 0);
		wave.reset();
		wave.update(0.05f);
		assertTrue(wave.getValue() > 0.5f);
	}

	@Test
	public void armonicWaveRepeatsEveryPeriod() {
		// With period 2, 0.5 s is a quarter period (value 1) and 1.5 s is three quarters (value
		// -1). 102.5 s is again 0.5 past a whole period, and the looser 1e-3 allows for float
		// rounding at that large a time.
		FunctionArmonicWave wave = new FunctionArmonicWave(2);
		wave.update(0.5f);
		assertEquals(1, wave.getValue(), 1e-5);
		wave.update(1);
		assertEquals(-1, wave.getValue(), 1e-5);
		wave.update(101);
		assertEquals(1, wave.getValue(), 1e-3);
	}

	@Test
	public void poolReusesFreedObjectsAndKeepsAtMostItsSize() {
		// The pool holds 2, so a and b are kept and c is dropped. Reuse is last-freed first (b,
		// then a), after which a new object is built.
		Pool<Object> pool = new Pool<Object>(Object::new, 2);
		Object a = pool.newObject(), b = pool.newObject(), c = pool.newObject();
		pool.free(a);
		pool.free(b);
		pool.free(c);
		assertSame(b, pool.newObject());
		assertSame(a, pool.newObject());
		Object d = pool.newObject();
		assertNotSame(c, d);
	}

	@Test
	public void trianglesFarApartDoNotCollide() {
		Triangle far = new Triangle(10, 10, 11, 10, 10, 11);
		// Neither pair comes near the other: the segment x=0 from y 0 to 1 stays far below y=5.
		assertNull(CollisionTest.getTriangleCollision(new Triangle(0, 0, 1, 0, 0, 1), far));
		assertNull(CollisionTest.getLinesCollision(new Line(0, 0, 0, 1), new Line(-1, 5, 1, 5)));

		// The second triangle's edge from (1,-1) to (0.5,1) is halfway up at y=0, where x = 1 -
		// 0.5·0.5 = 0.75; that is the expected hit point on the first triangle's base.
		CollisionHit hit = CollisionTest.getTriangleCollision(new Triangle(0, 0, 2, 0, 0, 2), new Triangle(0.5f, -1, 1, -1, 0.5f, 1));
		assertNotNull(hit);
		assertEquals(0.75f, hit.pos.x, 1e-5);
		assertEquals(0, hit.pos.y, 1e-5);
	}

	@Test
	public void pointInLineFollowsAFallingSegment() {
		// The segment is y = 2 - x: (0.5,1.5) lies on it, while (1.5,1.5) is 1 above it.
		Line falling = new Line(0, 2, 2, 0);
		assertTrue(CollisionTest.pointInLine(new Vector2(0.5f, 1.5f), falling));
		assertFalse(CollisionTest.pointInLine(new Vector2(1.5f, 1.5f), falling));
	}

	@Test
	public void polygonsCollideWhenAPointLiesInTheOthersShapes() {
		// (1,1) is far from the circle at (5,5), so there is no collision until the triangle is
		// added; since 1+1 ≤ 3, the point lies inside that triangle.
		Polygon p1 = new Polygon(0, 0);
		p1.points.add(new Vector2(1, 1));
		Polygon p2 = new Polygon(5, 5);
		p2.circles.add(new Circle(5, 5, 1));
		assertFalse(Polygon.getPolygonsCollision(p1, p2));
		p2.triangles.add(new Triangle(0, 0, 3, 0, 0, 3));
		assertTrue(Polygon.getPolygonsCollision(p1, p2));
		// (1.5,1) is 0.5 from the circle's centre, inside radius 1.
		assertNotNull(CollisionTest.getPointCircleCollision(new Circle(1, 1, 1), 1.5f, 1));
	}
}
