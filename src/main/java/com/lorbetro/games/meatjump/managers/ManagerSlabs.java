/*
 * Generates the jumping platforms of the climb in rows of height heightSlab, counted up from
 * heightStart. The constructor fills the first screen with groups of five rows: one primary slab
 * followed by four filler slabs. Each update reads the meat object's highest point and the current
 * score and turns the height into the row index at the top of the view. Whenever that index lands
 * on a multiple of PRIMARY_SLAB_DISTANCE above the last primary row, it rolls a random pattern
 * whose odds shift with the score stages. The pattern methods advance currentTopSlabValue and
 * lastPrimarySlab themselves. This both spaces their slabs and blocks spawning until the view
 * climbs past them.
 */
package com.lorbetro.games.meatjump.managers;

import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.singletons.Settings;
import com.lorbetro.games.meatjump.SceneGame;
import com.lorbetro.games.meatjump.gameobjects.GOSlab;

import java.util.List;

public class ManagerSlabs extends GameObject {

    /**
     * Rows between primary slabs. Every group, gap and trigger check is a multiple of this.
     */
    private static final int PRIMARY_SLAB_DISTANCE = 5;

    /**
     * Score thresholds, checked in ascending order. They select the spawn odds in
     * updatePrimarySlabs and the filler chance in instantiateSlabComplex.
     */
    private static final int SCORE_STAGE_1 =  1500;
    private static final int SCORE_STAGE_2 =  5000;
    private static final int SCORE_STAGE_3 = 10000;
    private static final int SCORE_STAGE_4 = 20000;
    private static final int SCORE_STAGE_5 = 40000;
    private static final int SCORE_STAGE_6 = 80000;
    /**
     * Row index, recomputed from the height on each update. The pattern methods also bump it
     * locally to place consecutive slabs higher up.
     */
    int currentTopSlabValue;

    private final SceneGame scene;




    private float heightSlab;
    private float heightStart;
    private float heightMaximum;
    /**
     * Cached from the scene at the start of each update, before any spawn decision reads them.
     */
    private float score;

    /**
     * Row of the most recent primary slab. A new pattern may only start on a row above it.
     */
    private int lastPrimarySlab = 0;



    public ManagerSlabs(SceneGame scene) {
        this.scene = scene;

        // A slab row is one twelfth of the screen width, e.g. 40 units on a 480-wide screen.
        this.heightSlab = scene.screenWidth / 6f / 2;
        // Row 0 sits half a row above the bottom edge of the camera view.
        this.heightStart = scene.cam.position.y - scene.cam.frustumHeight / 2f + heightSlab / 2f;

        initFirstPrimarySlabs();
    }


    private void initFirstPrimarySlabs() {
        // E.g. an 800-high, 480-wide screen gives 800 / 40 / 5 = 4, plus 1 makes 5. The loop then
        // builds groups 1 to 4 at rows 5, 10, 15 and 20, with fillers up to row 24, leaving
        // lastPrimarySlab at 20.
        int numberOfStartingSlabs = (int)(scene.screenHeight / heightSlab / PRIMARY_SLAB_DISTANCE) + 1;
        for (int i = 1; i < numberOfStartingSlabs; i++) {
            float slabY = heightStart + i * PRIMARY_SLAB_DISTANCE * heightSlab;
            lastPrimarySlab = i * PRIMARY_SLAB_DISTANCE;

            // X is drawn between one row height in from the left edge and one row height in from
            // the right edge of the view.
            instantiateSlabSimple(scene.cam.position.x - scene.screenWidth / 2f + heightSlab + Settings.random.nextFloat() * (scene.screenWidth - 2 * heightSlab), slabY);
            // Starting fillers use instantiateSlabSimple, so the opening screen is filled at full
            // density whatever the score.
            for (int j = 1; j < PRIMARY_SLAB_DISTANCE; j++) {
                instantiateSlabSimple(scene.cam.position.x - scene.screenWidth / 2f + heightSlab + Settings.random.nextFloat() * (scene.screenWidth - 2f * heightSlab),
                        slabY + heightSlab * j);
            }
        }
    }

    @Override
    public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
        this.heightMaximum = scene.goMeat.getMaxHeightReached();
        this.score = scene.guiScore.getScore();

        // Must run before updatePrimarySlabs, which reads the fresh row index.
        updateCurrentTopSlabValue();
        updatePrimarySlabs();

