/*
 * Mutable collision result that holds a contact point and a normal; each setter returns this so
 * that calls can be chained.
 */
package com.lorbetro.games.framework.math;

public class CollisionHit {
	public Vector2 pos = new Vector2(0,0);
	public Vector2 nor = new Vector2(0,0);

	public CollisionHit () {
		super();
	}
	
	/**
	 * Zeroes both vectors so that a reused instance drops its previous result.
	 */
	public CollisionHit init() {
		this.nor.set(0,0);
		this.pos.set(0,0);
		return this;
	}

	public CollisionHit setNormal(float x, float y) {
		this.nor.set(x,  y);
		return this;
	}

	public CollisionHit setCollisionPoint(float x, float y) {
		this.pos.set(x,  y);
		return this;
	}
	
}
