package com.lorbetro.games.framework.actions;

import com.lorbetro.games.framework.gameobject.GameObject;

/**
 * Logic a framework user attaches to a GameObject; it runs on every update of that object.
 */
public interface Behavior {
	/**
	 * Gets the owning object, so one behavior can serve several objects.
	 */
	void update(GameObject gameObject, float deltaTime);
}
