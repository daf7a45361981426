/*
 * Runs a Scene inside a GL screen. Each update forwards touch events to the scene, and each
 * present clears the color buffer, turns on texturing and alpha blending, then draws the world and
 * then the GUI over it. The scene is created only after assets finish loading.
 */
package com.lorbetro.games.framework;

import com.lorbetro.games.framework.activities.ActivityGame;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.math.Vector2;
import com.lorbetro.games.framework.singletons.Assets;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class ScreenGame extends GLScreen {

	public Scene scene;
	public Presenter presenter;
	Vector2 touchPoint;
	ActivityGame activityGame;
	boolean assetsCreated;
	Camera2D guiCam;
	
	public ScreenGame (ActivityGame game) {
		super(game);
		activityGame = game;
		guiCam = new Camera2D(glGraphics, Constants._WIDTH, Constants._HEIGHT);
		presenter = new Presenter(glGraphics);
		touchPoint = new Vector2();
	}
	
	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		// Assets just loaded
		if(!assetsCreated && Assets.assetsLoaded) {
			//initialize the scene just when the assets were loaded
			activityGame.addScene();
			assetsCreated = true;
		}
		
		
		if(scene != null)
			scene.update(deltaTime, touchEvents);
	}
	
	@Override
	public void present(float deltaTime) {
		
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Source pixels are weighted by their alpha and the destination by one minus that alpha;
		// blending is turned off again after drawing.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		if(scene != null){
			scene.present(presenter);
			scene.presentGUI();
			presenter.present();
		}

		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}
	
	@Override
	public void onBackPressed() {
		if(scene != null)
			scene.onBackPressed();
	}
}
