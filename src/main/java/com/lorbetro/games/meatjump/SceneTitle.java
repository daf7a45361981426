/*
 * Builds and runs the title screen on a camera as wide as a game's. It shows a background, a slab
 * with the bouncing meat on the left, the high score and a play button on the right. Three
 * harmonic waves advance each frame before the objects update. Any click starts a new game, and
 * back closes the activity.
 */
package com.lorbetro.games.meatjump;

import com.lorbetro.games.framework.Scene;
import com.lorbetro.games.framework.ScreenGame;
import com.lorbetro.games.framework.gameobject.GUIButton;
import com.lorbetro.games.framework.interfaces.GUIButtonListener;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.math.FunctionArmonicWave;
import com.lorbetro.games.framework.singletons.Settings;
import com.lorbetro.games.meatjump.gameobjects.GOTitleBackground;
import com.lorbetro.games.meatjump.title.GOHighscoreTitle;
import com.lorbetro.games.meatjump.title.GOMeatTitle;
import com.lorbetro.games.meatjump.title.GOSlabTitle;

import java.util.List;

/**
 * Title: the pulsing logos, the mascot bouncing on its slab, the best score and the play button.
 */
public class SceneTitle extends Scene implements GUIButtonListener {

	private final ScreenGame screen;
	public final float screenWidth, screenHeight;
	/**
	 * functions[1] and functions[2] pulse the two logos.
	 */
	public final FunctionArmonicWave[] functions = {new FunctionArmonicWave(1f), new FunctionArmonicWave(1.6f),
			new FunctionArmonicWave(1.2f)};
	public GOMeatTitle goMeat;

	public SceneTitle(ScreenGame screen) {
		this.screen = screen;
		setupScene(Settings.activity.getGLGraphics(), screen.presenter);
		// Using the same width as SceneGame gives the title's sprites the game's scale.
		setCameraFrustum(SceneGame.CAMERA_WIDTH, SceneGame.CAMERA_WIDTH);
		setGuiCameraFrustum(SceneGame.CAMERA_WIDTH, SceneGame.CAMERA_WIDTH);
		screenWidth = cam.frustumWidth;
		screenHeight = cam.frustumHeight;

		addGameObject(new GOTitleBackground(this), 0);
		GOSlabTitle slab = new GOSlabTitle(this);
		// The slab sits a quarter width left of centre and a third of the height below it. The
		// play button mirrors this on the right, so the two stand side by side.
		slab.transform.position.set(cam.position.x - screenWidth / 4, cam.position.y - screenHeight / 3);
		addGameObject(slab, 1);
		goMeat = new GOMeatTitle(this);
		addGameObject(goMeat, 2);
		addGameObject(new GOHighscoreTitle(this), 3);

		// The play button is 2.4 by 0.96 units. It needs no custom id, because it is the only
		// button listening here and onClick does not check ids.
		addGuiGameObject(new GUIButton(this).setGUIButtonListener(this).setMaskRectangle()
				.setPosition(guiCam.position.x + screenWidth / 4, guiCam.position.y - screenHeight / 3)
				.setSize(screenWidth * 0.4f, screenWidth * 0.16f)
				.setTextureRegions(TR.gui_play, TR.gui_play, TR.gui_play, TR.gui_play));
	}

	@Override
	public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
		// The waves advance before super.update, so objects that read them this frame get the new
		// values.
		for (FunctionArmonicWave function : functions)
			function.update(deltaTime);
		super.update(deltaTime, touchEvents);
	}

	@Override
	public void onBackPressed() {
		// Back on the title closes the app, while in a game it pauses instead.
		Settings.activity.finish();
	}

	@Override
	public void onClick(GUIButton b) {
		// Starts a fresh game, whose score counts from the meat's starting height.
		screen.scene = new SceneGame(screen);
	}

	@Override
	public void onPressed(GUIButton b) {
	}

	@Override
	public void onGainedFocus(GUIButton b) {
	}

	@Override
	public void onLostFocus(GUIButton b) {
	}
}
