/*
 * Shows the saved best score on the title screen: the integer stored under "key_score" is read
 * once at construction, defaulting to 0, and a score of 0 draws no text.
 */
package com.lorbetro.games.meatjump.title;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.framework.singletons.Settings;
import com.lorbetro.games.meatjump.SceneTitle;

public class GOHighscoreTitle extends GameObject {

	private final SceneTitle scene;
	private int topScore;

	public GOHighscoreTitle(SceneTitle scene) {
		this.scene = scene;
		topScore = Settings.loadInteger("key_score", 0);
	}

	@Override
	public void present(Presenter presenter) {
		if (topScore != 0) {
			// All offsets scale with screen width: w/2 - 18w/32 puts x a sixteenth of the width
			// left of the camera centre, and y sits a quarter screen height below the centre,
			// raised by w/32.
			Assets.basicFont.drawText(presenter, "Highscore: " + topScore
				, scene.screenWidth / 32.0f, scene.cam.position.x + scene.screenWidth / 2.0f
					- 18.0f * scene.screenWidth / 32.0f, scene.cam.position.y - scene.screenHeight / 4.0f
					+ scene.screenWidth / 32.0f);
		}

		super.present(presenter);
	}

}
