/*
 * Draws a rectangular panel filled with a chosen color, then overlays a black-tinted gradient
 * square of the same size. The panel is placed by its lower-left corner, which is kept equal to
 * the transform position: setPosition writes both, and update copies the transform position into
 * the rectangle after the base update.
 */
package com.lorbetro.games.framework.gameobject;

import android.graphics.Color;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.Scene;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.math.Rectangle;
import com.lorbetro.games.framework.math.Vector2;
import com.lorbetro.games.framework.singletons.Assets;

import java.util.List;

public class GOWindow extends GameObject {
	private Rectangle rectangle;
	public static final int COLOR_DEFAULT = Color.argb(255, 40, 40, 255);
	private int color = COLOR_DEFAULT;
	
	public GOWindow(Scene scene) {
		super(scene);
	
		// The window is centered on the GUI camera at half its width and height. For example, a
		// 480x320 frustum centered at (240,160) gives lower-left (120,80) and size 240x160.
		rectangle= new Rectangle(
				scene.guiCam.position.x -scene.guiCam.frustumWidth/4, 
				scene.guiCam.position.y -scene.guiCam.frustumHeight/4, 
				scene.guiCam.frustumWidth/2, 
				scene.guiCam.frustumHeight/2
				);
		transform.position.set(rectangle.lowerLeft);
		
	}
	
	public GOWindow setPosition(Vector2 position){
		return setPosition(position.x, position.y);
	}
	
	public GOWindow setPosition(float x, float y){
		transform.position.set(x,y);
		rectangle.lowerLeft.set(transform.position);		
		
		return this;
	}
	
	public GOWindow setSize(float width, float height){
		rectangle.width = width;
		rectangle.height= height;
		return this;	
	}
	
	public GOWindow setColor(int color){
		this.color=color;
		return this;
	}

	@Override
	public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
		
		super.update(deltaTime, touchEvents);
		// This copy makes the rectangle follow any change that super.update made to the transform
		// position.
		rectangle.lowerLeft.set(transform.position);
	}
	
	@Override
	public void present(Presenter presenter) {		
		super.present(presenter);
		
		presenter.drawSprite(
				transform.position.x+rectangle.width/2, 
				transform.position.y+rectangle.height/2, 
				rectangle.width, 
				rectangle.height, 
				Assets.basicTextureRegionSquare, 
				color);
		
		// Drawn after the color fill, so the gradient layers on top of it, at the same center and
		// size.
		presenter.drawSprite(
				transform.position.x+rectangle.width/2, 
				transform.position.y+rectangle.height/2, 
				rectangle.width, 
				rectangle.height, 
				Assets.basicTextureRegionSquareGradient, 
				Color.BLACK);
			
	}

}
