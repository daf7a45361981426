/*
 * Plays a one-shot blood splash animation at a fixed position, in a fixed size and tinted by the
 * given colour. It asks the scene to destroy it once the last frame has been reached.
 */
package com.lorbetro.games.meatjump.gameobjects;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.meatjump.SceneGame;
import com.lorbetro.games.meatjump.TR;

import java.util.List;

public class GOBloodExplosion extends GameObject {

	private final SceneGame scene;
	/**
	 * Time per animation frame, in the same units as deltaTime.
	 */
	private final static float _FRAMETIME = 0.01f;
	private float storedTime;
	private int colorFilter;

	private int currentIndex;

	private float sizeX;

	private float sizeY;

	public GOBloodExplosion(final SceneGame scene, final float x, final float y, final float sizeX, final float sizeY, final int colorFilter) {
		this.scene = scene;
		this.colorFilter = colorFilter;
		transform.position.set(x, y);
		this.sizeX = sizeX;
		this.sizeY = sizeY;
	}

	@Override
	public void update(final float deltaTime, final List<Input.TouchEvent> touchEvents) {

		// While the scene is paused, neither stored time nor the base update advances, so the
		// animation freezes on its current frame.
		if (!scene.isPaused) {
			storedTime += deltaTime;

			if (storedTime < TR.go_blood.length * _FRAMETIME) {
				// Picks the frame index from elapsed time. For example, storedTime 0.035 gives
				// frame 3.
				currentIndex = (int) (storedTime / _FRAMETIME % TR.go_blood.length);
			}
			else {
				// Holds the last frame, because present may still run before the scene removes
				// this object.
				currentIndex = TR.go_blood.length - 1;
				scene.destroyGameObject(this);
			}
			super.update(deltaTime, touchEvents);
		}
	}

	@Override
	public void present(final Presenter presenter) {
		// draw
		presenter.drawSprite(transform.position.x, transform.position.y, sizeX, sizeY, TR.go_blood[currentIndex], colorFilter);

		super.present(presenter);
	}

}
