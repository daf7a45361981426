/*
 * A platform for the character. Each unpaused update picks its tint and, when movable, slides it
 * sideways, bouncing off the view edges. If the character's foot collider overlaps it while
 * falling, it triggers a normal, double or quadruple jump and may break. It removes itself once
 * below the view. Chained setters pick the slab type, and present draws the slab or bone plus any
 * add-on sprite, with a height that swells after each hit.
 */
package com.lorbetro.games.meatjump.gameobjects;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.math.FunctionSmoothWave;
import com.lorbetro.games.framework.math.OverlapTester;
import com.lorbetro.games.framework.math.Rectangle;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.framework.singletons.Settings;
import com.lorbetro.games.meatjump.SceneGame;
import com.lorbetro.games.meatjump.TR;

import java.util.List;

public class GOSlab extends GameObject
{
    //===================================================================
    // Fields
    //===================================================================
    public final float sizeX;
    /**
     * Rectangle sizeX wide and sizeX/2 tall centred on the position; update re-anchors it every
     * frame.
     */
    protected Rectangle collider;
    /**
     * Drawn height is sizeX/2 times (1 + 0.5*value), so a value of 1 makes it 1.5 times as tall.
     */
    public FunctionSmoothWave function;
    /**
     * Horizontal speed remembered across frames; a bounce flips its sign.
     */
    private float storedSpeed;
    /**
     * The apply methods keep at most one jump flag true; a normal jump is the default.
     */
    private boolean isMovible = false, isJumpNormal = true, isJumpDouble = false, isJumpQuadruple = false, isBreakableOnJump = false;
    private boolean isBone = false;
    /**
     * Tint for the plain slab sprite, recomputed every update; breakable wins over movable.
     */
    private int colorFilter = -1;
    protected final SceneGame scene;

    public GOSlab(SceneGame scene)
    {
        this.scene = scene;
        sizeX = scene.screenWidth / 6.f;
        collider = new Rectangle(transform.position.x - sizeX / 2, transform.position.y - sizeX / 4, sizeX, sizeX / 2);
        function = new FunctionSmoothWave(0, 0);
        // Random direction at a fixed magnitude, e.g. a width of 1000 gives 200 to the left or
        // right.
        storedSpeed = scene.screenWidth / 5f * Math.signum(Settings.random.nextFloat() - .5f);
    }

    //***************************************************************************************
    //////////////////////////////////////////////////////////////////////////////////////////
    //***************************************************************************************
    @Override
    public void update(float deltaTime, List<Input.TouchEvent> touchEvents)
    {
        if (!scene.isPaused)
        {
            if (isBreakableOnJump)
                colorFilter = 0xffffAAAA;
            else if (isMovible)
                colorFilter = 0xff0245FF;
            else colorFilter = 0xffffffff;
            if (isMovible)
            {
                transform.velocity.x = storedSpeed;
                // Reverses only when the leading edge has passed the view edge in the direction of
                // travel, so it does not flip back and forth while still outside.
                if ((transform.velocity.x > 0 && transform.position.x + sizeX / 2 > scene.cam.position.x + scene.screenWidth / 2f)
                        || (transform.velocity.x < 0 && transform.position.x - sizeX / 2 < scene.cam.position.x - scene.screenWidth / 2f))
                    transform.velocity.x *= -1;
                // Saves the possibly flipped speed so the next frame starts from it.
                storedSpeed = transform.velocity.x;
            }
            else transform.velocity.x = 0;

            // Only a falling character (vy < 0) collides, so it passes up through slabs from
            // below; the rectangle tested is still at last frame's anchor.
            if (scene.goMeat != null && scene.goMeat.transform.velocity.y < 0 && OverlapTester.overlapCircleRectangle(scene.goMeat.getCollider(), collider))
            {
                onCollideWithMeat();
            }
            function.update(deltaTime);
            collider.lowerLeft.set(transform.position.x - sizeX / 2, transform.position.y - sizeX / 4);
            updateDestruction();
            super.update(deltaTime, touchEvents);
        }
    }

