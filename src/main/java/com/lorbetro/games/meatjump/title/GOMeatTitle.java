/*
 * Animates the bouncing meat character on the title screen. It starts a quarter screen width left
 * of the camera and loses upward velocity to size-scaled gravity on every update. Its circle
 * collider is re-centred on its position each update so the slab can test for contact. Jump is
 * called from outside to launch it upward, pick random eye and mouth sprites, and sometimes start
 * a spin that update advances. present stacks arm, body, mouth, eyes, legs and the other arm,
 * picking limb frames by whether it is rising or falling.
 */
package com.lorbetro.games.meatjump.title;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.math.Circle;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.framework.singletons.Settings;
import com.lorbetro.games.meatjump.SceneTitle;
import com.lorbetro.games.meatjump.TR;

import java.util.List;

public class GOMeatTitle extends GameObject {

	private int currentEyeIndex;
	private int currentMouthIndex;
	/**
	 * Starts in screen units per second squared and is multiplied by size in the constructor, so
	 * the fall speed scales with the screen.
	 */
	private float gravity = 9.8f;
	private int direction = 1;
	private int angle = 0;
	private boolean isFlipping = false;
	private final float size;
	private Circle collider;

	public GOMeatTitle(SceneTitle scene) {
		this.size = scene.screenWidth / 3.0f;
		transform.position.set(scene.cam.position).sub(scene.screenWidth / 4.0f, 0.0f);
		// The radius is a quarter of the drawn size, so contact is tested on a circle smaller than
		// the sprite.
		collider = new Circle(transform.position.x, transform.position.y
				, size / 4);
		gravity *= size;
	}

	@Override
	public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
		if (isFlipping) {
			// A full 360-degree turn takes half a second.
			angle -= 720.0f * deltaTime;
			// Once a full turn is done the angle resets to 0 and the spin stops until a later Jump
			// sets the flag again.
			if (angle <= -360) {
				angle = 0;
				isFlipping = false;
			}
		}

		transform.velocity.sub(0, gravity * deltaTime);
		// The collider follows the position so the slab's overlap test matches where the meat is.
		collider.center.set(transform.position);
		super.update(deltaTime, touchEvents);
	}

	@Override
	public void present(Presenter presenter) {
		super.present(presenter);

		// Rising uses frame 0 for this arm and falling uses frame 4, and the legs and left arm
		// below swap frames the opposite way.
		if (transform.velocity.y > 0) {
			presenter.drawSprite(transform.position.x, transform.position.y
					, direction * size, size, angle, TR.minionRightArmRegions[0]);
		} else {
			presenter.drawSprite(transform.position.x, transform.position.y
					, direction * size, size, angle, TR.minionRightArmRegions[4]);
		}

		presenter.drawSprite(transform.position.x,  transform.position.y
				, direction * size, size, angle, TR.minionBodyRegion);

		presenter.drawSprite(transform.position.x,  transform.position.y
				, direction * size, size, angle, TR.minionMouthRegions[currentMouthIndex]);

		presenter.drawSprite(transform.position.x,  transform.position.y
				, direction * size, size, angle, TR.minionEyesRegions[currentEyeIndex]);

		if (transform.velocity.y > 0) {
			presenter.drawSprite(transform.position.x, transform.position.y
					, direction * size, size, angle, TR.minionRightLegRegions[4]);

			presenter.drawSprite(transform.position.x, transform.position.y
					, direction * size, size, angle, TR.minionLeftLegRegions[0]);

			presenter.drawSprite(transform.position.x, transform.position.y
					, direction * size, size, angle, TR.minionLeftArmRegions[4]);
		} else {
			presenter.drawSprite(transform.position.x, transform.position.y
					, direction * size, size, angle, TR.minionRightLegRegions[0]);

			presenter.drawSprite(transform.position.x, transform.position.y
					, direction * size, size, angle, TR.minionLeftLegRegions[4]);

			presenter.drawSprite(transform.position.x, transform.position.y
					, direction * size, size, angle, TR.minionLeftArmRegions[0]);
		}
	}

	public Circle getCollider() {
		return collider;
	}

	public void Jump() {
		Assets.playSound("sound_jump2");

		// Launch speed is 7 × size straight up, and any horizontal motion is cleared.
		transform.velocity.set(0, 7 * size);
		currentEyeIndex = Settings.random.nextInt(TR.minionEyesRegions.length);
		currentMouthIndex = Settings.random.nextInt(TR.minionMouthRegions.length);

		// nextFloat() > 0.6 gives about a 40% chance of a spin. A jump in mid-spin keeps the
		// current angle.
		if (Settings.random.nextFloat() > 0.6f) {
			isFlipping = true;
		}
	}


}
