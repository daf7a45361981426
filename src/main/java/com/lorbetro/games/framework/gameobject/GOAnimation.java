package com.lorbetro.games.framework.gameobject;

import com.lorbetro.games.framework.Presenter;

/**
 * Draws its animation at the owner's position and rotation; an empty one draws nothing.
 */
public class GOAnimation {
	public Animation animation;

	public GOAnimation() {
	}

	public GOAnimation(Animation animation) {
		this.animation = animation;
	}

	/**
	 * An animation of one region has nothing to advance.
	 */
	public void update(float deltaTime) {
	}

	public void present(GameObject gameObject, Presenter presenter) {
		// The region turns with the owner's rotation; with no animation set, as after the empty
		// constructor, nothing is drawn.
		if (animation != null)
			presenter.drawSprite(gameObject.transform.position.x, gameObject.transform.position.y,
					animation.width, animation.height, gameObject.transform.rotation, animation.region);
	}
}
