/*
 * Mutable holder for a texture name and a rectangle's position and size; the numbers start at zero
 * and the name at null until set. Each setter returns this, so calls can be chained.
 */
package com.lorbetro.games.framework;

public class TextureRegionParameters {
	private String texture;
	private float width;
	private float height;
	private float x;
	private float y;
	
	public float getX() {
		return x;
	}
	public TextureRegionParameters setX(float x) {
		this.x = x;
		return this;
	}
	public float getY() {
		return y;
	}
	public TextureRegionParameters setY(float y) {
		this.y = y;
		return this;
	}
	public float getWidth() {
		return width;
	}
	public TextureRegionParameters setWidth(float width) {
		this.width = width;
		return this;
	}
	public float getHeight() {
		return height;
	}
	public TextureRegionParameters setHeight(float height) {
		this.height = height;
		return this;
	}
	public String getTexture() {
		return texture;
	}
	public TextureRegionParameters setTexture(String texture) {
		this.texture = texture;
		return this;
	}
}
