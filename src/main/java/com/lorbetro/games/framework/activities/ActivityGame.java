/*
 * Sets up a fullscreen GL view that renders through this activity, builds the file, audio and
 * input services, and drives the current GLScreen once per frame. onSurfaceCreated hands the GL to
 * GLGraphics before anything loads textures. Each frame measures the seconds since the last one
 * and passes them to update, then present.
 */
package com.lorbetro.games.framework.activities;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.lorbetro.games.framework.GLGraphics;
import com.lorbetro.games.framework.GLScreen;
import com.lorbetro.games.framework.ScreenGame;
import com.lorbetro.games.framework.impl.AndroidAudio;
import com.lorbetro.games.framework.impl.AndroidFileIO;
import com.lorbetro.games.framework.impl.AndroidInput;
import com.lorbetro.games.framework.interfaces.Audio;
import com.lorbetro.games.framework.interfaces.FileIO;
import com.lorbetro.games.framework.interfaces.Game;
import com.lorbetro.games.framework.interfaces.Graphics;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.framework.singletons.Settings;
import com.lorbetro.games.framework.singletons.Vibration;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Fullscreen activity that is both the Game and the Renderer of its GL view. The first surface
 * loads Assets and shows the start screen; a later one (a lost GL context) reloads the textures.
 */
public abstract class ActivityGame extends Activity implements Game, Renderer {
	GLSurfaceView glView;
	GLGraphics glGraphics;
	Audio audio;
	Input input;
	FileIO fileIO;
	GLScreen screen;
	/**
	 * Nanosecond mark of the last frame; reset when a surface is created so loading time isn't
	 * counted in the next delta.
	 */
	long startTime = System.nanoTime();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		setContentView(glView);

		// Services are built after setContentView; AndroidInput registers its listeners on the
		// view itself.
		glGraphics = new GLGraphics(glView);
		fileIO = new AndroidFileIO(this);
		audio = new AndroidAudio(this);
		input = new AndroidInput(this, glView);
		Settings.activity = this;
		Vibration.init(this);
	}

	/**
	 * Called once Assets are loaded and the start screen is shown; puts the first scene on it.
	 */
	public abstract void addScene();

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics.setGL(gl);
		// A null screen means this is the activity's first surface; later ones come after the GL
		// context was lost, and its textures with it.
		if (screen == null) {
			Assets.load(this);
			setScreen(getStartScreen());
		} else {
			Assets.reload();
		}
		startTime = System.nanoTime();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Example: 16,666,667 ns since the last frame gives about 0.0167 s.
		float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
		startTime = System.nanoTime();
		screen.update(deltaTime);
		screen.present(deltaTime);
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
	}

	@Override
	protected void onPause() {
		// The GL view pauses rendering before the activity itself pauses.
		glView.onPause();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// super isn't called, so back doesn't finish the activity here; with no screen it is
		// ignored.
		if (screen != null)
			screen.onBackPressed();
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	/**
	 * No canvas drawing here: everything is drawn through GL.
	 */
	@Override
	public Graphics getGraphics() {
		return null;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public GLScreen getStartScreen() {
		return new ScreenGame(this);
	}

	@Override
	public void setScreen(GLScreen screen) {
		// The old screen is paused and disposed before the new one resumes and becomes current.
		if (this.screen != null) {
			this.screen.pause();
			this.screen.dispose();
		}
		screen.resume();
		this.screen = screen;
	}

	@Override
	public GLScreen getCurrentScreen() {
		return screen;
	}

	public void addTexture(String key, String fileName) {
		Assets.addTexture(key, fileName);
	}

	public void addTextureRegion(String key, String textureKey, float x, float y, float width, float height) {
		Assets.addTextureRegion(key, textureKey, x, y, width, height);
	}
}
