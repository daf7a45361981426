/*
 * Drives the player character: each unpaused update steers horizontal speed from the device tilt,
 * applies gravity, wraps the character across the left and right view edges, clamps speed and
 * keeps a circular foot collider under it. The camera follows the highest point reached while
 * alive, and after a fall below the view it chases the body and spawns the death face objects.
 * Slabs call Jump, doubleJump or quadrupleJump to set the upward speed and pick a new random face,
 * and die stops all motion and drawing. Every layer is drawn at three horizontal offsets so the
 * character shows on both sides while wrapping.
 */
package com.lorbetro.games.meatjump.gameobjects;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.math.Circle;
import com.lorbetro.games.framework.math.Vector2;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.framework.singletons.Settings;
import com.lorbetro.games.meatjump.METRICS;
import com.lorbetro.games.meatjump.SceneGame;
import com.lorbetro.games.meatjump.TR;

import java.util.List;

////////////////////////////////////////////////////////////////////////////////
///////////////////////////// PROPERTIES AND VARAIBLES /////////////////////////
////////////////////////////////////////////////////////////////////////////////
public class GOMeat extends GameObject
	{
	// ===================================================================
	// Constants
	// ===================================================================
	private static final float MAX_ROT = 90;
	/**
	 * Converts radians to degrees; updateVelocityXGyroscope applies it to the roll reading.
	 */
	private static final float TODEG = 180 / (float) Math.PI;
	/**
	 * A quadra jump holds the full tilt for this many seconds before the return phase, so its
	 * timer starts at the sum of both constants, 3 s.
	 */
	private static final float _TIME_FACE_UP_QUADRAJUMP = 2f;
	/**
	 * Length of the ease from -MAX_ROT back to 0; update uses 1 - timeLeft unscaled, which reaches
	 * 0 exactly as this one second runs out.
	 */
	private static final float _TIME_RETURN_QUADRAJUMP = 1f;

	// ===================================================================
	// Fields
	// ===================================================================
	private final SceneGame scene;
	/**
	 * Side of the square sprite, one seventh of the screen width; it also sets the collider's
	 * offset and radius and the speed dead zone for turning around.
	 */
	private final float size;
	/**
	 * Indices into TR.minionEyesRegions and TR.minionMouthRegions, rerolled on every jump.
	 */
	private int currentEyeIndex, currentMouthIndex;
	/**
	 * Horizontal facing, 1 or -1; multiplies the drawn width and flips the sign of the quadra
	 * rotation.
	 */
	private int facing = 1;
	/**
	 * Set once the character falls below the view; the camera then chases the body and jumps are
	 * ignored.
	 */
	private boolean isDead = false;
	/**
	 * Set only by die; stops physics, zeroes velocity and hides every layer.
	 */
	private boolean isEaten = false;
	/**
	 * Scratch vector reused by updateCamera for the offset from camera to body.
	 */
	private Vector2 tmpVector = new Vector2();
	/**
	 * Circle at the feet that slabs test against their rectangles.
	 */
	private Circle collider;
	/**
	 * Seconds left in the quadra jump tilt; 0 means none is running.
	 */
	private float quadraJumpTimeLeftRotate;
	/**
	 * Highest y so far; it only grows, and the live camera's y is pinned to it.
	 */
	private float maxHeightReached;
	// Quadra angle
	private float quadraRot;
	// Horizontal offsets at which the meat is drawn (left, center, right) so
	// that it shows while wrapping around the screen edges
	private float[] deltaPositions;

	/**
	 * Last screen tilt in degrees from updateDeviceRotation, kept while the device lies flat.
	 */
	private int rotation;
	/**
	 * Accumulates frame time; updateDeviceRotation wraps it back to 0 once past 0.3 s.
	 */
	private float storedTime;

	////////////////////////////////////////////////////////////////////////////////
	///////////////////////////// CONSTRUCTOR //////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * This is the only public CONSTRUCTOR of the GOMeat class
	 * 
	 * @param scene
	 *            This indicates the scene to which this instance belongs
	 */
	public GOMeat(SceneGame scene)
		{
		this.scene = scene;
		this.size = scene.screenWidth / 7f;
		// Starts at the camera position, so the first camera target, maxHeightReached, equals
		// where the camera already is.
		transform.position.set(scene.cam.position);
		// Centre 3/8 of size below the position, radius 1/8 of size; update keeps the same offset.
		collider = new Circle(transform.position.x,
				transform.position.y - size * 3 / 8, size / 8);
		maxHeightReached = transform.position.y;
		deltaPositions = new float[] {-scene.screenWidth, 0, scene.screenWidth};
		}
	////////////////////////////////////////////////////////////////////////////////
	///////////////////////////// UPDATE AND PRESENT ///////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	@Override
	public void update(float deltaTime, List<Input.TouchEvent> touchEvents)
		{
		// While paused nothing moves, including the camera and the quadra timer.
		if (!scene.isPaused)
			{
			// Runs before this frame's physics, so the camera uses the height recorded on the
			// previous update.
			updateCamera(deltaTime);
			// Quadra angle rotation
			if (quadraJumpTimeLeftRotate <= 0)
				quadraRot = 0;
			else
				{
				quadraJumpTimeLeftRotate -= deltaTime;
				// Clamp so the tilt lands exactly on 0 and the next update takes the <= 0 branch.
				if (quadraJumpTimeLeftRotate < 0)
					quadraJumpTimeLeftRotate = 0;
				// From 3 s down to 1 s the tilt holds at -90; after that it eases linearly, e.g.
				// 0.5 s left gives 90*(1-0.5) - 90 = -45 degrees.
				if (quadraJumpTimeLeftRotate < _TIME_RETURN_QUADRAJUMP)
					quadraRot = MAX_ROT * (1 - quadraJumpTimeLeftRotate)
							+ -MAX_ROT;
				else
					quadraRot = -MAX_ROT;
				}
			// An eaten character skips all physics and only has its velocity zeroed.
			if (!isEaten)
				{
				// Records the height before this frame's movement.
				updateHeightReached();
				storedTime += deltaTime;
				// The tilt must be read before the velocity step that consumes it.
				updateDeviceRotation();
				updateVelocityXRotationAccelerated(deltaTime);
				// Gravity lowers vertical speed every frame; jumps overwrite it with a fixed
				// upward value.
				transform.velocity.sub(0,
						METRICS.GRAVITY * deltaTime);
				// Wrap and death checks see the velocity with gravity already applied but before
				// clamping.
				updateBoundsFilter();
				updateSpeedFilter();
				// Same foot offset as the constructor.
				collider.center.set(transform.position).sub(0,
						size * 3 / 8);
				}
			else
				transform.velocity.set(0, 0);
			// The base update runs last, once velocity is final for this frame.
			super.update(deltaTime, touchEvents);
			}
		}

	////////////////////////////////////////////////////////////////////////////////
	@Override
	public void present(Presenter presenter)
		{
		// Layers go on top of the base drawing in this order: right arm, body, mouth, eyes, then
		// legs and left arm.
		super.present(presenter);
		int i;
		// Each layer is drawn three times at deltaPositions; size*facing gives a negative width
		// when facing is -1, and the rotation is quadraRot*-facing.
		if (!isEaten)
			{
			// ===================================================================
			// RIGHT ARM
			if (transform.velocity.y > 0)
				for (i = 0; i < 3; i++)
					presenter.drawSprite(
							transform.position.x + deltaPositions[i],
							transform.position.y, size * facing, size, quadraRot
									* -facing,
							TR.minionRightArmRegions[0]);
			else
				for (i = 0; i < 3; i++)
					presenter.drawSprite(
							transform.position.x + deltaPositions[i],
							transform.position.y, size * facing, size, quadraRot
									* -facing,
							TR.minionRightArmRegions[4]);
			// ===================================================================
			// Minion body
			for (i = 0; i < 3; i++)
				presenter.drawSprite(transform.position.x + deltaPositions[i],
						transform.position.y, size * facing, size, quadraRot
								* -facing, TR.minionBodyRegion);
			// ===================================================================
			// Minion mouth
			for (i = 0; i < 3; i++)
				presenter.drawSprite(transform.position.x + deltaPositions[i],
						transform.position.y, size * facing, size, quadraRot
								* -facing,
						TR.minionMouthRegions[currentMouthIndex]);
			// ===================================================================
			// Minion eyes
			for (i = 0; i < 3; i++)
				presenter.drawSprite(transform.position.x + deltaPositions[i],
						transform.position.y, size * facing, size, quadraRot
								* -facing,
						TR.minionEyesRegions[currentEyeIndex]);
			// ===================================================================
			// Legs and left arm
			if (transform.velocity.y > 0)
				{
				// Rising (vy > 0) uses frame 4 of the right leg and left arm and frame 0 of the
				// left leg and right arm.
				for (i = 0; i < 3; i++)
					presenter.drawSprite(
							transform.position.x + deltaPositions[i],
							transform.position.y, size * facing, size, quadraRot
									* -facing,
							TR.minionRightLegRegions[4]);
				for (i = 0; i < 3; i++)
					presenter.drawSprite(
							transform.position.x + deltaPositions[i],
							transform.position.y, size * facing, size, quadraRot
									* -facing,
							TR.minionLeftLegRegions[0]);
				for (i = 0; i < 3; i++)
					presenter.drawSprite(
							transform.position.x + deltaPositions[i],
							transform.position.y, size * facing, size, quadraRot
									* -facing,
							TR.minionLeftArmRegions[4]);
				}
			else
				{
				// Falling or resting pose swaps frames 0 and 4 relative to the rising branch.
				for (i = 0; i < 3; i++)
					presenter.drawSprite(
							transform.position.x + deltaPositions[i],
							transform.position.y, size * facing, size, quadraRot
									* -facing,
							TR.minionRightLegRegions[0]);
				for (i = 0; i < 3; i++)
					presenter.drawSprite(
							transform.position.x + deltaPositions[i],
							transform.position.y, size * facing, size, quadraRot
									* -facing,
							TR.minionLeftLegRegions[4]);
				for (i = 0; i < 3; i++)
					presenter.drawSprite(
							transform.position.x + deltaPositions[i],
							transform.position.y, size * facing, size, quadraRot
									* -facing,
							TR.minionLeftArmRegions[0]);
				}
			}
		}

	////////////////////////////////////////////////////////////////////////////////
	///////////////////////////// UPDATING FUNCTION ////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////
	private void updateHeightReached()
		{
		// Only ever grows, so falling never lowers the camera while alive.
		if (transform.position.y > maxHeightReached)
			maxHeightReached = transform.position.y;
		}

	////////////////////////////////////////////////////////////////////////////////
	private void updateCamera(float deltaTime)
		{
		// Alive: camera x stays put and y follows the record height, so the view never scrolls
		// down.
		if (!isDead)
			scene.cam.position.set(scene.cam.position.x, maxHeightReached);
		else
			{
			tmpVector.set(transform.position.x - scene.cam.position.x,
					transform.position.y - scene.cam.position.y);
			// Within one step of CAMSPEED*deltaTime it snaps onto the body instead of
			// overshooting; otherwise it moves exactly that far toward it.
			if (tmpVector.len() < METRICS.CAMSPEED * deltaTime)
				scene.cam.position.set(transform.position);
			else
				{
				// Normalise then scale: with CAMSPEED*deltaTime of 10 and an offset of (0, -300)
				// the camera moves by (0, -10).
				tmpVector.nor().mul(METRICS.CAMSPEED * deltaTime);
				scene.cam.position.add(tmpVector);
				// The null check spawns the two death face objects only once, on a frame when the
				// camera is still travelling.
				if (scene.goFaceDead == null)
					{
					scene.goFaceDead = new GOFaceDead(scene);
					scene.addGameObject(scene.goFaceDead, 950);
					scene.goFaceDeadFront = new GOFaceDeadFront(scene);
					scene.addGameObject(scene.goFaceDeadFront, 1050);
					}
				}
			}
		}

	////////////////////////////////////////////////////////////////////////////////
	protected void updateVelocityXGyroscope(float deltaTime)
		{
		// Target speed is proportional to roll taken in radians: a 45 degree roll gives half of
		// MAXSPEED_X and 90 degrees gives the full speed.
		float newVelocity = Settings.activity.getInput().getRoll()
				* TODEG / MAX_ROT * METRICS.MAXSPEED_X;
		// Facing flips only above a speed dead zone of size/2, so small tilts keep the current
		// facing.
		if (Math.abs(newVelocity) > size / 2)
			facing = newVelocity > 0 ? 1 : -1;
		transform.velocity.set(newVelocity, transform.velocity.y);
		}

	////////////////////////////////////////////////////////////////////////////////
	protected void updateVelocityXRotationDirect()
		{
		// Sets the speed at once; negative rotation gives positive speed, e.g. rotation 45 gives
		// -MAXSPEED_X/2.
		float newVelocity = -rotation / 90f * METRICS.MAXSPEED_X;
		if (Math.abs(newVelocity) > size / 2)
			facing = newVelocity > 0 ? 1 : -1;
		transform.velocity.set(newVelocity, transform.velocity.y);
		}

	////////////////////////////////////////////////////////////////////////////////
	protected void updateVelocityXRotationAccelerated(float deltaTime)
		{
		// Same target as the direct version, e.g. rotation -30 gives +MAXSPEED_X/3.
		float newVelocity = -rotation / 90f * METRICS.MAXSPEED_X;
		if (Math.abs(newVelocity) > size / 2)
			facing = newVelocity > 0 ? 1 : -1;
		// The change is capped at MAX_ACCEL_X*deltaTime per frame, and changeVelocity then holds
		// the new speed: speed 0, target 100 and a cap of 20 give 20 this frame; within reach, the
		// target is taken exactly.
		float changeVelocity = newVelocity - transform.velocity.x;
		float maxDelta = METRICS.MAX_ACCEL_X * deltaTime;
		if (Math.abs(changeVelocity) > maxDelta)
			changeVelocity = transform.velocity.x
					+ maxDelta * Math.signum(changeVelocity);
		else
			changeVelocity = newVelocity;
		transform.velocity.set(changeVelocity, transform.velocity.y);
		}

	////////////////////////////////////////////////////////////////////////////////
	private void updateDeviceRotation()
		{
		// Without an activity the last rotation is kept.
		if (Settings.activity != null)
			{
			final float g[] = {Settings.activity.getInput().getAccelX(),
					Settings.activity.getInput().getAccelY(),
					Settings.activity.getInput().getAccelZ()};
			// A zero reading gives NaN after dividing; Math.round of NaN is 0, so the inclination
			// check fails and rotation stays.
			double norm_Of_g = Math.sqrt(g[0] * g[0] + g[1] * g[1] + g[2]
					* g[2]);

			// Normalize the accelerometer vector
			g[0] = (float) (g[0] / norm_Of_g);
			g[1] = (float) (g[1] / norm_Of_g);
			g[2] = (float) (g[2] / norm_Of_g);

			// Angle between gravity and the screen normal: about 0 or 180 when flat, 90 when
			// upright.
			int inclination = (int) Math.round(Math.toDegrees(Math
					.acos(g[2])));
			// Only read the rotation while the device is not lying flat
			if (inclination >= 25 && inclination <= 155)
				{
				// Tilt within the screen plane in degrees, e.g. a normalised g of (0, 1, 0) gives
				// 0 and (0.707, 0.707, 0) gives 45.
				rotation = (int) Math.round(Math.toDegrees(Math.atan2(g[0],
						g[1])));
				}
			if (storedTime > .3f)
				storedTime = 0;
			}
		}

	////////////////////////////////////////////////////////////////////////////////
	private void updateBoundsFilter()
		{
		// Horizontal wrap: crossing the view's right edge while moving right puts it on the left
		// edge, and the mirror case; a body past an edge but heading back in is left alone.
		if (transform.position.x > scene.cam.position.x
				+ scene.cam.frustumWidth / 2 && transform.velocity.x > 0)
			transform.position.set(scene.cam.position.x
					- scene.cam.frustumWidth / 2, transform.position.y);
		if (transform.position.x < scene.cam.position.x
				- scene.cam.frustumWidth / 2 && transform.velocity.x < 0)
			transform.position.set(scene.cam.position.x
					+ scene.cam.frustumWidth / 2, transform.position.y);
		// Falling below the view's bottom while moving down marks the character dead and disables
		// pausing; isDead is not reset anywhere in this class.
		if (transform.position.y < scene.cam.position.y
				- scene.cam.frustumHeight / 2 && transform.velocity.y < 0)
			{
			scene.isPauseEnabled = false;
			isDead = true;
			}
		}

	////////////////////////////////////////////////////////////////////////////////
	private void updateSpeedFilter()
		{
		// Clamps each axis to plus or minus its maximum; a quadra jump of 4*JUMPSPEED is still
		// capped at MAXSPEED_Y on the next update.
		if (transform.velocity.x > METRICS.MAXSPEED_X)
			transform.velocity.set(METRICS.MAXSPEED_X, transform.velocity.y);
		if (transform.velocity.x < -METRICS.MAXSPEED_X)
			transform.velocity
					.set(-METRICS.MAXSPEED_X, transform.velocity.y);

		if (transform.velocity.y > METRICS.MAXSPEED_Y)
			transform.velocity.set(transform.velocity.x, METRICS.MAXSPEED_Y);
		if (transform.velocity.y < -METRICS.MAXSPEED_Y)
			transform.velocity
					.set(transform.velocity.x, -METRICS.MAXSPEED_Y);
		}

	////////////////////////////////////////////////////////////////////////////////
	public Circle getCollider()
		{
		// Returns the field itself, which update moves every frame.
		return collider;
		}

	////////////////////////////////////////////////////////////////////////////////
	// ===================================================================
	// Jumps and there effects
	// ===================================================================

	/**
	 * Indicates a single jump
	 * 
	 * @param destroySlab
	 *            If this indicates a destroyable slab, specify, as this induces
	 *            a different sound to be played
	 */
	public void Jump(boolean destroySlab)
		{
		// Ignored once dead, so slabs met after falling out of view give no lift.
		if (!isDead)
			{
			if (destroySlab)
				Assets.playSound("sound_meat_destroy");
			else
				Assets.playSound("sound_jump2");
			// Sets rather than adds vertical speed, so the lift is the same whatever the fall
			// speed; horizontal speed is kept.
			transform.velocity.set(transform.velocity.x, METRICS.JUMPSPEED);
			// nextInt(length) gives 0 to length-1, so the region arrays must not be empty.
			currentEyeIndex = Settings.random
					.nextInt(TR.minionEyesRegions.length);
			currentMouthIndex = Settings.random
					.nextInt(TR.minionMouthRegions.length);
			}
		}

	////////////////////////////////////////////////////////////////////////////////
	/** Indicates a double jump. This includes the respective effects. */
	public void doubleJump()
		{
		if (!isDead)
			{
			Assets.playSound("sound_jump_double");
			// Twice the single jump speed, before the speed cap.
			transform.velocity.set(transform.velocity.x, METRICS.JUMPSPEED * 2);
			currentEyeIndex = Settings.random
					.nextInt(TR.minionEyesRegions.length);
			currentMouthIndex = Settings.random
					.nextInt(TR.minionMouthRegions.length);
			}
		}

	////////////////////////////////////////////////////////////////////////////////
	/** Indicates a quadra jump. This includes the respective effects. */
	public void quadrupleJump()
		{
		if (!isDead)
			{
			Assets.playSound("sound_jump_quadra");
			transform.velocity.set(transform.velocity.x, METRICS.JUMPSPEED * 4);
			currentEyeIndex = Settings.random
					.nextInt(TR.minionEyesRegions.length);
			currentMouthIndex = Settings.random
					.nextInt(TR.minionMouthRegions.length);
			// Starts the 3 s tilt: 2 s at -MAX_ROT, then 1 s back to 0.
			quadraJumpTimeLeftRotate = _TIME_FACE_UP_QUADRAJUMP
					+ _TIME_RETURN_QUADRAJUMP;
			}
		}

	////////////////////////////////////////////////////////////////////////////////
	public float getMaxHeightReached()
		{
		return maxHeightReached;
		}

	////////////////////////////////////////////////////////////////////////////////
	public void die()
		{
		// Only marks the character eaten; isDead is separate and set by falling out of view.
		isEaten = true;
		}

	////////////////////////////////////////////////////////////////////////////////
	public boolean isEaten()
		{
		return isEaten;
		}
	////////////////////////////////////////////////////////////////////////////////
	}
////////////////////////////////////////////////////////////////////////////////
////////////////////////////// END OF FILE /////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
