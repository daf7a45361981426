/*
 * Bounces the title meat. A slab half the screen width wide checks each update whether the falling
 * meat's circle overlaps its rectangle. On contact it calls Jump and restarts a wave that
 * stretches the slab's drawn height. It destroys itself once it drops below the camera's view.
 */
package com.lorbetro.games.meatjump.title;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.math.FunctionSmoothWave;
import com.lorbetro.games.framework.math.OverlapTester;
import com.lorbetro.games.framework.math.Rectangle;
import com.lorbetro.games.meatjump.SceneTitle;
import com.lorbetro.games.meatjump.TR;

import java.util.List;

public class GOSlabTitle extends GameObject {

	public final float sizeX;
	public FunctionSmoothWave function;
	private final SceneTitle scene;
	private Rectangle collider;

	public GOSlabTitle(SceneTitle scene) {
		this.scene = scene;

		sizeX = scene.screenWidth / 2.0f;
		// The collider is sizeX wide and sizeX/2 tall, centred on the position. With an 800-wide
		// screen that is 400×200, with its lower left at (x-200, y-100).
		collider = new Rectangle(transform.position.x - sizeX / 2
				, transform.position.y - sizeX / 4, sizeX, sizeX / 2);
		function = new FunctionSmoothWave(1, 0.2f);
	}

	@Override
	public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
		// Only a falling meat bounces, so one that is still rising after a jump cannot trigger
		// again.
		if (scene.goMeat != null && scene.goMeat.transform.velocity.y < 0) {
			if (OverlapTester.overlapCircleRectangle(scene.goMeat.getCollider()
					, collider)) {
				scene.goMeat.Jump();
				function.reset();
			}
		}

		function.update(deltaTime);

		collider.lowerLeft.set(transform.position.x - sizeX / 2
				, transform.position.y - sizeX / 4);

		updateDestruction();
		super.update(deltaTime, touchEvents);
	}

	private void updateDestruction() {
		// The slab is removed once its centre is more than sizeX/2 below the bottom edge of the
		// view.
		if (transform.position.y < scene.cam.position.y - scene.screenHeight / 2.0f
				- sizeX / 2) {
			scene.destroyGameObject(this);
		}
	}

	@Override
	public void present(Presenter presenter) {
		super.present(presenter);

		// The drawn height is sizeX/2 × (1 + 0.5 × wave value): a value of 0 gives the plain
		// half-width height, and a value of 1 gives 1.5 times that.
		presenter.drawSprite(transform.position.x, transform.position.y
				, sizeX, sizeX / 2 * (1 + 0.5f * function.getValue()), TR.go_slab);
	}

}
