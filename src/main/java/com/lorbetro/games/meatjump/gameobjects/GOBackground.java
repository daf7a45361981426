/*
 * Draws the scrolling backdrop, driven by the current score, which update reads from the scene's
 * score GUI. update turns that score into a sky tint, a star alpha and a steadily growing rotation
 * angle. present then draws the tinted sky, the sinking mountain layers, and a series of bodies
 * that each cross the screen inside their own score window. It draws the stars last, so they sit
 * on top of everything else. Every position is an offset from the game camera, so the backdrop
 * stays fixed on screen while the camera moves.
 */
package com.lorbetro.games.meatjump.gameobjects;

import android.graphics.Color;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.framework.singletons.Settings;
import com.lorbetro.games.meatjump.SceneGame;
import com.lorbetro.games.meatjump.TR;

import java.util.List;

public class GOBackground extends GameObject {

	private final SceneGame scene;

	/**
	 * ARGB tint for the full-screen sky square, recomputed from the score in update.
	 */
	private int colorFilter;
	private int colorFilterStar;
	private float starSize;
	/**
	 * Star positions are offsets from the screen's bottom-left corner. They are picked once in the
	 * constructor and never change, so the star field stays the same for the whole object's life.
	 */
	private float[] starX;
	private float[] starY;
	private final static int _NUMBER_STARS = 100;
	private float laicaRotation;

	/**
	 * Score thresholds in ascending order. Each neighbouring pair bounds one background phase: a
	 * colour blend, a star fade, or one body's crossing.
	 */
	private final static int _000SCORE = 5000;
	private final static int _001SCORE = 20000;
	private final static int _002SCORE = 27500;
	private final static int _003SCORE = 35000;
	private final static int _004SCORE = 100000;
	private final static int _005SCORE = 200000;
	private final static int _006SCORE = 400000;
	private final static int _007SCORE = 600000;
	private final static int _COLOR_001 = 0xff517fff;
	private final static int _COLOR_002 = 0xffff7f51;
	private final static int _COLOR_003 = 0xff000000;

	/**
	 * Scratch channel values for the colour blend, reused every frame.
	 */
	private int filterRed;
	private int filterGreen;
	private int filterBlue;

	private float score;

	private static final int _FACTOR = 1;

	public GOBackground(final SceneGame scene) {
		this.scene = scene;

		starSize = scene.screenWidth / _NUMBER_STARS;
		starX = new float[_NUMBER_STARS];
		starY = new float[_NUMBER_STARS];
		for (int i = 0; i < _NUMBER_STARS; i++) {
			// Each star gets a random position spread over one full screen.
			starX[i] = Settings.random.nextFloat() * scene.screenWidth;
			starY[i] = Settings.random.nextFloat() * scene.screenHeight;
		}

	}

	@Override
	public void update(final float deltaTime, final List<Input.TouchEvent> touchEvents) {
		// The score is held as a float, so every fraction below is a float division and blends
		// smoothly instead of truncating to 0.
		score = scene.guiScore.getScore();
		// Grows without bound by 20 per unit of deltaTime and is used only to spin the laica
		// sprite.
		laicaRotation += 20 * deltaTime;

		if (score < _001SCORE) {
			colorFilter = _COLOR_001;
		}
		else if (score > _001SCORE && score < _002SCORE) {
			// Linear blend of each channel from _COLOR_001 to _COLOR_002. For example, at score
			// 23750 the fraction is (23750-20000)/7500 = 0.5, so red = 0x51 + (0xff-0x51)*0.5 = 81
			// + 87 = 168.
			filterRed = (int) (Color.red(_COLOR_001) + (Color.red(_COLOR_002) - Color.red(_COLOR_001)) * ((score - _001SCORE) / (_002SCORE - _001SCORE)));
			filterGreen = (int) (Color.green(_COLOR_001) + (Color.green(_COLOR_002) - Color.green(_COLOR_001)) * ((score - _001SCORE) / (_002SCORE - _001SCORE)));
			filterBlue = (int) (Color.blue(_COLOR_001) + (Color.blue(_COLOR_002) - Color.blue(_COLOR_001)) * ((score - _001SCORE) / (_002SCORE - _001SCORE)));
			colorFilter = Color.argb(255, filterRed, filterGreen, filterBlue);
		}
		else if (score > _002SCORE && score < _003SCORE) {
			filterRed = (int) (Color.red(_COLOR_002) + (Color.red(_COLOR_003) - Color.red(_COLOR_002)) * ((score - _002SCORE) / (_003SCORE - _002SCORE)));
			filterGreen = (int) (Color.green(_COLOR_002) + (Color.green(_COLOR_003) - Color.green(_COLOR_002)) * ((score - _002SCORE) / (_003SCORE - _002SCORE)));
			filterBlue = (int) (Color.blue(_COLOR_002) + (Color.blue(_COLOR_003) - Color.blue(_COLOR_002)) * ((score - _002SCORE) / (_003SCORE - _002SCORE)));
			colorFilter = Color.argb(255, filterRed, filterGreen, filterBlue);
		}
		else if (score > _003SCORE) {
			colorFilter = _COLOR_003;
		}

		// STARS
		if (score < _002SCORE) {
			// White with zero alpha, so the stars are drawn but invisible until the star fade
			// starts.
			colorFilterStar = 0x00ffffff;
		}
		else if (score > _002SCORE && score < _003SCORE) {
			// Star alpha rises linearly from 0 to 255 across the second blend window, so at score
			// 31250 it is 127.
			colorFilterStar = Color.argb((int) (255 * ((score - _002SCORE) / (_003SCORE - _002SCORE))), 255, 255, 255);
		}
		else if (score > _003SCORE) {
			colorFilterStar = 0xffffffff;
		}

		super.update(deltaTime, touchEvents);
	}