    //***************************************************************************************
    //////////////////////////////////////////////////////////////////////////////////////////
    //***************************************************************************************
    private void updateDestruction()
    {
        // Removed once its centre is more than sizeX/2 below the view's bottom edge.
        if (transform.position.y < scene.cam.position.y - scene.screenHeight / 2f - sizeX / 2)
        {
            scene.destroyGameObject(this);
        }
    }


    //***************************************************************************************
    //////////////////////////////////////////////////////////////////////////////////////////
    //***************************************************************************************
    @Override
    public void present(Presenter presenter)
    {
        super.present(presenter);
        // Only the plain slab takes the tint; the coil shares the slab's height, while the
        // springboard is twice as tall.
        if (isBone)
            presenter.drawSprite(transform.position.x, transform.position.y, sizeX, sizeX / 2 * (1 + .5f * function.getValue()), TR.go_bone);
        else
            presenter.drawSprite(transform.position.x, transform.position.y, sizeX, sizeX / 2 * (1 + .5f * function.getValue()), TR.go_slab, colorFilter);
        if (isJumpDouble)
            presenter.drawSprite(transform.position.x, transform.position.y, sizeX, sizeX / 2 * (1 + .5f * function.getValue()), TR.go_coil);
        if (isJumpQuadruple)
            presenter.drawSprite(transform.position.x, transform.position.y, sizeX, sizeX * (1 + .5f * function.getValue()), TR.go_springboard);
    }

    //***************************************************************************************
    //////////////////////////////////////////////////////////////////////////////////////////
    //***************************************************************************************
    protected void onCollideWithMeat()
    {
        // A bone slab has no jump flag set, so landing on one gives no lift.
        if (isJumpNormal)
            scene.goMeat.Jump(isBreakableOnJump);
        if (isJumpDouble)
            scene.goMeat.doubleJump();
        if (isJumpQuadruple)
            scene.goMeat.quadrupleJump();
        // Breakable and bone slabs are destroyed on contact; only breakable ones spawn the blood
        // burst, and a breakable normal slab also gets the destroy sound through Jump(true).
        if (isBreakableOnJump || isBone)
        {
            if (!isBone)
                scene.addGameObject(new GOBloodExplosion(scene, transform.position.x, transform.position.y, sizeX * 3, sizeX * 3 / 2, 0xffffAAAA), 925);
            Assets.playSound("sound_boneBreak");
            scene.destroyGameObject(this);
        }
        // Restarts the wave that swells the drawn height.
        function.init(1, .2f);
    }

    //***************************************************************************************
    //////////////////////////////////////////////////////////////////////////////////////////
    //***************************************************************************************
    //===================================================================
    // Parameters
    //===================================================================
    public GOSlab setMovible(boolean movible)
    {
        // Each setter returns this so calls can be chained.
        isMovible = movible;
        return this;
    }

    public GOSlab applyNormalJump()
    {
        isJumpNormal = true;
        isJumpDouble = false;
        isJumpQuadruple = false;
        return this;
    }

    public GOSlab applyDoubleJump()
    {
        isJumpNormal = false;
        isJumpDouble = true;
        isJumpQuadruple = false;
        return this;
    }

    public GOSlab applyQuadrupleJump()
    {
        isJumpNormal = false;
        isJumpDouble = false;
        isJumpQuadruple = true;
        return this;
    }

    public GOSlab setBreakableOnJump(boolean breakable)
    {
        isBreakableOnJump = breakable;
        return this;
    }

    /**
     * Clears every jump flag; a later apply call turns one back on, so this should come last in a
     * chain.
     */
    public GOSlab setBoneSlab()
    {
        isJumpNormal = false;
        isJumpDouble = false;
        isJumpQuadruple = false;
        isBone = true;
        return this;
    }
    //***************************************************************************************
    //////////////////////////////////////////////////////////////////////////////////////////
    //***************************************************************************************
}
