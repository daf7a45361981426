/*
 * Draws small rectangles that fall down a square area as wide as the scene camera's frustum, plus
 * an optional white flash that fades out. Stars come from a pool. 128 are scattered over the
 * square at construction, one more enters at the top edge every 0.1 s, and each moves down at
 * twice its distance value per second. Stars whose y drops below 0 are collected during the move
 * loop, then freed and removed afterwards. The distance value also sets each star's drawn height.
 */
package com.lorbetro.games.framework.backgrounds;

import android.graphics.Color;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.Scene;
import com.lorbetro.games.framework.TextureRegion;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.memoryutils.Pool;
import com.lorbetro.games.framework.singletons.Assets;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GOStarsSky extends GameObject {

    private static final int STARTING_STARS = 128;
    private static final int MAX_POOL_SIZE = 128;
    /**
     * At most one star spawns per update, since storedTime is reset to 0 rather than reduced.
     */
    private static final float TIME_STAR_SPAWNS = 0.1f;

    private int starColor;

    private ArrayList<Star> stars;
    private ArrayList<Star> pendingDeletes;

    private TextureRegion starRegion;
    private float starWidth;
    /**
     * Both finals are set in the constructor from the frustum width, and backgroundSize serves as
     * both the width and the height of the area.
     */
    private final float starMaxDistance;
    private final float backgroundSize;

    private Pool<Star> poolStars;
    private Pool.PoolObjectFactory<Star> factoryStars;

    // Flash settings
    private boolean isFlashing;
    private int flashColor;
    private float flashTime;
    private float storedTimeFlashing;

    private Random random;
    private float storedTime = 0;


    public GOStarsSky(Scene scene) {
        super(scene);

        this.backgroundSize = scene.cam.frustumWidth;

        initPoolsAndFactories();

        stars = new ArrayList<>();
        pendingDeletes = new ArrayList<>();
        starRegion = Assets.basicTextureRegionSquare;
        // With a frustum 320 wide, stars are 1.25 wide and distances run from 0 up to 10.
        starWidth = backgroundSize / 256;
        starMaxDistance = backgroundSize / 32;
        starColor = Color.WHITE;

        random = new Random();

        // The initial stars fill the whole square, so the sky is not empty while new ones enter
        // from the top.
        for (int i = 0; i < STARTING_STARS; i++) {
            stars.add(  poolStars.newObject()
                        .setPosition(random.nextFloat() * backgroundSize, random.nextFloat() * backgroundSize)
                        .setDistance(random.nextFloat() * starMaxDistance));
        }
    }


    public GOStarsSky setStarColor(int color) {
        this.starColor = color;
        return this;
    }

    public GOStarsSky setStarREgion(TextureRegion region) {
        this.starRegion = region;
        return this;
    }

    public GOStarsSky setStarWidth(float width) {
        this.starWidth = width;
        return this;
    }

    private void initPoolsAndFactories() {
        factoryStars = new Pool.PoolObjectFactory<Star>() {
            public Star createObject() {
                return new Star(0,0,0);
            }
        };
        poolStars = new Pool<>(factoryStars, MAX_POOL_SIZE);
    }

    @Override
    public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
        super.update(deltaTime, touchEvents);
        // Create a few stars randomly
        storedTime += deltaTime;
        if (storedTime >= TIME_STAR_SPAWNS) {
            stars.add(  poolStars.newObject()
                            .setPosition(
                                    random.nextFloat() * backgroundSize, backgroundSize)
                                    .setDistance(random.nextFloat() * starMaxDistance)
            );
            storedTime = 0;
        }

        // Update the star positions
        for (Star star : stars) {
            // Speed is 2 × distance per second, so a star with distance 10 falls 20 units per
            // second and needs 16 s to cross a 320 square.
            star.setPosition(star.x, star.y - 2 * star.distance * deltaTime);
            // Deletion is deferred because stars is being iterated here.
            if (star.y < 0) pendingDeletes.add(star);
        }

        // Remove the stars which are out of sight
        for (Star star : pendingDeletes) {
            // Both steps are needed: freeing alone would leave the star moving and drawn, and
            // removing alone would not hand it back for reuse.
            poolStars.free(star);
            stars.remove(star);
        }

        pendingDeletes.clear();

        // Update flash
        if (isFlashing) {
            storedTimeFlashing += deltaTime;
            // Alpha fades linearly from 255 at the start to 0 once flashTime has passed. Overshoot
            // on the last frame would go negative, hence the clamp.
            int currentAlphaFlash = (int) (255 * (1 - (storedTimeFlashing / flashTime)));
            if (currentAlphaFlash < 0) currentAlphaFlash = 0;
            flashColor = Color.argb(currentAlphaFlash, 255, 255, 255);
            if (storedTimeFlashing >= flashTime) {
                isFlashing = false;
            }
        }
    }

    @Override
    public void present(Presenter presenter) {
        super.present(presenter);

        // The flash is drawn before the stars, so the stars stay on top. Centred at
        // backgroundSize/2, it covers 0 to backgroundSize on both axes.
        if (isFlashing) {
            presenter.drawSprite(   backgroundSize/2,
                                    backgroundSize/2,
                                    backgroundSize,
                                    backgroundSize,
                                    Assets.basicTextureRegionSquare,
                                    flashColor);
        }

        for (Star star : stars) {
            // The star's distance doubles as its drawn height, so faster stars appear as longer
            // streaks.
            presenter.drawSprite(   star.x,
                                    star.y,
                                    starWidth,
                                    star.distance,
                                    starRegion,
                                    starColor);
        }
    }

    /**
     * Restarts any flash in progress from full white; update then fades it over flashTime seconds.
     */
    public void flash(float flashTime) {
        this.isFlashing = true;
        this.flashTime = flashTime;
        this.storedTimeFlashing  = 0;
        this.flashColor = Color.argb(255, 255, 255, 255);
    }

    /**
     * Mutable pooled record whose setters return this, so a pooled star can be set up in one
     * chained call, as in the constructor and update.
     */
    private class Star {
        public Star(float x, float y, float distance) {
            this.x = x;
            this.y = y;
            this.distance = distance;
        }

        public Star setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Star setDistance(float distance) {
            this.distance = distance;
            return this;
        }

        float x;
        float y;
        float distance;
    }
}
