/*
 * Robolectric tests that drive game objects through a real frame loop. The constructor installs a
 * bare scene as the host screen's scene, so host.frames updates it. drawn presents one object into
 * a RecordingPresenter and returns what it recorded. The tests check movement, behaviours and
 * children, particle pools, skies and clouds, windows, text width and terrain. They also check how
 * buttons respond to touches and which listener calls they make.
 */
package com.lorbetro.games.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.lorbetro.games.framework.backgrounds.GOLightSky;
import com.lorbetro.games.framework.backgrounds.GOStarsSky;
import com.lorbetro.games.framework.gameobject.GOParticleManager;
import com.lorbetro.games.framework.gameobject.GOWindow;
import com.lorbetro.games.framework.gameobject.GUIButton;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.GUIButtonListener;
import com.lorbetro.games.framework.particles.ConicExplosion;
import com.lorbetro.games.framework.particles.RocketCombustion;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.meatjump.GameHost;
import com.lorbetro.games.meatjump.TR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Game objects in a scene that the game's screen updates and draws.
 */
@RunWith(RobolectricTestRunner.class)
public class GameObjectsTest {
	private final GameHost host = new GameHost();
	private final Scene scene = new Scene() {
	};
	private final RecordingPresenter presenter = new RecordingPresenter(host.activity.getGLGraphics());

	public GameObjectsTest() {
		scene.setupScene(host.activity.getGLGraphics(), host.screen().presenter);
		host.screen().scene = scene;
	}

	/**
	 * The shared recording is cleared first, so only this object's sprites come back. The returned
	 * list belongs to the presenter, and the next call clears it.
	 */
	private List<RecordingPresenter.Sprite> drawn(GameObject gameObject) {
		presenter.sprites.clear();
		gameObject.present(presenter);
		return presenter.sprites;
	}

	@Test
	public void gameObjectsMoveRunTheirBehaviourAndChildrenAndDrawTheirAnimation() {
		// The parent starts at (1, 1) with a 2 by 3 animation.
		GameObject parent = new GameObject(scene, 1, 1).setAnimation(2, 3, TR.go_slab);
		GameObject child = new GameObject();
		parent.addGameObjectToChildren(child);
		int[] behaviourCalls = {0};
		parent.setBehavior((gameObject, deltaTime) -> {
			assertSame(parent, gameObject);
			behaviourCalls[0]++;
		});
		parent.transform.velocity.set(6, 0);
		parent.transform.rotation = 30;
		child.transform.velocity.set(0, -6);
		scene.addGameObject(parent);
		// 30 frames move the parent from x 1 to x 4 at 6 units per second, so each frame advances
		// 1/60 s. The child, moving at -6, ends at y -3 even though only the parent was added to
		// the scene. The behaviour runs once per frame.
		host.frames(30);

		assertEquals(30, behaviourCalls[0]);
		assertEquals(4, parent.transform.position.x, 1e-3);
		assertEquals(-3, child.transform.position.y, 1e-3);
		RecordingPresenter.Sprite sprite = drawn(parent).get(0);
		assertEquals(4, sprite.x, 1e-3);
		assertEquals(3, sprite.height, 0);
		assertEquals(30, sprite.angle, 0);
		assertSame(TR.go_slab, sprite.region);
		// An object without an animation draws nothing.
		assertTrue(drawn(new GameObject(scene)).isEmpty());
	}

