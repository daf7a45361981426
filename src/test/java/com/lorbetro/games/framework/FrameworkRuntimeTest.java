/*
 * Robolectric tests that run the framework inside a GameHost and check it end to end. They cover
 * startup and the frame loop, cameras and touch mapping, and sprite batching. They also cover
 * texture regions and audio, tilesets and terrain, and multi-touch, sensor and key input, as well
 * as file, settings, vibration and frame-rate services. JUnit makes a new instance for each test
 * method, so every test starts with its own host and activity. Several checks trace exact numbers
 * on the 2048-pixel main sheet and the 1024-pixel basic texture.
 */
package com.lorbetro.games.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lorbetro.framework.R;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.interfaces.Music;
import com.lorbetro.games.framework.math.Vector2;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.framework.singletons.Settings;
import com.lorbetro.games.framework.singletons.Vibration;
import com.lorbetro.games.meatjump.GameHost;
import com.lorbetro.games.meatjump.SceneTitle;
import com.lorbetro.games.meatjump.TR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkRuntimeTest {
	private final GameHost host = new GameHost();

	@Test
	public void theActivityStartsLoadsAssetsFeedsFramesAndReloadsOnANewSurface() throws Exception {
		// Once the host is built, the activity is registered, its services exist and all assets
		// are loaded; only the plain graphics getter stays null.
		assertSame(host.activity, Settings.activity);
		assertNotNull(host.activity.getInput());
		assertNotNull(host.activity.getAudio());
		assertNotNull(host.activity.getFileIO());
		assertNull(host.activity.getGraphics());
		assertTrue(Assets.assetsLoaded);
		assertEquals(2048, Assets.getTexture("main_texture").width);
		assertEquals(1024, Assets.basicTexture.width);
		assertTrue(host.activity.getCurrentScreen() instanceof ScreenGame);

		// The first frame runs addScene, which puts up the title.
		host.activity.onDrawFrame(host.gpu.gl);
		assertTrue(host.scene() instanceof SceneTitle);
		GameObject probe = new GameObject();
		probe.transform.velocity.set(1, 0);
		host.scene().addGameObject(probe);
		// One frame after adding the probe fixes a starting x, and the next frame's step is then
		// measured across the 100 ms sleep. At 1 unit per second the probe should move about 0.1,
		// with 0.08 of slack for scheduling, which shows the step comes from elapsed wall time.
		host.activity.onDrawFrame(host.gpu.gl);
		float x = probe.transform.position.x;
		Thread.sleep(100);
		host.activity.onDrawFrame(host.gpu.gl);
		assertEquals(0.1f, probe.transform.position.x - x, 0.08f);

		int textureId = Assets.getTexture("main_texture").textureId;
		// A new surface reloads the textures, so main_texture gets a new GL id, and the assets
		// stay marked as loaded.
		host.activity.onSurfaceCreated(host.gpu.gl, null);
		assertNotEquals(textureId, Assets.getTexture("main_texture").textureId);
		assertTrue(Assets.assetsLoaded);
	}

	@Test
	public void scenesSizeTheirCamerasFromTheViewAndMapTouchesToTheWorld() {
		Scene scene = new Scene() {
		};
		scene.setupScene(host.activity.getGLGraphics(), host.screen().presenter);
		// Before any frustum is set, both cameras span the view in units of 512 pixels.
		assertEquals(host.view.getWidth() / 512f, scene.cam.frustumWidth, 1e-5);
		assertEquals(host.view.getHeight() / 512f, scene.guiCam.frustumHeight, 1e-5);

		scene.setCameraFrustum(10, 10);
		assertEquals(10, scene.cam.frustumWidth, 1e-4);
		// setCameraFrustum keeps the width of 10 and scales the height by the view's aspect ratio.
		assertEquals(10f * host.view.getHeight() / host.view.getWidth(), scene.cam.frustumHeight, 1e-3);
		scene.setGuiCameraFrustum(10, 100);
		assertEquals(100, scene.guiCam.frustumHeight, 1e-4);

		Vector2 touch = new Vector2(0, 0);
		// Pixel (0, 0), the view's top-left, maps to the left edge and to the top edge, 50 above
		// the centre of a camera 100 high. Screen y runs downward and world y upward.
		scene.guiCam.touchToWorld(touch);
		assertEquals(scene.guiCam.position.x - scene.guiCam.frustumWidth / 2, touch.x, 1e-3);
		assertEquals(scene.guiCam.position.y + 50, touch.y, 1e-3);
	}

	@Test
	public void thePresenterDrawsOneBatchPerTexture() {
		Presenter presenter = new Presenter(host.activity.getGLGraphics());
		TextureRegion main = TR.go_slab, basic = Assets.basicTextureRegionSquare;
		// Worked count: each sprite is two triangles, or 6 vertices, and the array call with
		// three-element arrays draws 3 sprites. The main texture gets 6 + 6 + 18 = 30, and the
		// basic texture gets a triangle's 3 plus a sprite's 6, which is 9. Vertices are counted
		// per texture id.
		presenter.drawSprite(0, 0, 1, 1, main);
		presenter.drawSprite(0, 0, 1, 1, 45, main, 0x80ffffff);
		presenter.drawSpriteArray(new float[3], new float[3], new float[3], new float[3], main, 1, 1, 1, 1);
		presenter.drawTriangle(0, 0, 1, 0, 0, 1, basic, 0xffffffff);
		presenter.drawSprite(0, 0, 1, 1, basic, 0xff000000);
		host.gpu.verticesDrawn.clear();
		presenter.present();
		assertEquals(5 * 6, (int) host.gpu.verticesDrawn.get(main.texture.textureId));
		assertEquals(3 + 6, (int) host.gpu.verticesDrawn.get(basic.texture.textureId));

		host.gpu.verticesDrawn.clear();
		// present empties the queue, so a second present draws nothing.
		presenter.present();
		assertTrue(host.gpu.verticesDrawn.isEmpty());
	}

	@Test
	public void assetsCutRegionsPlaySoundsAndMusicAndRefuseUnknownKeys() {
		// gui_play spans pixels x 0 to 320 and y 768 to 896 of the 2048-pixel sheet, stored as
		// fractions of its size.
		assertEquals(0, TR.gui_play.u1, 0);
		assertEquals(768f / 2048, TR.gui_play.v1, 1e-6);
		assertEquals(320f / 2048, TR.gui_play.u2, 1e-6);
		assertEquals(896f / 2048, TR.gui_play.v2, 1e-6);
		assertEquals(736f / 1024, Assets.basicFont.glyphs[0].u1, 1e-6);

		Assets.playSound("sound_jump2");
		// Unknown keys throw for sounds, textures, regions and tilesets alike.
		assertThrows(RuntimeException.class, () -> Assets.playSound("nothing"));
		assertThrows(RuntimeException.class, () -> Assets.getTexture("nothing"));
		assertThrows(RuntimeException.class, () -> Assets.getTextureRegion("nothing"));
		assertThrows(RuntimeException.class, () -> Assets.getTileset("nothing"));

		// Every clip is faked as 150 ms long. EMULATE makes calls in a wrong player state act as
		// on a device, so play after stop passes only if play leaves the player startable again.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		Assets.setMusic("sound_swallow.wav");
		Music music = Assets.music;
		music.setLooping(true);
		music.play();
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		music.stop();
		assertTrue(music.isStopped());
		music.play();
		assertTrue(music.isPlaying());
		music.setLooping(false);
		// With looping off, 200 ms runs past the end of the 150 ms clip, so it stops playing; play
		// then starts it again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(music.isPlaying());
		music.play();
		assertTrue(music.isPlaying());
		music.dispose();
	}

	@Test
	public void tilesetsAndTerrainsFollowTiledLayers() {
		// Tilesets are cut when assets load, so load runs again after one is added. With 16 tiles
		// across 2048 pixels, each tile is 128 wide, so tile [1][2] starts at column 2: u1 = 256 /
		// 2048.
		Assets.addTileset("tiles", "main_texture", 16, 16);
		Assets.load(host.activity);
		Tileset tileset = Assets.getTileset("tiles");
		assertEquals(2 * 128f / 2048, tileset.getTiles()[1][2].u1, 1e-6);

		Terrain terrain = new Terrain(host.scene(), tileset, 2, 2);
		// Tiled ids count from 1, with 0 meaning empty. The conversion subtracts 1 from the
		// others, so 19 becomes 18 and 3 becomes 2.
		int[] layer = terrain.applyTILEDConversion(new int[]{0, 1, 19, 3});
		assertArrayEquals(new int[]{0, 0, 18, 2}, layer);
		// Any nonzero entry marks its cell as blocked; here that is only array index 1.
		terrain.addLayer(layer, terrain.getBlockedCellMatrix(new int[]{0, 7, 0, 0}));
		Block block = terrain.getBlock(0, 1, 1);
		assertTrue(block.blocked);
		assertEquals(0, block.col);
		block = terrain.getBlock(0, 0, 0);
		assertEquals(2, block.col);
		assertEquals(1, block.line);
		// The single blocked cell gives a single blocked rectangle.
		assertEquals(1, terrain.rectanglesBlocked.length);

		RecordingPresenter presenter = new RecordingPresenter(host.activity.getGLGraphics());
		terrain.present(presenter);
		// The four tiles are drawn plus one more sprite, whereas a terrain without blocked cells
		// draws only its tiles.
		assertEquals(4 + 1, presenter.sprites.size());
	}

	@Test
	public void inputCollectsTouchesOfSeveralPointersTheAccelerometerAndKeys() {
		long time = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		pointers[0].id = 0;
		pointers[1].id = 1;
		MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		coords[0].x = 10;
		coords[0].y = 20;
		coords[1].x = 30;
		coords[1].y = 40;
		// Pointer 0 goes down at (10, 20), then pointer 1 joins at (30, 40). The move changes only
		// pointer 1's x, to 35, and then pointer 1 lifts.
		host.touch(MotionEvent.ACTION_DOWN, 10, 20);
		int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		host.view.dispatchTouchEvent(MotionEvent.obtain(time, time, pointerDown, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		coords[1].x = 35;
		host.view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		host.view.dispatchTouchEvent(MotionEvent.obtain(time, time, pointerUp, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));

		List<Input.TouchEvent> events = host.activity.getInput().getTouchEvents();
		// A move reports a drag for both pointers still down, not only for the one that moved, and
		// the up keeps the last position.
		int[][] expected = {{Input.TouchEvent.TOUCH_DOWN, 0, 10}, {Input.TouchEvent.TOUCH_DOWN, 1, 30},
				{Input.TouchEvent.TOUCH_DRAGGED, 0, 10}, {Input.TouchEvent.TOUCH_DRAGGED, 1, 35}, {Input.TouchEvent.TOUCH_UP, 1, 35}};
		assertEquals(expected.length, events.size());
		for (int i = 0; i < expected.length; i++)
			assertArrayEquals(expected[i], new int[]{events.get(i).type, events.get(i).pointer, events.get(i).x});
		// Reading the touch events drains them.
		assertTrue(host.activity.getInput().getTouchEvents().isEmpty());

		host.view.dispatchTouchEvent(MotionEvent.obtain(time, time, pointerDown, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		// Cancel lifts each pointer still down, so the new down is followed by an up for pointer 0
		// and another for pointer 1.
		host.view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		events = host.activity.getInput().getTouchEvents();
		assertEquals(3, events.size());
		assertArrayEquals(new int[]{Input.TouchEvent.TOUCH_UP, 0}, new int[]{events.get(1).type, events.get(1).pointer});
		assertArrayEquals(new int[]{Input.TouchEvent.TOUCH_UP, 1}, new int[]{events.get(2).type, events.get(2).pointer});

		host.sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(host.accelerometer, new float[]{-3, 4, 0}).build());
		assertEquals(-3, host.activity.getInput().getAccelX(), 0);
		assertEquals(4, host.activity.getInput().getAccelY(), 0);
		assertEquals(0, host.activity.getInput().getAccelZ(), 0);
		// The roll comes out as atan2(3, 4) from x = -3 and y = 4, so it is atan2(-x, y).
		assertEquals(Math.atan2(3, 4), host.activity.getInput().getRoll(), 1e-6);

		host.view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		List<Input.KeyEvent> keys = host.activity.getInput().getKeyEvents();
		assertEquals(1, keys.size());
		assertEquals(KeyEvent.KEYCODE_MENU, keys.get(0).keyCode);
		// The up event sent after the read is gone once a frame has run.
		host.view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		host.frames(1);
		assertTrue(host.activity.getInput().getKeyEvents().isEmpty());
	}

	@Test
	public void fileIOSettingsVibrationAndTheFpsCounter() throws Exception {
		try (OutputStream out = host.activity.getFileIO().writeFile("save.txt")) {
			out.write("42".getBytes());
		}
		try (InputStream in = host.activity.getFileIO().readFile("save.txt")) {
			assertEquals("42", new String(in.readAllBytes()));
		}
		try (InputStream in = host.activity.getFileIO().readAsset("meatJumpsheet.png")) {
			// A PNG file starts with byte 0x89 and then 'P', so this check reads the real asset
			// bytes.
			assertEquals('P', in.read() == 0x89 ? in.read() : -1);
		}

		Settings.saveInteger("some_key", 7);
		assertEquals(7, Settings.loadInteger("some_key", 0));
		// A missing key returns the default that was passed in.
		assertEquals(3, Settings.loadInteger("other_key", 3));
		Settings.saveBoolean("flag", true);
		assertTrue(Settings.loadBoolean("flag", false));
		assertEquals("Meat Jump", Settings.getString(R.string.app_name));
		assertEquals("I am playing Meat Jump", Settings.getShareDefaultBodyWithoutLink());
		assertTrue(Settings.getShareDefaultBody().endsWith("Meat Jump: https://play.google.com/store/apps/details?id=com.lorbetro.games.meatjump"));
		Vector2 centimeters = new Vector2();
		Settings.getScreenCentimeters(centimeters);
		// The screen is reported as taller than it is wide, in centimetres.
		assertTrue(centimeters.x > 0 && centimeters.y > centimeters.x);

		Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
		Vibration.vibrate(50);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		// With vibration disabled the call has no effect, so the vibrator still reports the
		// earlier 50 ms.
		Vibration.enabled = false;
		Vibration.vibrate(80);
		Vibration.enabled = true;
		assertEquals(50, shadowOf(vibrator).getMilliseconds());

		FPSCounter counter = new FPSCounter();
		counter.logFrame();
		counter.logFrame();
		// Three logged frames, the last one after a full second, give a count of 3.
		Thread.sleep(1000);
		counter.logFrame();
		assertEquals(3, counter.getCurrentFps());
	}
}
