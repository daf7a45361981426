/*
 * Animates the title screen backdrop: a solid fill, a ring of 40 cone-light sprites turning around
 * a point below and left of the camera, and two title sprites pulsing with the scene's wave
 * functions. Update only advances the ring angle and does not check for pause.
 */
package com.lorbetro.games.meatjump.gameobjects;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.meatjump.SceneTitle;
import com.lorbetro.games.meatjump.TR;

import java.util.List;

public class GOTitleBackground extends GameObject
	{
	//===================================================================
	// Constants
	//===================================================================
	private static final int amountCone = 40;
	/**
	 * Scales both title sprites to 90 percent before the pulse.
	 */
	private static final float padFactor = 0.9f;
	/**
	 * One full turn every 24 seconds.
	 */
	private static final float angularSpeed = 2*(float)Math.PI/24;
	private final SceneTitle scene;
	//===================================================================
	// Fields
	//===================================================================
	private float sizeCone, currentAngle;
	public GOTitleBackground(SceneTitle scene)
		{
		this.scene = scene;
		// Each cone is twice the screen height, and cones sit half their size, one screen height,
		// from the ring centre.
		sizeCone = scene.screenHeight * 2f;
		}
	//***************************************************************************************
	//////////////////////////////////////////////////////////////////////////////////////////
	//***************************************************************************************
	@Override
	public void update(float deltaTime, List<Input.TouchEvent> touchEvents)
		{
		// The angle grows without wrapping; cos and sin accept any value.
		currentAngle+=angularSpeed*deltaTime;
		super.update(deltaTime, touchEvents);
		}
	//***************************************************************************************
	//////////////////////////////////////////////////////////////////////////////////////////
	//***************************************************************************************
	@Override
	public void present(Presenter presenter)
		{
		super.present(presenter);
		float tempAngle;
		presenter.drawSprite(scene.cam.position.x, scene.cam.position.y, scene.screenWidth, scene.screenHeight, Assets.basicTextureRegionSquare, 0xff517fff);
		for(int i=0;i<amountCone;i++)
			{
			// Cones are spaced 2π/40, 9 degrees, apart, and the whole ring is offset by
			// currentAngle.
			tempAngle = currentAngle + i*2*(float)Math.PI/amountCone;
			// The ring centre lies screenWidth*6/8 left of and below the camera; the rotation
			// converts the angle to degrees and subtracts 45, so a cone at angle 0 is drawn at -45
			// degrees.
			presenter.drawSprite(scene.cam.position.x+(float)(sizeCone/2*Math.cos(tempAngle))-scene.screenWidth*6f/8f, scene.cam.position.y+(float)(sizeCone/2*Math.sin(tempAngle))-scene.screenWidth*6f/8f, sizeCone,sizeCone, (float)(180f*tempAngle/Math.PI)+(-45), TR.go_conic_light,0xff4cb570);
			}
		// Height is a third of the width before padding; a wave value of 1 scales a sprite by 1.2.
		presenter.drawSprite(scene.cam.position.x, scene.cam.position.y + scene.screenHeight / 3f, padFactor * scene.screenWidth * (1+.2f*scene.functions[1].getValue()), scene.screenWidth / 3f * padFactor * (1+.2f*scene.functions[1].getValue()), TR.gui_meat);
		presenter.drawSprite(scene.cam.position.x + scene.screenWidth / 6f, scene.cam.position.y + scene.screenHeight / 6f, scene.screenWidth*2f/3f * padFactor * (1+.2f*scene.functions[2].getValue()), scene.screenWidth*2f/9f * padFactor * (1+.2f*scene.functions[2].getValue()), TR.gui_jump);
		}
	//***************************************************************************************
	//////////////////////////////////////////////////////////////////////////////////////////
	//***************************************************************************************
	}
