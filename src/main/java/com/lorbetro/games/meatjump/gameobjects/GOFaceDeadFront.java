/*
 * Draws the front layer of the dead face: its mouth and eyes, placed exactly over GOFaceDead. Once
 * GOFaceDead sets iseating, it plays the mouth frames, then holds a closed frame with alternate
 * eyes. After that it creates the game-over buttons, the highscore display and an interstitial ad.
 */
package com.lorbetro.games.meatjump.gameobjects;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.gameobject.GUIButton;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.meatjump.Advertisement;
import com.lorbetro.games.meatjump.SceneGame;
import com.lorbetro.games.meatjump.TR;

import java.util.List;

public class GOFaceDeadFront extends GameObject {

	/**
	 * Time per mouth frame, in deltaTime units.
	 */
	private final static float timeFrame = 0.15f;

	private final SceneGame scene;

	private float size;
	/**
	 * Set by GOFaceDead when the meat is swallowed. Nothing here ever clears it.
	 */
	public boolean iseating = false;
	private float storedTime;
	private int currentIndex = 0;

	public GOFaceDeadFront(final SceneGame scene) {
		super();
		this.scene = scene;

		size = scene.screenWidth * 1.4f;
		transform.position.set(scene.cam.position).sub(0, scene.screenHeight + scene.screenWidth * 3 / 2);

	}

	@Override
	public void update(final float deltaTime, final List<Input.TouchEvent> touchEvents) {
		transform.position.set(scene.goMeat.transform.position.x, transform.position.y);

		if (iseating) {
			storedTime += deltaTime;

			// After all mouth frames have played, the index is pinned at 3, which needs
			// go_guy_mouth to hold at least 4 regions. Before that, for example, storedTime 0.32
			// gives frame 2.
			if (storedTime >= TR.go_guy_mouth.length * timeFrame) {
				currentIndex = 3;
				instantiateGameOverButtons();
			}
			else
				currentIndex = (int) (storedTime / timeFrame) % TR.go_guy_mouth.length;
		}

		super.update(deltaTime, touchEvents);
	}

	@Override
	public void present(final Presenter presenter) {
		super.present(presenter);

		presenter.drawSprite(transform.position.x, transform.position.y, size, size * 3 / 2, TR.go_guy_mouth[currentIndex]);

		// The extra eyes overlay appears only on the final held frame.
		if (currentIndex == 3)
			presenter.drawSprite(transform.position.x, transform.position.y, size, size * 3 / 2, TR.go_guy_eyes[1]);
	}

	private void instantiateGameOverButtons() {
		// This runs on every update after the animation ends, so the null check on buttonMenu
		// makes sure the buttons, the highscore display and the ad are created only once.
		if (scene.buttonMenu == null) {
			scene.buttonMenu = new GUIButton(scene).setCustomId(1).setEnabled(true).setGUIButtonListener(scene)
					.setMaskRectangle().setPosition(scene.guiCam.position.x + scene.screenWidth / 4, scene.guiCam.position.y - scene.screenHeight / 4)
					.setSize(scene.screenWidth / 2, scene.screenWidth / 6).setVisible(true).
					setTextureRegions(TR.gui_menu, TR.gui_menu, TR.gui_menu, TR.gui_menu);
			// Both buttons use scene as their listener and are told apart by custom ids 1 (menu)
			// and 2 (play again).
			scene.addGuiGameObject(scene.buttonMenu, 1200);

			scene.buttonPlayAgain = new GUIButton(scene).setCustomId(2).setEnabled(true).setGUIButtonListener(scene)
					.setMaskRectangle().setPosition(scene.guiCam.position.x, scene.guiCam.position.y)
					.setSize(scene.screenWidth * 0.9f, scene.screenWidth / 6 * 0.9f).setVisible(true).
					setTextureRegions(TR.gui_playagain, TR.gui_playagain, TR.gui_playagain, TR.gui_playagain);
			scene.addGuiGameObject(scene.buttonPlayAgain, 1200);

			scene.addGuiGameObject(new GUIHighscore(scene), 1200);

			// Called once, after the game-over UI has been added.
			Advertisement.showInterstitial();
		}

	}

}
