package com.lorbetro.games.meatjump.gameobjects;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.gameobject.GUIGameObject;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.meatjump.SceneGame;

/**
 * The score, the height the meat has climbed since the start of the game, drawn in the top strip.
 */
public class GUIScore extends GUIGameObject {

	/**
	 * Score for climbing one screen width: stage 1 (1,500) comes after tens of jumps, the last sky
	 * (600,000) after thousands.
	 */
	private static final float SCORE_PER_SCREEN_WIDTH = 300f;

	private final SceneGame scene;
	private final float heightStart;

	public GUIScore(SceneGame scene, float heightStart) {
		this.scene = scene;
		this.heightStart = heightStart;
	}

	public float getScore() {
		// Measured in screen widths: climbing 5 widths (30 units at width 6) scores 1,500.
		return (scene.goMeat.getMaxHeightReached() - heightStart) / scene.screenWidth * SCORE_PER_SCREEN_WIDTH;
	}

	@Override
	public void present(Presenter presenter) {
		float charWidth = scene.screenWidth / 20f;
		// The cast drops the fraction. The text starts one character (0.3 at width 6) in from the
		// left edge and a twentieth of the width below the top.
		Assets.basicFont.drawText(presenter, "" + (int) getScore(), charWidth,
				scene.guiCam.position.x - scene.screenWidth / 2f + charWidth,
				scene.guiCam.position.y + scene.screenHeight / 2f - scene.screenWidth / 20f);
		super.present(presenter);
	}
}