	@Test
	public void particlesComeFromThePoolAndExpire() {
		GOParticleManager particles = new GOParticleManager(scene, 100, Assets.basicTextureRegionCircle).setGravity(-1);
		new ConicExplosion(particles).setPosition(2, 2).setVelocity(0, -4).setSize(1).setSmokeLifeTime(0.1f).update(0.12f);
		assertEquals(30, drawn(particles).size());

		GameObject rocket = new GameObject(scene, 5, 5);
		rocket.transform.rotation = 90;
		GOParticleManager smoke = new GOParticleManager(scene, 100, Assets.basicTextureRegionCircle);
		// At rotation 90 the offset (0, -1) becomes (1, 0), so the puffs appear at (6, 5), one
		// unit right of the rocket at (5, 5). One update emits 10 of them.
		new RocketCombustion(rocket, smoke).setDeltaPosition(0, -1).setDeltaSpeed(0, 5).setSize(1).update(0);
		List<RecordingPresenter.Sprite> sprites = drawn(smoke);
		assertEquals(10, sprites.size());
		assertEquals(6, sprites.get(9).x, 1e-4);
		assertEquals(5, sprites.get(9).y, 1e-4);
		smoke.update(0.1f, new ArrayList<>());
		// After 0.1 s every puff has moved to an x above 6.
		assertTrue(drawn(smoke).stream().allMatch(sprite -> sprite.x > 6));

		// A particle that follows an object covers the rest of the way in the lifetime left before
		// each frame, and is drawn at the default size.
		GOParticleManager follow = new GOParticleManager(scene, 10, Assets.basicTextureRegionCircle);
		follow.addParticle(follow.createParticle().setLifeTime(1).setGameObjectToFollow(new GameObject(scene, 1, 0)));
		// Worked trace: the particle starts at x 0, heading for the object at x 1 with a lifetime
		// of 1. The first 0.4 s covers 0.4 of the gap and reaches 0.4. The second 0.4 s covers 0.4
		// / 0.6 of the remaining 0.6 and reaches 0.8.
		follow.update(0.4f, new ArrayList<>());
		drawn(follow);
		follow.update(0.4f, new ArrayList<>());
		assertEquals(0.8f, drawn(follow).get(0).x, 1e-4);
		assertEquals(1, presenter.sprites.get(0).width, 0);

		particles.addParticle(0, 0, 1, 0);
		// After twelve steps of 0.1 s, nothing from either source is left to draw.
		for (int i = 0; i < 12; i++) {
			particles.update(0.1f, new ArrayList<>());
			drawn(particles);
		}
		assertTrue(drawn(particles).isEmpty());
	}

	@Test
	public void skiesDrawStarsCloudsAndAFadingFlash() {
		scene.setCameraFrustum(10, 10);
		GOStarsSky stars = new GOStarsSky(scene);
		int[] behaviourCalls = {0};
		stars.setBehavior((gameObject, deltaTime) -> behaviourCalls[0]++);
		// The flash is the first sprite and is as wide as the 10-unit camera. In all, 0.6 s of
		// updates outlasts the 0.5 s flash.
		stars.flash(0.5f);
		stars.update(0.1f, new ArrayList<>());
		assertEquals(1, behaviourCalls[0]);
		List<RecordingPresenter.Sprite> sprites = drawn(stars);
		assertTrue(sprites.size() > 100);
		assertEquals(10, sprites.get(0).width, 0);
		stars.update(0.5f, new ArrayList<>());
		assertTrue(drawn(stars).stream().noneMatch(sprite -> sprite.width == 10));

		GOLightSky sky = new GOLightSky(scene);
		// A 1 s flash shows as a nearly opaque square, with alpha above 200, after 0.1 s. Once the
		// updates pass 1 s, no sprite is left in opaque white, which is -1 as an int.
		sky.flash(1);
		sky.update(0.1f, new ArrayList<>());
		sprites = drawn(sky);
		assertSame(Assets.basicTextureRegionSquare, sprites.get(1).region);
		assertTrue((sprites.get(1).color >>> 24) > 200);
		sky.update(1, new ArrayList<>());
		assertTrue(drawn(sky).stream().noneMatch(sprite -> sprite.color == -1));
	}

