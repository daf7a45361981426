package com.lorbetro.games.meatjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.TextureRegion;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Sound;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.framework.singletons.Settings;
import com.lorbetro.games.meatjump.gameobjects.GOBloodExplosion;
import com.lorbetro.games.meatjump.gameobjects.GOSlab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MeatJumpTest {
	private GameHost host;

	@Before
	public void start() {
		host = new GameHost();
	}

	/**
	 * Settings.random is static, so a test that swaps it would otherwise leak its fake into later
	 * tests.
	 */
	@After
	public void restoreRandom() {
		Settings.random = new Random();
	}

	private SceneGame play() {
		SceneTitle title = (SceneTitle) host.scene();
		// The play button is tapped at a quarter width right and a third height below the GUI
		// camera centre; the extra frame lets the scene switch take effect before the cast.
		host.tap(title.guiCam.position.x + title.screenWidth / 4, title.guiCam.position.y - title.screenHeight / 3);
		host.frames(1);
		return (SceneGame) host.scene();
	}

	/**
	 * Lifts the meat a unit, so the score is above 0, then drops it below the view and runs until
	 * the game-over buttons are there.
	 */
	private SceneGame gameOver(SceneGame game) {
		// One unit up and one frame, so the score is above 0 before the fall.
		game.goMeat.transform.position.y = game.cam.position.y + 1;
		host.frames(1);
		// A full screen height below the camera centre and already falling. The 900-frame cap (15
		// s at 1/60 s) ends the loop even if the menu button never appears.
		game.goMeat.transform.position.y = game.cam.position.y - game.screenHeight;
		game.goMeat.transform.velocity.set(0, -1);
		for (int i = 0; i < 900 && game.buttonMenu == null; i++)
			host.frames(1);
		return game;
	}

	private void clearSlabs(SceneGame game) {
		// Empties group 900, the group the slab tests add GOSlab objects to, then runs a frame so
		// the removals apply.
		for (GameObject slab : game.getGameObjects(900))
			game.destroyGameObject(slab);
		host.frames(1);
	}

	/**
	 * Lets the meat fall from the view's centre onto the slab one unit below; returns its vertical
	 * speed after the bounce, or after the slab went.
	 */
	private float landOn(SceneGame game, GOSlab slab) {
		clearSlabs(game);
		game.goMeat.transform.position.set(game.cam.position);
		game.goMeat.transform.velocity.set(0, 0);
		slab.transform.position.set(game.cam.position.x, game.cam.position.y - 1);
		game.addGameObject(slab, 900);
		// The loop stops at the first upward speed (a bounce) or when group 900 empties (the slab
		// went), and gives up after 120 frames (2 s).
		for (int i = 0; i < 120 && game.goMeat.transform.velocity.y <= 0; i++) {
			host.frames(1);
			if (game.getGameObjectsAmount(900) == 0)
				break;
		}
		return game.goMeat.transform.velocity.y;
	}

	@Test
	public void theStartShowsTheTitleWithTheMascotBouncingForEver() {
		assertTrue(host.scene() instanceof SceneTitle);
		// Six sounds must be loaded at start; the test asserts this count.
		assertEquals(6, Assets.sounds.size());
		assertTrue(host.frames(1) > 0);

		SceneTitle title = (SceneTitle) host.scene();
		int bounces = 0;
		for (int i = 0; i < 600; i++) {
			float before = title.goMeat.transform.velocity.y;
			host.frames(1);
			// A bounce is counted when vertical speed turns from negative to positive across one
			// frame.
			if (before < 0 && title.goMeat.transform.velocity.y > 0)
				bounces++;
		}
		assertTrue("bounces in 10 s: " + bounces, bounces >= 3);
		// After 10 s of bouncing the mascot must still be above the view's bottom edge.
		assertTrue(title.goMeat.transform.position.y > title.cam.position.y - title.screenHeight / 2);
	}

	@Test
	public void backOnTheTitleClosesTheActivity() {
		host.activity.onBackPressed();
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void playStartsAGame() {
		SceneGame game = play();
		assertNotNull(game.goMeat);
		assertTrue(game.getGameObjectsAmount(900) > 0);
		assertTrue(host.frames(1) > 0);
		assertFalse(game.isPaused);
	}

	@Test
	public void aBounceRaisesTheMeatAndTheScore() {
		SceneGame game = play();
		float score = game.guiScore.getScore();
		assertEquals(0, score, 0f);
		// A plain slab must launch the meat at JUMPSPEED, within 0.2.
		assertEquals(METRICS.JUMPSPEED, landOn(game, new GOSlab(game)), 0.2f);
		host.frames(30);
		assertTrue(game.guiScore.getScore() > score);
		assertTrue(game.goMeat.getMaxHeightReached() > game.cam.position.y - 1);
	}

	@Test
	public void pauseAndBackFreezeTheMeatAndResumeReleasesIt() {
		SceneGame game = play();
		// The pause button is taken to be a screenWidth/10 square in the top-right corner, so its
		// centre lies half a width minus half a button from the camera centre on each axis.
		float buttonSize = game.screenWidth / 10;
		host.tap(game.guiCam.position.x + (game.screenWidth - buttonSize) / 2,
				game.guiCam.position.y + (game.screenHeight - buttonSize) / 2);
		assertTrue(game.isPaused);
		float y = game.goMeat.transform.position.y;
		host.frames(30);
		// Exact equality: while paused, the meat must not move at all.
		assertEquals(y, game.goMeat.transform.position.y, 0f);

		host.tap(game.guiCam.position.x, game.guiCam.position.y);
		assertFalse(game.isPaused);
		host.frames(5);
		assertTrue(game.goMeat.transform.position.y != y);

		// Back toggles pause on, then off again.
		host.activity.onBackPressed();
		assertTrue(game.isPaused);
		host.activity.onBackPressed();
		assertFalse(game.isPaused);
	}

	@Test
	public void aFallEndsInGameOverWithANewHighscoreAndOneSwallow() {
		// A one-element array so the anonymous Sound can increment it; the put replaces the
		// swallow sound for the rest of the run.
		int[] swallows = {0};
		Assets.sounds.put("sound_swallow", new Sound() {
			public void play(float volume) {
				swallows[0]++;
			}

			public void dispose() {
			}
		});
		// The counter is static and carries across tests, so only the increase is checked.
		int interstitials = Advertisement.interstitialRequests;
		SceneGame game = gameOver(play());

		assertNotNull(game.buttonMenu);
		assertTrue(game.goMeat.isEaten());
		assertFalse(game.isPauseEnabled);
		// After game over, pausing is disabled, so back must leave the game unpaused.
		host.activity.onBackPressed();
		assertFalse(game.isPaused);
		assertTrue(game.guiScore.getScore() > 0);
		// The stored highscore is the integer part of the final score.
		assertEquals((int) game.guiScore.getScore(), Settings.loadInteger("key_score", 0));
		// Sixty more frames must not repeat the swallow or the interstitial request.
		host.frames(60);
		assertEquals(1, swallows[0]);
		assertEquals(interstitials + 1, Advertisement.interstitialRequests);
	}

	@Test
	public void menuShowsTheTitleWithTheHighscoreAndPlayAgainStartsANewGame() {
		int basicTexture = Assets.basicTexture.textureId;
		host.frames(1);
		// Baseline of what the title draws on the basic sheet before any highscore exists.
		int titleText = host.gpu.verticesDrawn.get(basicTexture);

		SceneGame game = gameOver(play());
		// A centre tap on the game-over screen must start a fresh SceneGame rather than reuse the
		// old one.
		host.tap(game.guiCam.position.x, game.guiCam.position.y);
		SceneGame again = (SceneGame) host.scene();
		assertNotSame(game, again);

		gameOver(again);
		host.tap(again.guiCam.position.x + again.screenWidth / 4, again.guiCam.position.y - again.screenHeight / 4);
		assertTrue(host.scene() instanceof SceneTitle);
		host.frames(1);
		// With a highscore saved, the title draws more on the basic sheet than at first.
		assertTrue(host.gpu.verticesDrawn.get(basicTexture) > titleText);
	}

	@Test
	public void eachKindOfSlabDoesWhatItSays() {
		SceneGame game = play();
		assertEquals(METRICS.JUMPSPEED * 2, landOn(game, new GOSlab(game).applyDoubleJump()), 0.2f);
		// Four times the jump would exceed the cap, so MAXSPEED_Y is expected.
		assertEquals(METRICS.MAXSPEED_Y, landOn(game, new GOSlab(game).applyQuadrupleJump()), 0.2f);

		// A breakable slab still bounces the meat, is gone a frame later, and leaves a
		// GOBloodExplosion first in group 925.
		assertEquals(METRICS.JUMPSPEED, landOn(game, new GOSlab(game).setBreakableOnJump(true)), 0.2f);
		host.frames(1);
		assertEquals(0, game.getGameObjectsAmount(900));
		assertTrue(game.getGameObjects(925)[0] instanceof GOBloodExplosion);

		// A bone slab gives no bounce, so landOn returns once the slab is gone, with the meat
		// still falling.
		assertTrue(landOn(game, new GOSlab(game).setBoneSlab()) < 0);
		host.frames(1);
		assertEquals(0, game.getGameObjectsAmount(900));

		clearSlabs(game);
		GOSlab moving = new GOSlab(game).setMovible(true);
		moving.transform.position.set(game.cam.position.x, game.cam.position.y + 2);
		game.addGameObject(moving, 900);
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
		for (int i = 0; i < 240; i++) {
			// Holding the meat at the camera centre each frame keeps it off the slab two units
			// above and keeps the view still.
			game.goMeat.transform.position.set(game.cam.position);
			game.goMeat.transform.velocity.set(0, 0);
			host.frames(1);
			minX = Math.min(minX, moving.transform.position.x);
			maxX = Math.max(maxX, moving.transform.position.x);
		}
		// Over 4 s the slab must sweep more than a quarter of the view's width and stay inside the
		// view, with 0.2 slack.
		assertTrue(maxX - minX > game.screenWidth / 4);
		assertTrue(maxX + moving.sizeX / 2 < game.cam.position.x + game.screenWidth / 2 + 0.2f);
		assertTrue(minX - moving.sizeX / 2 > game.cam.position.x - game.screenWidth / 2 - 0.2f);
	}

	/**
	 * The slab colours ManagerSlabs spawns when the top of the view reaches a primary row at the
	 * given score, with every random draw at 0.7 and every count at its largest.
	 */
	private List<Integer> slabsSpawnedAt(SceneGame game, float score) {
		// For example, with screenWidth 12 and screenHeight 20: slab = 1, and score 1000 adds
		// 1000·12/300 = 40, so (40+20)/1/5 = 12 rounds to row 60, and the meat goes to meatStart +
		// 60.5 - 20.
		float slab = game.screenWidth / 12;
		// The height that corresponds to score 0, found by removing the current score's height
		// from the highest point reached.
		float meatStart = game.goMeat.getMaxHeightReached() - game.guiScore.getScore() * game.screenWidth / 300;
		int row = Math.round((score * game.screenWidth / 300 + game.screenHeight) / slab / 5) * 5;
		clearSlabs(game);
		game.goMeat.transform.position.y = meatStart + (row + 0.5f) * slab - game.screenHeight;
		game.goMeat.transform.velocity.set(0, 0);
		// Four frames give ManagerSlabs time to spawn the row before it is inspected.
		host.frames(4);
		List<Integer> colours = new ArrayList<>();
		// This presenter keeps only the tint of go_slab sprites drawn through this overload and
		// draws nothing.
		game.present(new Presenter(host.activity.getGLGraphics()) {
			@Override
			public void drawSprite(float x, float y, float width, float height, TextureRegion region, int color) {
				if (region == TR.go_slab)
					colours.add(color);
			}
		});
		return colours;
	}

	@Test
	public void managerSlabsSpawnHarderSlabsAtHigherStages() {
		SceneGame game = play();
		// Every float draw returns 0.7 and every nextInt returns its largest value, so each spawn
		// is deterministic.
		Settings.random = new Random() {
			@Override
			public float nextFloat() {
				return 0.7f;
			}

			@Override
			public int nextInt(int bound) {
				return bound - 1;
			}
		};
		// The expected count and the single tint differ between stages 1, 3 and 7.
		List<Integer> stage1 = slabsSpawnedAt(game, 1000);
		assertEquals(20, stage1.size());
		assertTrue(stage1.stream().allMatch(c -> c == 0xffffffff));

		List<Integer> stage3 = slabsSpawnedAt(game, 7000);
		assertEquals(9, stage3.size());
		assertTrue(stage3.stream().allMatch(c -> c == 0xff0245FF));

		List<Integer> stage7 = slabsSpawnedAt(game, 90000);
		assertEquals(9, stage7.size());
		assertTrue(stage7.stream().allMatch(c -> c == 0xffffAAAA));
	}
}
