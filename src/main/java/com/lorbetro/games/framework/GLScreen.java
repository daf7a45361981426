/*
 * Abstract base for screens run by the game loop, which calls update, present and the lifecycle
 * hooks. The constructor casts the Game to ActivityGame and caches its GLGraphics, so the Game
 * passed in must be an ActivityGame.
 */
package com.lorbetro.games.framework;

import com.lorbetro.games.framework.activities.ActivityGame;
import com.lorbetro.games.framework.interfaces.Game;

public abstract class GLScreen {
	protected final ActivityGame glGame;
	protected final Game game;
	protected final GLGraphics glGraphics;

	GLScreen(Game game) {
		this.game = game;
		// Throws ClassCastException if the game is not an ActivityGame.
		this.glGame = (ActivityGame)game;
		this.glGraphics = glGame.getGLGraphics();
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
	
	public abstract void onBackPressed();
}
