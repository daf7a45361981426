package com.lorbetro.games.meatjump;

import android.os.Bundle;

import com.lorbetro.games.framework.ScreenGame;
import com.lorbetro.games.framework.activities.ActivityGame;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.framework.singletons.Settings;

/**
 * The game's activity: registers the sheet and the sounds, then shows the title once Assets are
 * loaded.
 */
public class MainActivity extends ActivityGame {

	/**
	 * Every sound the game plays; each is the asset of the same name with .wav.
	 */
	private static final String[] SOUNDS = {"sound_jump2", "sound_jump_double", "sound_jump_quadra",
			"sound_meat_destroy", "sound_boneBreak", "sound_swallow"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TXMain.load(this);
		// Each sound is keyed by its bare name, which is what Assets.playSound takes, e.g.
		// "sound_jump2".
		for (String sound : SOUNDS)
			Assets.addSound(sound, sound + ".wav");
	}

	@Override
	public void addScene() {
		// Regions are cut before the title is built, because SceneTitle's constructor already
		// reads TR.gui_play.
		TR.loadRegions();
		ScreenGame screen = (ScreenGame) getCurrentScreen();
		screen.scene = new SceneTitle(screen);
	}

	/**
	 * Stores a new best score, which the title and the next game over read.
	 */
	public static void updateScore(int score) {
		// Overwrites the stored value unconditionally; nothing here compares it with the old best.
		Settings.saveInteger("key_score", score);
	}
}
