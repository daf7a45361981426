package com.lorbetro.games.framework.gameobject;

import com.lorbetro.games.framework.math.Vector2;

/**
 * Position, velocity per second and rotation in degrees of a GameObject.
 */
public class GOTransform {
	public final Vector2 position = new Vector2();
	public final Vector2 velocity = new Vector2();
	public float rotation;

	/**
	 * Velocity (2, 0) over 0.5 seconds moves the position 1 unit to the right.
	 */
	public void update(float deltaTime) {
		position.x += velocity.x * deltaTime;
		position.y += velocity.y * deltaTime;
	}
}
