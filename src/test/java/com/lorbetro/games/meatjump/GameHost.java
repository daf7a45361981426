package com.lorbetro.games.meatjump;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorbetro.games.framework.Scene;
import com.lorbetro.games.framework.ScreenGame;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.stubs.StandInGL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Test helper in the host's place: starts MainActivity with the GL10 stand-in, creates its surface
 * shows the first frame and steps frames of a fixed length through the activity's screen.
 */
public class GameHost {
	public final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	public final ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.SENSOR_SERVICE));
	public final MainActivity activity;
	public final StandInGL10 gpu = new StandInGL10();
	public final View view;

	/**
	 * On a device with an accelerometer.
	 */
	public GameHost() {
		// The sensor is added before the activity is built, so it is there when setup() starts the
		// activity.
		sensors.addSensor(accelerometer);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		activity.onSurfaceCreated(gpu.gl, null);
		activity.onSurfaceChanged(gpu.gl, view.getWidth(), view.getHeight());
		frames(1);
	}

	public ScreenGame screen() {
		return (ScreenGame) activity.getCurrentScreen();
	}

	public Scene scene() {
		return screen().scene;
	}

	/**
	 * Runs the given number of 1/60 s frames and returns the vertices the last one drew on the
	 * main sheet.
	 */
	public int frames(int count) {
		for (int i = 0; i < count; i++) {
			// The counts are cleared each frame, so the return value covers only the last frame.
			// It is 0 if the main sheet drew nothing.
			gpu.verticesDrawn.clear();
			screen().update(1 / 60f);
			screen().present(1 / 60f);
		}
		return gpu.verticesDrawn.getOrDefault(Assets.getTexture("main_texture").textureId, 0);
	}

	public void touch(int action, float x, float y) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
	}

	/**
	 * A tap at a point of the GUI camera, in world units, then one frame.
	 */
	public void tap(float worldX, float worldY) {
		Scene scene = scene();
		// The camera centre maps to the view's middle, and an offset of half the frustum maps to
		// an edge. y is flipped because view pixels grow downward.
		float x = (worldX - scene.guiCam.position.x) / scene.guiCam.frustumWidth * view.getWidth() + view.getWidth() / 2f;
		float y = view.getHeight() / 2f - (worldY - scene.guiCam.position.y) / scene.guiCam.frustumHeight * view.getHeight();
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}
}
