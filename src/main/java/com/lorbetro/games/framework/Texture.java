/*
 * Decodes an image from an asset file or a drawable resource, uploads it as a GL texture with
 * linear filtering, and keeps its id and pixel size. Construction loads at once, so it must run
 * with the GL already set on the activity's GLGraphics. reload repeats the same load for a new
 * context.
 */
package com.lorbetro.games.framework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.lorbetro.games.framework.activities.ActivityGame;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image uploaded to GL, read from an asset file or from a drawable resource.
 */
public class Texture {
	private final ActivityGame activity;
	private final String fileName;
	private final int resourceId;
	public int textureId;
	public int width;
	public int height;

	public Texture(ActivityGame activity, String fileName) {
		this(activity, fileName, 0);
	}

	public Texture(ActivityGame activity, int resourceId) {
		this(activity, null, resourceId);
	}

	private Texture(ActivityGame activity, String fileName, int resourceId) {
		this.activity = activity;
		this.fileName = fileName;
		this.resourceId = resourceId;
		load();
	}

	private void load() {
		Bitmap bitmap;
		// A null file name selects the resource id; the int constructor passes null here.
		if (fileName == null) {
			bitmap = BitmapFactory.decodeResource(activity.getResources(), resourceId);
		} else {
			// The asset stream is closed once decoded; a read failure becomes an unchecked
			// exception naming the file.
			try (InputStream in = activity.getFileIO().readAsset(fileName)) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
			}
		}
		GL10 gl = activity.getGLGraphics().getGL();
		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Unbinding leaves no texture bound, so later parameter calls don't change this one.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		// Size is read before recycle frees the bitmap; TextureRegion divides by it.
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		bitmap.recycle();
	}

	/**
	 * Uploads the image again under a new id, after the GL context was lost.
	 */
	public void reload() {
		load();
	}
}