        super.update(deltaTime, touchEvents);
    }

    // Index of the slab row at the top of the screen for the highest point reached
    private void updateCurrentTopSlabValue() {
        // E.g. heightStart 20, heightSlab 40, screenHeight 800 and a maximum height of 400 give
        // (400 + 400 + 20 - 20) / 40 = 20.
        this.currentTopSlabValue = (int) ((this.heightMaximum + scene.screenHeight / 2f + heightSlab / 2f - heightStart) / heightSlab);
    }

    // Picks the kind of primary slabs to spawn, weighted by the current score
    private void updatePrimarySlabs() {
        // When a roll spawns nothing (r of 0.75 or more at stage 2, or zero slabs drawn),
        // lastPrimarySlab is unchanged. The check then rolls again on each later frame that still
        // sees the same row.
        if (currentTopSlabValue % PRIMARY_SLAB_DISTANCE == 0 && currentTopSlabValue > lastPrimarySlab) {
            float r = Settings.random.nextFloat();

            // Each branch splits r into cumulative bands. At 12000 points, for instance, r of 0.3
            // gives normal, 0.5 movable, 0.7 breakable and 0.9 double jump.
            if (score < SCORE_STAGE_1) {
                primaryNormal();
            }
            else if (score < SCORE_STAGE_2) {
                if (r < 0.75f)
                    primaryNormal();
            }
            else if (score < SCORE_STAGE_3) {
                if (r < 0.60f)
                    primaryNormal();
                else if (r < 0.90f)
                    primaryMovible();
                else
                    primaryBreakable();
            }
            else if (score < SCORE_STAGE_4) {
                if (r < 0.4f)
                    primaryNormal();
                else if (r < 0.65f)
                    primaryMovible();
                else if (r < 0.85f)
                    primaryBreakable();
                else
                    primaryJumpDouble();
            }
            else if (score < SCORE_STAGE_5) {
                if (r < 0.30f)
                    primaryNormal();
                else if (r < 0.55f)
                    primaryMovible();
                else if (r < 0.80f)
                    primaryBreakable();
                else if (r < 0.90f)
                    primaryJumpDouble();
                else
                    primaryJumpQuadruple();
            }
            else if (score < SCORE_STAGE_6) {
                if (r < 0.20f)
                    primaryNormal();
                else if (r < 0.40f)
                    primaryMovible();
                else if (r < 0.60f)
                    primaryBreakable();
                else if (r < 0.80f)
                    primaryJumpDouble();
                else
                    primaryJumpQuadruple();
            }
            else if (score > SCORE_STAGE_6) {
                if (r < 0.20f)
                    primaryNormal();
                else if (r < 0.50f)
                    primaryMovible();
                else if (r < 0.80f)
                    primaryBreakable();
                else if (r < 0.90f)
                    primaryJumpDouble();
                else
                    primaryJumpQuadruple();
            }
        }
    }

    private void primaryNormal() {
        // Zero to four groups. Each places a primary slab on the current row and filler rows above
        // it, then moves up one group.
        int totalSlabs = Settings.random.nextInt(5);
        for (int i = 0; i < totalSlabs; i++) {
            lastPrimarySlab = this.currentTopSlabValue;

            instantiateSlabSimple(scene.cam.position.x - scene.screenWidth / 2f + heightSlab + Settings.random.nextFloat() * (scene.screenWidth - 2 * heightSlab),
                    heightStart + heightSlab * lastPrimarySlab);

            for (int j = 1; j < PRIMARY_SLAB_DISTANCE; j++) {
                instantiateSlabComplex(scene.cam.position.x - scene.screenWidth / 2f + heightSlab + Settings.random.nextFloat() * (scene.screenWidth - 2f * heightSlab),
                        heightStart + heightSlab * lastPrimarySlab + heightSlab * j);
            }
            // E.g. starting at row 40 with three groups, primaries land on 40, 45 and 50 and
            // fillers on 41-44, 46-49 and 51-54. This leaves lastPrimarySlab at 50 and
            // currentTopSlabValue at 55.
            currentTopSlabValue += PRIMARY_SLAB_DISTANCE;
        }
    }

    private void primaryMovible() {
        // Zero to nine movable primary slabs, five rows apart, with no fillers between them.
        int totalSlabs = Settings.random.nextInt(10);
        for (int i = 0; i < totalSlabs; i++) {
            lastPrimarySlab = this.currentTopSlabValue;
            GOSlab slab = instantiateSlabSimple(scene.cam.position.x - scene.screenWidth / 2f + heightSlab + Settings.random.nextFloat() * (scene.screenWidth - 2 * heightSlab),
                    heightStart + heightSlab * lastPrimarySlab);

            slab.setMovible(true);

            // The extra rolls are independent, so one slab can get several of these traits.
            if (score > SCORE_STAGE_4) {
                if (Settings.random.nextFloat() < 0.5f)
                    slab.setBreakableOnJump(true);
            }

            if (Settings.random.nextFloat() < 0.01f) {
                slab.applyDoubleJump();
            }

            if (Settings.random.nextFloat() < 0.01f) {
                slab.applyQuadrupleJump();
            }

            currentTopSlabValue += PRIMARY_SLAB_DISTANCE;
        }
    }

    private void primaryBreakable() {
        // Same spacing as primaryMovible, but every slab breaks on jump and the movable roll above
        // stage 4 is only 10%.
        int totalSlabs = Settings.random.nextInt(10);
        for (int i = 0; i < totalSlabs; i++) {
            lastPrimarySlab = this.currentTopSlabValue;
            GOSlab slab = instantiateSlabSimple(scene.cam.position.x - scene.screenWidth / 2f + heightSlab + Settings.random.nextFloat() * (scene.screenWidth - 2 * heightSlab),
                    heightStart + heightSlab * lastPrimarySlab);

            slab.setBreakableOnJump(true);

            if (score > SCORE_STAGE_4) {
                if (Settings.random.nextFloat() < 0.1f)
                    slab.setMovible(true);
            }

            if (Settings.random.nextFloat() < 0.01f) {
                slab.applyDoubleJump();
            }

            if (Settings.random.nextFloat() < 0.01f) {
                slab.applyQuadrupleJump();
            }

            currentTopSlabValue += PRIMARY_SLAB_DISTANCE;
        }
    }

    /**
     * Places a single double-jump slab followed by a gap. Starting at row 40 gives
     * currentTopSlabValue 55 and lastPrimarySlab 50, leaving rows 41 to 54 empty.
     */
    private void primaryJumpDouble() {
        lastPrimarySlab = this.currentTopSlabValue;
        GOSlab slab = instantiateSlabSimple(scene.cam.position.x - scene.screenWidth / 2f + heightSlab + Settings.random.nextFloat() * (scene.screenWidth - 2 * heightSlab),
                heightStart + heightSlab * lastPrimarySlab);

        slab.applyDoubleJump();

        currentTopSlabValue += 3 * PRIMARY_SLAB_DISTANCE;
        // One group below the new top, so the next trigger, the following multiple of five, falls
        // exactly at the end of the gap.
        lastPrimarySlab = currentTopSlabValue - PRIMARY_SLAB_DISTANCE;
    }

    private void primaryJumpQuadruple() {
        lastPrimarySlab = this.currentTopSlabValue;
        GOSlab slab = instantiateSlabSimple(scene.cam.position.x - scene.screenWidth / 2f + heightSlab + Settings.random.nextFloat() * (scene.screenWidth - 2 * heightSlab),
                heightStart + heightSlab * lastPrimarySlab);
        slab.applyQuadrupleJump();
        // Twice the double-jump gap: from row 40, currentTopSlabValue becomes 70 and
        // lastPrimarySlab 65.
        currentTopSlabValue += 2 * 3 * PRIMARY_SLAB_DISTANCE;
        lastPrimarySlab = currentTopSlabValue - PRIMARY_SLAB_DISTANCE;
    }

    /**
     * Creates a slab at the given position and registers it with the scene, passing 900. It
     * returns the slab so callers can set its kind.
     */
    private GOSlab instantiateSlabSimple(float x, float y) {
        GOSlab slab = new GOSlab(scene);
        slab.transform.position.set(x, y);
        scene.addGameObject(slab, 900);
        return slab;
    }

    // Spawns a filler slab with a chance that drops as the score rises
    private void instantiateSlabComplex(float x, float y) {
        // E.g. at 12000 points the chance is 0.4, so about four in ten filler rows get a slab.
        float probability;
        if (this.score < SCORE_STAGE_1)
            probability = 1f;
        else if (this.score < SCORE_STAGE_2)
            probability = 0.8f;
        else if (this.score < SCORE_STAGE_3)
            probability = 0.6f;
        else if (this.score < SCORE_STAGE_4)
            probability = 0.4f;
        else if (this.score < SCORE_STAGE_5)
            probability = 0.25f;
        else if (this.score < SCORE_STAGE_6)
            probability = 0.2f;
        else if (this.score > SCORE_STAGE_6)
            probability = 0.1f;
        else
            probability = 1f;

        if (Settings.random.nextFloat() < probability) {
            GOSlab slab = instantiateSlabSimple(x, y);

            // Half of the spawned fillers get traits. Half of those become bone slabs (a quarter
            // overall), and the rest roll movable, breakable, double and quadruple independently.
            if (Settings.random.nextFloat() < 0.5f) {
                if (Settings.random.nextFloat() < 0.5f)
                    slab.setBoneSlab();
                else {
                    if (Settings.random.nextFloat() < 0.5f)
                        slab.setMovible(true);

                    if (Settings.random.nextFloat() < 0.1f)
                        slab.setBreakableOnJump(true);

                    if (Settings.random.nextFloat() < 0.2f) {
                        slab.applyDoubleJump();
                    }

                    if (Settings.random.nextFloat() < 0.1f) {
                        slab.applyQuadrupleJump();
                    }
                }
            }

            // Above the last stage every spawned filler breaks on jump, bone slabs included.
            if (score > SCORE_STAGE_6) {
                slab.setBreakableOnJump(true);
            }
        }
    }

    /**
     * World y of row 0, the base that every slab row is offset from.
     */
    public float getHeightStart() {
        return heightStart;
    }
}
