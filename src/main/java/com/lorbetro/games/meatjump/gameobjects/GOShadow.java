/*
 * Draws a dark overlay fixed to the camera: during play with no menu button in the scene, a thin
 * strip across the top of the screen, otherwise a darker full-screen cover. Update only delegates
 * to the base class.
 */
package com.lorbetro.games.meatjump.gameobjects;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.meatjump.SceneGame;

import java.util.List;

public class GOShadow extends GameObject
	{
	//===================================================================
	// Fields
	//===================================================================
	private final SceneGame scene;

	public GOShadow(SceneGame scene)
		{
		this.scene = scene;
		}
	//***************************************************************************************
	//////////////////////////////////////////////////////////////////////////////////////////
	//***************************************************************************************
	@Override
	public void update(float deltaTime, List<Input.TouchEvent> touchEvents)
		{
		super.update(deltaTime, touchEvents);
		}
	//***************************************************************************************
	//////////////////////////////////////////////////////////////////////////////////////////
	//***************************************************************************************
	@Override
	public void present(Presenter presenter)
		{
		// The strip is screenWidth/10 tall and centred screenWidth/20 below the screen's top, so
		// its top edge meets the top; a width of 1080 gives a 108-high strip centred 54 below the
		// top.
		if(!scene.isPaused&&scene.buttonMenu==null)
			presenter.drawSprite(scene.cam.position.x,scene.cam.position.y+scene.screenHeight/2f-scene.screenWidth/20f,scene.screenWidth,scene.screenWidth/10f,Assets.basicTextureRegionSquare,0x88000000);
		else
			presenter.drawSprite(scene.cam.position.x,scene.cam.position.y,scene.screenWidth,scene.screenHeight,Assets.basicTextureRegionSquare,0xaa000000);
		super.present(presenter);
		}
	//***************************************************************************************
	//////////////////////////////////////////////////////////////////////////////////////////
	//***************************************************************************************
	}