	/**
	 * The first cloud's circles, with the clouds going at the given velocity, from a new sky that
	 * makes one with circles.
	 */
	private List<RecordingPresenter.Sprite> firstCloud(float vx, float vy) {
		List<RecordingPresenter.Sprite> circles;
		// A new sky may make no cloud circles, so skies are built until one does.
		do {
			GOLightSky sky = new GOLightSky(scene).setCloudsVelocity(vx, vy);
			sky.update(0.001f, new ArrayList<>());
			circles = new ArrayList<>(drawn(sky));
			circles.removeIf(sprite -> sprite.region != Assets.basicTextureRegionCircleGradientInside);
		} while (circles.isEmpty());
		return circles;
	}

	@Test
	public void cloudsComeInFromTheSideTheirVelocityLeaves() {
		float width = scene.guiCam.frustumWidth, height = scene.guiCam.frustumHeight;
		// Clouds start wholly off the side they move away from. Moving right they begin left of
		// -width / 2, moving left they begin beyond 1.5 widths, and the same holds in y.
		assertTrue(firstCloud(5, 0).stream().allMatch(circle -> circle.x < -width / 2));
		assertTrue(firstCloud(-5, 0).stream().allMatch(circle -> circle.x > width * 1.5f));
		assertTrue(firstCloud(0, -5).stream().allMatch(circle -> circle.y > height * 1.5f));
		assertTrue(firstCloud(0, 5).stream().allMatch(circle -> circle.y < -height / 2));
	}

	@Test
	public void aWindowDrawsItsColourAndShadeOverItsRectangle() {
		// The position is the lower-left corner, so a 2 by 1 window at (1, 1) draws its colour
		// centred at (2, 1.5). A gradient shade is drawn after it.
		List<RecordingPresenter.Sprite> sprites = drawn(new GOWindow(scene).setPosition(1, 1).setSize(2, 1).setColor(0xff00ff00));
		assertEquals(2, sprites.size());
		assertEquals(2, sprites.get(0).x, 0);
		assertEquals(1.5f, sprites.get(0).y, 0);
		assertEquals(0xff00ff00, sprites.get(0).color);
		assertSame(Assets.basicTextureRegionSquareGradient, sprites.get(1).region);

		// Without a position, a window sits at the GUI camera's centre.
		sprites = drawn(new GOWindow(scene));
		assertEquals(scene.guiCam.position.x, sprites.get(0).x, 1e-5);
		assertEquals(scene.guiCam.position.y, sprites.get(0).y, 1e-5);
	}

	@Test
	public void textIsAsWideAsItIsDrawn() {
		List<RecordingPresenter.Sprite> glyphs = presenter.sprites;
		Assets.basicFont.drawText(presenter, "AB", 10, 0, 0);
		// The text width is the step from the first glyph to the last plus one character width.
		// Glyphs are 1.25 times as tall as they are wide, so a width of 10 gives a height of 12.5.
		assertEquals(glyphs.get(1).x - glyphs.get(0).x + 10, Assets.basicFont.getTextWidth("AB", 10), 0);
		assertEquals(12.5f, glyphs.get(0).height, 0);
	}

	@Test
	public void aTerrainWithoutBlockedCellsDraws() {
		// The debug flags are on, so this covers debug drawing with no blocked cells, and the two
		// tiles give exactly two sprites.
		assertTrue(Constants._DEBUG && Constants._DEBUG_COLLIDER_EDGES);
		Assets.addTileset("tiles", "main_texture", 16, 16);
		Assets.load(host.activity);
		Terrain terrain = new Terrain(scene, Assets.getTileset("tiles"), 2, 1);
		terrain.addLayer(new int[]{0, 1});
		assertEquals(2, drawn(terrain).size());
	}

	/**
	 * Records what a button tells its listener.
	 */
	private static class Listener implements GUIButtonListener {
		/**
		 * Calls are appended in order with a trailing space, so a whole sequence compares as one
		 * string.
		 */
		final StringBuilder calls = new StringBuilder();

		public void onClick(GUIButton b) {
			calls.append("click ");
		}