	@Override
	public void present(final Presenter presenter) {
		super.present(presenter);
		// sky
		presenter.drawSprite(scene.cam.position.x, scene.cam.position.y, scene.screenWidth, scene.screenHeight, Assets.basicTextureRegionSquare, colorFilter);

		// mountain set 1
		if (score < _001SCORE) {
			// The mountain band sinks by up to a quarter screen width as the score nears its
			// threshold. It disappears once the score reaches that threshold.
			presenter.drawSprite(scene.cam.position.x, scene.cam.position.y - scene.screenHeight / 2 + scene.screenWidth / 8 - score / _001SCORE * (scene.screenWidth / 4), scene.screenWidth, 1.1f * (scene.screenWidth / 4), TR.go_mountain2_region);
		}
		// mountain set 2
		if (score < _002SCORE) {
			presenter.drawSprite(scene.cam.position.x, scene.cam.position.y - scene.screenHeight / 2 + scene.screenWidth / 8 - score / _002SCORE * (scene.screenWidth / 4), scene.screenWidth, 1.1f * (scene.screenWidth / 4), TR.go_mountain1_region);
		}
		// sun
		if (score > _000SCORE && score < _003SCORE) {
			// Starts half a screen width above the top edge and moves down by screenHeight +
			// screenWidth over its window. With a height of screenWidth, it enters and leaves the
			// screen just out of view.
			presenter.drawSprite(scene.cam.position.x, scene.cam.position.y + scene.screenHeight / 2 + scene.screenWidth / 2 - (score - _000SCORE) / (_003SCORE - _000SCORE) * (scene.screenHeight + scene.screenWidth), scene.screenWidth, scene.screenWidth, TR.go_sun);
		}
		// cloud
		if (score < _002SCORE) {
			presenter.drawSprite(scene.cam.position.x, scene.cam.position.y + scene.screenHeight / 2 + scene.screenWidth / 2 - score / _002SCORE * (scene.screenHeight + scene.screenWidth), scene.screenWidth, scene.screenWidth / 2, TR.go_cloud_region, 0x88ffffff);
		}
		// moon
		if (score > _003SCORE && score < _004SCORE) {
			presenter.drawSprite(scene.cam.position.x, scene.cam.position.y + scene.screenHeight / 2 + scene.screenWidth / 2 - (score - _003SCORE) / (_004SCORE - _003SCORE) * (scene.screenHeight + scene.screenWidth), scene.screenWidth, scene.screenWidth, TR.go_moon);
		}
		// saturn
		if (score > _004SCORE && score < _005SCORE) {
			presenter.drawSprite(scene.cam.position.x, scene.cam.position.y + scene.screenHeight / 2 + scene.screenWidth / 2 - (score - _004SCORE) / (_005SCORE - _004SCORE) * (scene.screenHeight + scene.screenWidth), scene.screenWidth, scene.screenWidth, TR.go_saturn_region);
		}
		// laica
		if (score > _005SCORE && score < _006SCORE) {
			// Same path as the other bodies, but at half size and rotated by the accumulated
			// laicaRotation.
			presenter.drawSprite(scene.cam.position.x, scene.cam.position.y + scene.screenHeight / 2 + scene.screenWidth / 2 - (score - _005SCORE) / (_006SCORE - _005SCORE) * (scene.screenHeight + scene.screenWidth), scene.screenWidth / 2, scene.screenWidth / 2,
					laicaRotation,
					TR.go_laica_region);
		}
		// gargantua
		if (score > _006SCORE && score < _007SCORE) {
			presenter.drawSprite(scene.cam.position.x + scene.screenWidth / 4, scene.cam.position.y + scene.screenHeight / 2 + scene.screenWidth / 2 - (score - _006SCORE) / (_007SCORE - _006SCORE) * (scene.screenHeight + scene.screenWidth), scene.screenWidth * 7 / 4, scene.screenWidth, TR.go_gargantua_region);
		}

		// stars
		for (int i = 0; i < _NUMBER_STARS; i++) {
			// Drawn last so stars cover the sky and every body. Their tint alpha comes from
			// colorFilterStar.
			presenter.drawSprite(scene.cam.position.x - scene.screenWidth / 2 + starX[i], scene.cam.position.y - scene.screenHeight / 2 + starY[i], starSize, starSize, Assets.basicTextureRegionStar, colorFilterStar);
		}
	}
}
