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
import com.lorbetro.games.framework.Texture;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.framework.singletons.Settings;
import com.lorbetro.stubs.StandInGL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The start example: plays the host's part for MainActivity on a device with an accelerometer. It
 * creates the GL surface with the GL10 stand-in, draws about 60 frames a second, delivers the
 * input of the script named by -Dplay.script and prints once a second what the screen shows.
 * A script line is the seconds from start, then "tap X Y" (view pixels), "tilt AX AY AZ"
 * (accelerometer values) or "back"; a line with the seconds alone keeps the game running until
 * then. Lines starting with # are comments.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayMeatJump {

	@Test
	public void play() throws Exception {
		List<String[]> script = new ArrayList<>();
		// Without the property the script is empty, and the game simply runs for 3 s.
		String scriptFile = System.getProperty("play.script");
		if (scriptFile != null)
			for (String line : Files.readAllLines(Paths.get(scriptFile)))
				if (!line.trim().isEmpty() && !line.trim().startsWith("#"))
					script.add(line.trim().split("\\s+"));
		// For example, a last event at 7.5 s gives end 8.5; with no later event, end stays 3.
		double end = 3;
		for (String[] event : script)
			end = Math.max(end, Double.parseDouble(event[0]) + 1);

		SensorManager sensorManager = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensorManager = shadowOf(sensorManager);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor is registered before the activity is built, so it already exists during
		// setup.
		shadowSensorManager.addSensor(accelerometer);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		StandInGL10 gpu = new StandInGL10();
		activity.onSurfaceCreated(gpu.gl, null);
		activity.onSurfaceChanged(gpu.gl, view.getWidth(), view.getHeight());
		System.out.println("view " + view.getWidth() + " x " + view.getHeight() + " pixels");

		long start = System.nanoTime();
		int next = 0;
		double nextReport = 0;
		// The clock is real time, so the frame count varies between runs and machines.
		while (!activity.isFinishing()) {
			double now = (System.nanoTime() - start) / 1e9;
			if (now > end)
				break;
			// Delivery stops at the first event not yet due, so script lines must be in time
			// order; several due events can go in one frame.
			for (; next < script.size() && Double.parseDouble(script.get(next)[0]) <= now; next++)
				deliver(script.get(next), activity, view, shadowSensorManager, accelerometer);
			// Cleared each frame, so a report shows only what this frame drew.
			gpu.verticesDrawn.clear();
			activity.onDrawFrame(gpu.gl);
			if (now >= nextReport) {
				report(now, activity, gpu.verticesDrawn);
				// Adding 1 keeps reports on whole seconds; after a slow frame, following frames
				// report again until nextReport catches up.
				nextReport += 1;
			}
			Thread.sleep(16);
		}
		System.out.println(activity.isFinishing() ? "the activity closed" : "end of the script");
	}

	private static void deliver(String[] event, MainActivity activity, View view,
			ShadowSensorManager sensors, Sensor accelerometer) {
		// A line with only the seconds does nothing here; it only extended the end time.
		if (event.length < 2)
			return;
		System.out.println("  < " + String.join(" ", event));
		switch (event[1]) {
			case "tap":
				float x = Float.parseFloat(event[2]);
				float y = Float.parseFloat(event[3]);
				long time = SystemClock.uptimeMillis();
				view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
				// Down and up at the same spot, with the up event timed 50 ms later.
				view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
				break;
			case "tilt":
				sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{
						Float.parseFloat(event[2]), Float.parseFloat(event[3]), Float.parseFloat(event[4])}).build());
				break;
			case "back":
				activity.onBackPressed();
				break;
			// An unknown word fails the test; too few numbers after tap or tilt fails at the array
			// access.
			default:
				throw new IllegalArgumentException("unknown script event: " + String.join(" ", event));
		}
	}

	private static void report(double now, MainActivity activity, Map<Integer, Integer> verticesDrawn) {
		Scene scene = ((ScreenGame) activity.getCurrentScreen()).scene;
		StringBuilder line = new StringBuilder(String.format("%5.1fs ", now));
		// The scene is null until the screen has loaded one.
		if (scene == null)
			line.append("loading");
		else
			line.append(scene.getClass().getSimpleName());
		if (scene instanceof SceneTitle && Settings.loadInteger("key_score", 0) != 0)
			line.append(", highscore ").append(Settings.loadInteger("key_score", 0));
		if (scene instanceof SceneGame) {
			SceneGame game = (SceneGame) scene;
			line.append(", score ").append((int) game.guiScore.getScore());
			if (game.isPaused)
				line.append(", paused");
			if (game.buttonMenu != null)
				line.append(", game over, highscore ").append(Settings.loadInteger("key_score", 0));
		}
		line.append(" | sprites:");
		for (Map.Entry<Integer, Integer> drawn : verticesDrawn.entrySet())
			line.append(' ').append(textureName(drawn.getKey())).append('=').append(drawn.getValue() / 6);
		System.out.println(line);
	}

	private static String textureName(int textureId) {
		// The basic sheet is checked before the named textures; an unknown id is printed as a
		// number.
		if (Assets.basicTexture.textureId == textureId)
			return "basic_sheet";
		for (Map.Entry<String, Texture> texture : Assets.textures.entrySet())
			if (texture.getValue().textureId == textureId)
				return texture.getKey();
		return "texture " + textureId;
	}
}
