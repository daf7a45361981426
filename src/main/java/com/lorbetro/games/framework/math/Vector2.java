package com.lorbetro.games.framework.math;

/**
 * Mutable 2D vector; every method that returns a vector changes this one and returns it, so calls
 * can be chained.
 */
public class Vector2 {
	/**
	 * Multiply degrees by this to get radians; 180 of them make pi.
	 */
	public static final float TO_RADIANS = (float) Math.PI / 180f;
	/**
	 * One shared scratch vector, overwritten by every tmp call.
	 */
	private static final Vector2 TMP = new Vector2();

	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Use the result before the next tmp call; the one vector is shared by all callers and
	 * threads.
	 */
	public static Vector2 tmp(float x, float y) {
		return TMP.set(x, y);
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(Vector2 other) {
		return set(other.x, other.y);
	}

	public Vector2 add(Vector2 other) {
		return set(x + other.x, y + other.y);
	}

	public Vector2 sub(float x, float y) {
		return set(this.x - x, this.y - y);
	}

	public Vector2 sub(Vector2 other) {
		return sub(other.x, other.y);
	}

	public Vector2 mul(float scalar) {
		return set(x * scalar, y * scalar);
	}

	public float len() {
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * A zero vector stays zero.
	 */
	public Vector2 nor() {
		float len = len();
		if (len != 0)
			mul(1 / len);
		return this;
	}

	/**
	 * No square root; compare with a squared radius.
	 */
	public float distSquared(float x, float y) {
		float dx = this.x - x;
		float dy = this.y - y;
		return dx * dx + dy * dy;
	}

	/**
	 * Rotates counter-clockwise by the angle in degrees around the given centre.
	 */
	public Vector2 rotateAroundPoint(float degrees, Vector2 centre) {
		float cos = (float) Math.cos(degrees * TO_RADIANS);
		float sin = (float) Math.sin(degrees * TO_RADIANS);
		float dx = x - centre.x;
		float dy = y - centre.y;
		// (1, 0) turned 90 degrees around the origin gives (0, 1), up to float rounding.
		return set(centre.x + dx * cos - dy * sin, centre.y + dx * sin + dy * cos);
	}
}
