package com.lorbetro.games.framework.gameobject;

import com.lorbetro.games.framework.TextureRegion;

/**
 * A region drawn at the given size.
 */
public class Animation {
	/**
	 * The drawn size is independent of the region's size in pixels.
	 */
	public final float width, height;
	public final TextureRegion region;

	public Animation(float width, float height, TextureRegion region) {
		this.width = width;
		this.height = height;
		this.region = region;
	}
}
