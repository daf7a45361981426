/*
 * Draws the large face that waits below the camera. It slides sideways to stay under the meat, and
 * it ends the run when its mouth circle overlaps the meat's collider. On contact it tells the
 * paired front object to start its eating animation, kills the meat and plays a swallow sound.
 */
package com.lorbetro.games.meatjump.gameobjects;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.math.Circle;
import com.lorbetro.games.framework.math.OverlapTester;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.meatjump.SceneGame;
import com.lorbetro.games.meatjump.TR;

import java.util.List;

public class GOFaceDead extends GameObject {

	private final SceneGame scene;
	private float size;
	private Circle collider;

	public GOFaceDead(final SceneGame scene) {
		super();
		this.scene = scene;

		// Starts one screen height plus one and a half screen widths below the camera. This is the
		// same spot GOFaceDeadFront uses, so the two sprites line up.
		transform.position.set(scene.cam.position).sub(0, scene.screenHeight + scene.screenWidth * 3 / 2);
		size = scene.screenWidth * 1.4f;

		// The mouth circle has a radius of half a screen width and is centred half a screen width
		// below the face's position.
		collider = new Circle(transform.position.x, transform.position.y - scene.screenWidth / 2, scene.screenWidth / 2);

	}

	@Override
	public void update(final float deltaTime, final List<Input.TouchEvent> touchEvents) {
		// Follows only the meat's x. The face's y stays where the constructor put it.
		transform.position.set(scene.goMeat.transform.position.x, transform.position.y);

		collider.center.set(transform.position.x, transform.position.y - scene.screenWidth / 2);

		// The isEaten check stops the swallow from firing again once the meat reports it has been
		// eaten.
		if (!scene.goMeat.isEaten() && OverlapTester.overlapCircles(collider, scene.goMeat.getCollider())) {
			eat();
			scene.goMeat.die();
			Assets.playSound("sound_swallow");
		}

		super.update(deltaTime, touchEvents);
	}

	@Override
	public void present(final Presenter presenter) {
		super.present(presenter);

		presenter.drawSprite(transform.position.x, transform.position.y, size, size * 3 / 2, TR.go_guy_face);

	}

	/**
	 * Only sets a flag. The animation and the game-over UI are driven by GOFaceDeadFront's own
	 * update.
	 */
	private void eat() {
		scene.goFaceDeadFront.iseating = true;
	}
}
