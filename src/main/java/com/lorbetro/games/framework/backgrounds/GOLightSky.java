/*
 * Draws a flat sky-blue background with drifting, faint clouds and an optional white flash that
 * fades out. Clouds come from a pool. Each one spawns on the off-screen side opposite its travel
 * direction every 0.5 to 1 second, moves by the shared velocity on each update, and goes back to
 * the pool once its centre passes the far side. Update uses the direction code to choose the spawn
 * edge and the removal test, while the velocity moves the circles, so the two must describe the
 * same heading.
 */
package com.lorbetro.games.framework.backgrounds;

import android.graphics.Color;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.Scene;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.math.Vector2;
import com.lorbetro.games.framework.memoryutils.Pool;
import com.lorbetro.games.framework.singletons.Assets;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GOLightSky extends GameObject {

    /**
     * Spawn gaps are drawn from 0.5 s up to 1.0 s: the minimum plus up to one delta.
     */
    private static final float TIME_CLOUD_APPEAR_MINIMUM = 0.5f;
    private static final float TIME_CLOUD_APPEAR_DELTA = 0.5f;
    private static final int CLOUD_POOL_MAX_SIZE = 5 * 1024;
    private static final int COLOR_SKY_DEFAULT = Color.argb(255, 119, 185, 255);
    /**
     * Alpha 20 out of 255 keeps each cloud circle very faint.
     */
    private static final int COLOR_CLOUD_DEFAULT = Color.argb(20, 255, 255, 255);
    private static final int COLOR_CLOUD_RED = Color.red(COLOR_CLOUD_DEFAULT);
    private static final int COLOR_CLOUD_GREEN = Color.green(COLOR_CLOUD_DEFAULT);
    private static final int COLOR_CLOUD_BLUE = Color.blue(COLOR_CLOUD_DEFAULT);
    private static final int COLOR_CLOUD_ALPHA = Color.alpha(COLOR_CLOUD_DEFAULT);
    /**
     * Channels are normalised to 0..1 for drawSpriteArray: 1.0 for red, green and blue, and
     * 20/255, about 0.078, for alpha.
     */
    private static final float cRed = (float) COLOR_CLOUD_RED / 255;
    private static final float cGreen = (float) COLOR_CLOUD_GREEN / 255;
    private static final float cBlue = (float) COLOR_CLOUD_BLUE / 255;
    private static final float cAlpha = (float) COLOR_CLOUD_ALPHA / 255;

    // Sky settings
    private int colorSky;

    // Flash settings
    private boolean isFlashing;
    private int flashColor;
    private float flashTime;
    private float storedTimeFlashing;

    // Cloud and sky settings
    private float CLOUD_SIZE;
    /**
     * Codes 0 to 3 mean south, west, north and east, matching the switches in setCloudsDirection
     * and update. The default 0 matches the initial downward velocity.
     */
    private int direction;
    private Pool<Cloud> cloudPool;
    private Pool.PoolObjectFactory<Cloud> cloudFactory;
    private Vector2 velocity = new Vector2();
    /**
     * Holds the live clouds. pendingDeleteClouds collects the ones leaving the screen so this list
     * is not changed while update iterates it.
     */
    private ArrayList<Cloud> clouds = new ArrayList<>();
    private ArrayList<Cloud> pendingDeleteClouds = new ArrayList<>();
    private Random random;
    private float storedTime;
    /**
     * Starts at 0, so the first update spawns a cloud at once.
     */
    private float timeToNextCloud;


	public GOLightSky(Scene scene) {
        super(scene);

        // Base unit for all cloud geometry; with a frustum 480 wide it is 30.
        CLOUD_SIZE = scene.guiCam.frustumWidth/16;

        transform.position.set(scene.guiCam.position);
		colorSky = COLOR_SKY_DEFAULT;
        // The default drift is straight down at one fifth of the screen height H per second. A
        // cloud travels 3H from its spawn at 2H to its removal at -H, which takes 15 seconds.
        velocity.set(0, -scene.guiCam.frustumHeight / 5);
        random = new Random();

        initializePoolsAndFactories();
	}

    private void initializePoolsAndFactories() {
        // Factory for creation and pool of a cloud
        cloudFactory = new Pool.PoolObjectFactory<Cloud>() {
            public Cloud createObject() {
                return new Cloud();
            }
        };
        cloudPool = new Pool<>(cloudFactory, CLOUD_POOL_MAX_SIZE);
    }

    public GOLightSky setCloudsDirection(int direction) {
        // Only the remainder mod 4 is kept, so 5 acts as 1 (west). A negative argument leaves a
        // negative code; no case below matches it, and the velocity keeps its previous value.
        this.direction = direction % 4;
        // The current speed is reused, so changing direction does not change how fast clouds move.
        float module = velocity.len();
        switch (this.direction) {
            case 0: // SOUTH
                velocity.set(0, -module);
                break;
            case 1: // WEST
                velocity.set(-module, 0);
                break;
            case 2: // NORTH
                velocity.set(0, module);
                break;
            case 3: // EAST
                velocity.set(module, 0);
                break;
        }
        return this;
    }

    public GOLightSky setCloudsVelocity(float module) {
        // Only the velocity is rescaled here. The direction code stays as it was, so the spawn
        // edge and removal test are unchanged.
        velocity.nor().mul(module);
        return this;
    }

    public GOLightSky setCloudsVelocity(Vector2 velocity) {
        return setCloudsVelocity(velocity.x, velocity.y);
    }

    public GOLightSky setCloudsVelocity(float vx, float vy) {
        velocity.set(vx,vy);
        // The larger component picks the direction; for example (5, 0) gives code 3, east.
        if (Math.abs(vy) > Math.abs(vx)) {
            if (vy < 0) this.direction = 0;
            else this.direction = 2;
        } else {
            if (vx > 0) this.direction = 3;
            else this.direction = 1;
        }

        return this;
    }

	@Override
	public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
        super.update(deltaTime, touchEvents);

        // Check cloud delta time
        storedTime += deltaTime;
        // At most one cloud spawns per update, however long deltaTime is, because storedTime is
        // reset to 0 rather than reduced.
        if (storedTime >= timeToNextCloud) {
            // Add in a new cloud
            switch (direction) {
                // Each case spawns the centre one screen beyond the edge the clouds move away
                // from, at a random spot along it; for south the centre is at y = 2H with a random
                // x across the width.
                case 0: // SOUTH
                    clouds.add(cloudPool.newObject().instantiate(   random.nextFloat() * scene.guiCam.frustumWidth,
                                                                        scene.guiCam.frustumHeight * 2));
                    break;
                case 1: // WEST
                    clouds.add(cloudPool.newObject().instantiate(   scene.guiCam.frustumWidth * 2,
                                                                        random.nextFloat() * scene.guiCam.frustumHeight));
                    break;
                case 2: // NORTH
                    clouds.add(cloudPool.newObject().instantiate(   random.nextFloat() * scene.guiCam.frustumWidth,
                                                                        -scene.guiCam.frustumHeight));
                    break;
                case 3: // EAST
                    clouds.add(cloudPool.newObject().instantiate(   -scene.guiCam.frustumWidth,
                                                                        random.nextFloat() * scene.guiCam.frustumHeight));
                    break;
            }
            storedTime = 0;
            // Next gap is 0.5 plus 0.5 times a random float, so a draw of 0.4 gives 0.7 s.
            timeToNextCloud = TIME_CLOUD_APPEAR_MINIMUM + TIME_CLOUD_APPEAR_DELTA * random.nextFloat();
        }

        // Update clouds
        for (Cloud cloud : clouds) {
            // The centre and every circle move by the same step, which keeps the cloud's shape.
            // Only the centre is used for the removal test below.
            cloud.xMain += velocity.x * deltaTime;
            cloud.yMain += velocity.y * deltaTime;
            for(int i = 0; i < cloud.x.length; i++) {
                cloud.x[i] += velocity.x * deltaTime;
                cloud.y[i] += velocity.y * deltaTime;
            }

            // Each threshold lies on the side opposite the spawn point, at -H, 2H, -W or 2W, so
            // every cloud covers three screen lengths before removal.
            if ( (   (direction == 0 && cloud.yMain <= -scene.guiCam.frustumHeight) ||
                    (direction == 2 && cloud.yMain >= scene.guiCam.frustumHeight * 2) ||
                    (direction == 1 && cloud.xMain < -scene.guiCam.frustumWidth) ||
                    (direction == 3 && cloud.xMain > scene.guiCam.frustumWidth * 2) )   )
            {
                // The cloud goes back to the pool here but stays in clouds until the loop below,
                // so the list is not modified during this iteration.
                cloud.destroy();
                pendingDeleteClouds.add(cloud);
            }
        }

        // Delete clouds
        for(Cloud cloud : pendingDeleteClouds) {
            clouds.remove(cloud);
        }
        pendingDeleteClouds.clear();

        // Update flash
        if (isFlashing) {
            storedTimeFlashing += deltaTime;
            // Alpha falls linearly from 255 to 0 over flashTime; with flashTime 0.5 and 0.25 s
            // elapsed it is 127.
            int currentAlphaFlash = (int) (255 * (1 - (storedTimeFlashing / flashTime)));
            // The last frame usually overshoots flashTime, which would make the alpha negative.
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

        // Layer order is the full-screen sky fill, then the flash over it, then the clouds, so the
        // clouds are drawn on top of the flash.
        presenter.drawSprite(   transform.position.x,
                                transform.position.y,
                                scene.guiCam.frustumWidth,
                                scene.guiCam.frustumHeight,
                                Assets.basicTextureRegionSquare,
                                colorSky);

        if (isFlashing) {
            presenter.drawSprite(   transform.position.x,
                                    transform.position.y,
                                    scene.guiCam.frustumWidth,
                                    scene.guiCam.frustumHeight,
                                    Assets.basicTextureRegionSquare,
                                    flashColor);
        }

        for (Cloud cloud : clouds) {
            // Each cloud is drawn in one call from its parallel coordinate and size arrays, using
            // the precomputed normalised cloud colour.
            presenter.drawSpriteArray(  cloud.x,
                                        cloud.y,
                                        cloud.size,
                                        cloud.size,
                                        Assets.basicTextureRegionCircleGradientInside,
                                        cRed, cGreen, cBlue, cAlpha);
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
     * As an inner class it uses the outer random, CLOUD_SIZE and cloudPool. A cloud is a set of
     * circles scattered along arcs around its centre, and x, y and size are parallel arrays with
     * one entry per circle.
     */
    private class Cloud {
        private static final int TRIANGLES_MAXIMUM = 3;
        private static final double DEGREES_SWEEP_MINIMUM = Math.PI / 6;
        private static final double DEGREES_SWEEP_DELTA = Math.PI / 6;
        private static final int CIRCLES_PER_TRIANGLE = 20;
        private static final int CIRCLES_PER_TRIANGLE_DELTA = 10;

        int[] subclouds;
        public float[] x;
        public float[] y;
        public float[] size;
        float xMain;
        float yMain;

        public Cloud instantiate(float xMain, float yMain) {
            this.xMain = xMain;
            this.yMain = yMain;

            // Create subclouds
            int totalCircles = 0;
            // nextInt(3) gives 0, 1 or 2 arcs, each with 20 to 29 circles, so a cloud has from 0
            // to 58 circles.
            subclouds = new int[random.nextInt(TRIANGLES_MAXIMUM)];
            for (int i = 0; i < subclouds.length; i++) {
                subclouds[i] = (int) (CIRCLES_PER_TRIANGLE + CIRCLES_PER_TRIANGLE_DELTA * random.nextFloat());
                totalCircles += subclouds[i];
            }
            // The arrays are allocated anew on each call, so a cloud taken back from the pool
            // never keeps its previous circle count.
            x = new float[totalCircles];
            y = new float[totalCircles];
            size = new float[totalCircles];

            int index = 0;
            for (int i = 0; i < subclouds.length; i++) {
                // Each arc starts at a random angle and sweeps between π/6 and π/3 radians.
                double startDegree = random.nextDouble() * 2 * Math.PI;
                double degrees = random.nextDouble()*DEGREES_SWEEP_MINIMUM + DEGREES_SWEEP_DELTA;
                for (int j = 0; j < subclouds[i]; j++) {
                    double circleDegree = startDegree + random.nextFloat() * degrees;
                    // Circles sit 2 to 3 CLOUD_SIZE from the cloud centre; with CLOUD_SIZE 30 that
                    // is 60 to 90 units.
                    double circleDis = (random.nextFloat() * CLOUD_SIZE) + CLOUD_SIZE + CLOUD_SIZE;
                    double circleX = circleDis * Math.cos(circleDegree);
                    double circleY = circleDis * Math.sin(circleDegree);
                    x[index] = (float) circleX + xMain;
                    y[index] = (float) circleY + yMain;
                    // Circle size ranges from CLOUD_SIZE up to twice it.
                    size[index] = CLOUD_SIZE + random.nextFloat() * CLOUD_SIZE;
                    index++;

                }
            }

            return this;
        }

        /**
         * This only returns the cloud to the pool; the caller must also take it out of clouds.
         */
        public void destroy() {
            cloudPool.free(this);
        }
    }
}
