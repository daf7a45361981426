package com.lorbetro.games.meatjump;

import com.lorbetro.games.framework.Constants;

/**
 * Speeds in world units per second for SceneGame's camera, which is SceneGame.CAMERA_WIDTH (6)
 * units wide, so a slab row is half a unit high.
 */
public class METRICS {
	/**
	 * These come from the framework's Constants, so changing them there also changes the jump
	 * height worked out below for GRAVITY.
	 */
	public static final float JUMPSPEED = Constants._JUMP_SPEED;
	public static final float MAXSPEED_X = Constants._MAXIMUM_VELOCITY_X;
	public static final float MAXSPEED_Y = Constants._MAXIMUM_VELOCITY_Y;
	/**
	 * A normal jump rises JUMPSPEED^2 / (2 * GRAVITY), about 3.3 units: past five slab rows (2.5)
	 * and less than a screen height (over 8 on a portrait screen).
	 */
	public static final float GRAVITY = 5.5f;
	/**
	 * Full sideways speed is reached a third of a second after the tilt.
	 */
	public static final float MAX_ACCEL_X = 3 * MAXSPEED_X;
	/**
	 * The camera's speed while it follows the falling meat down to the face.
	 */
	public static final float CAMSPEED = MAXSPEED_Y;

	/**
	 * Holds only constants; the private constructor keeps it from being instantiated.
	 */
	private METRICS() {
	}
}
