package com.lorbetro.games.framework;

/**
 * Part of a texture given in pixels; u and v are its edges in 0..1 of the texture's size.
 */
public class TextureRegion {
	public final float u1, v1;
	public final float u2, v2;
	public final Texture texture;

	public TextureRegion(Texture texture, float x, float y, float width, float height) {
		// With a 256-pixel-wide texture, x 64 gives u1 0.25 and width 64 gives u2 0.5.
		this.u1 = x / texture.width;
		this.v1 = y / texture.height;
		this.u2 = this.u1 + width / texture.width;
		this.v2 = this.v1 + height / texture.height;
		this.texture = texture;
	}
}
