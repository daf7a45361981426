package com.lorbetro.games.framework;

import com.lorbetro.games.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Orthographic camera showing frustumWidth by frustumHeight world units around position, which
 * starts at the frustum's centre.
 */
public class Camera2D {
	public final Vector2 position;
	public float frustumWidth;
	public float frustumHeight;
	final GLGraphics glGraphics;

	public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
		this.glGraphics = glGraphics;
		this.frustumWidth = frustumWidth;
		this.frustumHeight = frustumHeight;
		// Starting at the centre puts the lower-left corner of the view at world (0, 0).
		this.position = new Vector2(frustumWidth / 2, frustumHeight / 2);
	}

	public void setViewportAndMatrices() {
		GL10 gl = glGraphics.getGL();
		gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The view spans frustumWidth by frustumHeight around position; a 320 by 480 frustum
		// centred at (160, 240) shows x 0 to 320 and y 0 to 480.
		gl.glOrthof(position.x - frustumWidth / 2, position.x + frustumWidth / 2,
				position.y - frustumHeight / 2, position.y + frustumHeight / 2, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Turns a touch in view pixels, y down, into world units, y up.
	 */
	public void touchToWorld(Vector2 touch) {
		// On a 480-pixel-wide view, a touch at x 360 lands 0.25 of a frustum right of position.x.
		touch.set(position.x + (touch.x / glGraphics.getWidth() - 0.5f) * frustumWidth,
				position.y + (0.5f - touch.y / glGraphics.getHeight()) * frustumHeight);
	}
}
