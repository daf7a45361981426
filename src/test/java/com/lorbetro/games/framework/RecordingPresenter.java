/*
 * RecordingPresenter replaces Presenter's sprite drawing with a recorder. Every drawSprite
 * overload passes its arguments to record, which appends one Sprite to the public sprites list in
 * call order, so a test can present a scene and then inspect what was asked for. Overloads without
 * an angle record 0, and those without a colour record Color.WHITE. Nothing here clears the list,
 * so it keeps growing until a test empties it.
 */
package com.lorbetro.games.framework;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: a Presenter that records each sprite it is asked to draw instead of batching it.
 */
public class RecordingPresenter extends Presenter {
	/**
	 * Plain holder for one recorded call, with the angle and tint already filled in by the
	 * overload that produced it.
	 */
	public static class Sprite {
		public float x, y, width, height, angle;
		public TextureRegion region;
		public int color;
	}

	/**
	 * Filled in call order, so index i is the i-th sprite drawn since the list was last cleared.
	 */
	public final List<Sprite> sprites = new ArrayList<>();

	public RecordingPresenter(GLGraphics glGraphics) {
		super(glGraphics);
	}

	/**
	 * The single path for all overloads, so each recorded entry has the same shape whichever
	 * overload the scene called.
	 */
	private void record(float x, float y, float width, float height, float angle, TextureRegion region, int color) {
		Sprite sprite = new Sprite();
		sprite.x = x;
		sprite.y = y;
		sprite.width = width;
		sprite.height = height;
		sprite.angle = angle;
		sprite.region = region;
		sprite.color = color;
		sprites.add(sprite);
	}

	@Override
	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		record(x, y, width, height, 0, region, Color.WHITE);
	}

	@Override
	public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
		record(x, y, width, height, angle, region, Color.WHITE);
	}

	@Override
	public void drawSprite(float x, float y, float width, float height, TextureRegion region, int color) {
		record(x, y, width, height, 0, region, color);
	}

	@Override
	public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region, int color) {
		record(x, y, width, height, angle, region, color);
	}

	@Override
	public void drawSpriteArray(float[] x, float[] y, float[] width, float[] height, TextureRegion region,
			float colorr, float colorg, float colorb, float colorA) {
		for (int i = 0; i < x.length; i++)
			record(x[i], y[i], width[i], height[i], 0, region, 0);
	}
}
