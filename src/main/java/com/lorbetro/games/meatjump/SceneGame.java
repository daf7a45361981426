/*
 * Runs one round of play. The constructor fixes the world width at six units and builds the meat,
 * the slab manager, the background, the shadow and the score. It also places a pause button in the
 * top-right corner and a hidden resume button in the centre. Each update first shows at most one
 * of those two buttons, chosen from isPaused and isPauseEnabled, and then lets the base scene
 * update its objects. Back, pause and resume all go through onBackPressed. The menu and play-again
 * ids replace the screen's scene with a new title or a new game.
 */
package com.lorbetro.games.meatjump;

import com.lorbetro.games.framework.Scene;
import com.lorbetro.games.framework.ScreenGame;
import com.lorbetro.games.framework.gameobject.GUIButton;
import com.lorbetro.games.framework.interfaces.GUIButtonListener;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.singletons.Settings;
import com.lorbetro.games.meatjump.gameobjects.GOBackground;
import com.lorbetro.games.meatjump.gameobjects.GOFaceDead;
import com.lorbetro.games.meatjump.gameobjects.GOFaceDeadFront;
import com.lorbetro.games.meatjump.gameobjects.GOMeat;
import com.lorbetro.games.meatjump.gameobjects.GOShadow;
import com.lorbetro.games.meatjump.gameobjects.GUIScore;
import com.lorbetro.games.meatjump.managers.ManagerSlabs;

import java.util.List;

/**
 * One game: the meat climbs the slabs until it falls and the face swallows it. Back and the pause
 * button pause and resume it while pausing is enabled.
 */
public class SceneGame extends Scene implements GUIButtonListener {

	/**
	 * World width of the game's and the title's cameras; METRICS is scaled for it.
	 */
	static final float CAMERA_WIDTH = 6f;
	/**
	 * onClick reads these ids back; the buttons built here carry only the pause and resume ids.
	 */
	private static final int BUTTON_MENU = 1;
	private static final int BUTTON_PLAY_AGAIN = 2;
	private static final int BUTTON_PAUSE = 3;
	private static final int BUTTON_RESUME = 4;

	private final ScreenGame screen;
	public final float screenWidth, screenHeight;
	/**
	 * Only onBackPressed flips isPaused. When isPauseEnabled is false, the pause button is hidden
	 * and back does nothing.
	 */
	public boolean isPaused = false;
	public boolean isPauseEnabled = true;
	public GOMeat goMeat;
	public GOFaceDead goFaceDead;
	public GOFaceDeadFront goFaceDeadFront;
	public GUIScore guiScore;
	public GUIButton buttonMenu, buttonPlayAgain;
	private final GUIButton buttonPause, buttonResume;

	public SceneGame(ScreenGame screen) {
		this.screen = screen;
		setupScene(Settings.activity.getGLGraphics(), screen.presenter);
		setCameraFrustum(CAMERA_WIDTH, CAMERA_WIDTH);
		setGuiCameraFrustum(CAMERA_WIDTH, CAMERA_WIDTH);
		// setupScene sizes the cameras from the view first. setCameraFrustum then keeps the width
		// at 6 and takes the height from the view's aspect, so screenHeight differs from device to
		// device.
		screenWidth = cam.frustumWidth;
		screenHeight = cam.frustumHeight;

		// The meat must exist before GUIScore, which takes its current best height as the zero
		// point, so the score starts at 0.
		goMeat = new GOMeat(this);
		ManagerSlabs managerSlabs = new ManagerSlabs(this);
		guiScore = new GUIScore(this, goMeat.getMaxHeightReached());
		addGameObject(new GOBackground(this), 0);
		addGameObject(managerSlabs, 0);
		addGameObject(goMeat, 1000);
		addGameObject(new GOShadow(this), 1100);
		addGuiGameObject(guiScore, 0);

		// At a width of 6 the pause button is 0.6 square. Its centre sits (6 - 0.6) / 2 = 2.7
		// right of the centre and half a button below the top edge, so it fits flush in the
		// top-right corner.
		float buttonSize = screenWidth / 10;
		buttonPause = new GUIButton(this).setCustomId(BUTTON_PAUSE).setGUIButtonListener(this).setMaskRectangle()
				.setPosition(guiCam.position.x + (screenWidth - buttonSize) / 2, guiCam.position.y + (screenHeight - buttonSize) / 2)
				.setSize(buttonSize, buttonSize)
				.setTextureRegions(TR.go_guy_button_pause, TR.go_guy_button_pause, TR.go_guy_button_pause, TR.go_guy_button_pause);
		addGuiGameObject(buttonPause, 100);
		// The resume button is centred, 3.6 by 0.9 units, and hidden until the game is paused.
		buttonResume = new GUIButton(this).setCustomId(BUTTON_RESUME).setGUIButtonListener(this).setMaskRectangle()
				.setPosition(guiCam.position.x, guiCam.position.y).setSize(screenWidth * 0.6f, screenWidth * 0.15f)
				.setVisible(false).setTextureRegions(TR.gui_resume, TR.gui_resume, TR.gui_resume, TR.gui_resume);
		addGuiGameObject(buttonResume, 100);
	}

	@Override
	public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
		// Visibility is set before super.update, so the buttons handle this frame's touches in
		// their new state and a hidden button takes none.
		buttonPause.setVisible(isPauseEnabled && !isPaused);
		buttonResume.setVisible(isPaused);
		super.update(deltaTime, touchEvents);
	}

	@Override
	public void onBackPressed() {
		// The pause and resume buttons come here too, so all three ways of pausing obey
		// isPauseEnabled.
		if (isPauseEnabled)
			isPaused = !isPaused;
	}

	@Override
	public void onClick(GUIButton b) {
		switch (b.getCustomId()) {
			case BUTTON_MENU:
				// Replacing screen.scene drops this scene. Play again builds a fresh SceneGame, so
				// the meat, the slabs and the score all restart.
				screen.scene = new SceneTitle(screen);
				break;
			case BUTTON_PLAY_AGAIN:
				screen.scene = new SceneGame(screen);
				break;
			case BUTTON_PAUSE:
			case BUTTON_RESUME:
				onBackPressed();
				break;
		}
	}

	/**
	 * Only clicks matter here; the other listener callbacks are left empty.
	 */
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