		public void onPressed(GUIButton b) {
			calls.append("pressed ");
		}

		public void onGainedFocus(GUIButton b) {
			calls.append("gained ");
		}

		public void onLostFocus(GUIButton b) {
			calls.append("lost ");
		}
	}

	/**
	 * A button over the top-left quarter of the view, with a distinct region per state.
	 */
	private GUIButton button(Listener listener) {
		float width = scene.guiCam.frustumWidth, height = scene.guiCam.frustumHeight;
		// The regions as the tests see them: gui_play when idle, gui_menu when pressed, gui_resume
		// while a drag stays inside, and gui_noads when disabled.
		GUIButton button = new GUIButton(scene).setCustomId(7).setGUIButtonListener(listener).setMaskRectangle()
				.setPosition(scene.guiCam.position.x - width / 4, scene.guiCam.position.y + height / 4)
				.setSize(width / 2, height / 2).setTextureRegions(TR.gui_play, TR.gui_menu, TR.gui_resume, TR.gui_noads);
		scene.addGuiGameObject(button);
		// One frame runs so that the button is in place before any touch.
		host.frames(1);
		return button;
	}

	@Test
	public void aTouchDownAndUpInsideAButtonClicksItOnce() {
		Listener listener = new Listener();
		GUIButton button = button(listener);
		assertSame(TR.gui_play, drawn(button).get(0).region);
		// Pixel (10, 10) lies in the view's top-left quarter, inside the button.
		host.touch(MotionEvent.ACTION_DOWN, 10, 10);
		host.frames(1);
		assertSame(TR.gui_menu, drawn(button).get(0).region);
		host.touch(MotionEvent.ACTION_MOVE, 20, 10);
		host.frames(1);
		assertSame(TR.gui_resume, drawn(button).get(0).region);
		host.touch(MotionEvent.ACTION_UP, 20, 10);
		host.frames(2);
		// The down gives pressed, the drag inside gives focus, and the up inside makes one click.
		assertEquals("pressed gained click ", listener.calls.toString());
		assertEquals(7, button.getCustomId());
	}

	@Test
	public void leavingAButtonLosesFocusWithoutAClick() {
		Listener listener = new Listener();
		button(listener);
		host.touch(MotionEvent.ACTION_DOWN, 10, 10);
		host.touch(MotionEvent.ACTION_MOVE, host.view.getWidth() - 10, 10);
		// Once the drag leaves the button, focus is lost, and the later up back inside does not
		// click.
		host.touch(MotionEvent.ACTION_UP, 10, 10);
		host.frames(1);
		assertEquals("pressed gained lost ", listener.calls.toString());

		host.touch(MotionEvent.ACTION_DOWN, host.view.getWidth() - 10, 10);
		host.touch(MotionEvent.ACTION_UP, 10, 10);
		host.frames(1);
		// A touch that goes down outside the button starts nothing, so an up inside adds no calls.
		assertEquals("pressed gained lost ", listener.calls.toString());
	}

	@Test
	public void disabledOrInvisibleButtonsGiveNothing() {
		Listener listener = new Listener();
		GUIButton button = button(listener).setEnabled(false);
		// A disabled button draws its fourth region and ignores touches.
		assertSame(TR.gui_noads, drawn(button).get(0).region);
		host.touch(MotionEvent.ACTION_DOWN, 10, 10);
		host.touch(MotionEvent.ACTION_UP, 10, 10);
		host.frames(1);

		button.setEnabled(true).setVisible(false);
		// An invisible button draws nothing and ignores touches as well, so the listener never
		// receives a call.
		assertTrue(drawn(button).isEmpty());
		host.touch(MotionEvent.ACTION_DOWN, 10, 10);
		host.touch(MotionEvent.ACTION_UP, 10, 10);
		host.frames(1);
		assertEquals("", listener.calls.toString());
	}
}
