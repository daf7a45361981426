/*
 * Cuts a bitmap font texture into 96 fixed-size glyph regions, one per character from space
 * onward, and draws or measures strings with them. The constructor walks the glyph grid row by
 * row. drawText queues one Presenter sprite per known character at a fixed advance. getTextWidth
 * applies the same skip rule, so its result matches the drawn width.
 */
package com.lorbetro.games.framework;

import android.graphics.Color;

public class Font {

	public final Texture texture;
	public final TextureRegion[] glyphs = new TextureRegion[96];
	public final float glyphFactor;
	private final int defaultColor = Color.argb(255, 255, 255, 255);

	public Font(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth, int glyphHeight) {
		this.texture = texture;
		// Height-to-width ratio; a drawn glyph is charWidth wide and charWidth times this high.
		this.glyphFactor = (float) glyphHeight / glyphWidth;
		int x = offsetX;
		int y = offsetY;
		for (int i = 0; i < 96; i++) {
			this.glyphs[i] = new TextureRegion(texture, x, y, glyphWidth, glyphHeight);
			x += glyphWidth;
			// Wraps after glyphsPerRow glyphs; e.g. offsetX 0, glyphWidth 16, 16 per row: after
			// the 16th glyph x reaches 256, resets to 0, and y moves down one glyph height.
			if (x == offsetX + glyphsPerRow * glyphWidth) {
				x = offsetX;
				y += glyphHeight;
			}
		}
	}

	public void drawText(Presenter presenter, String text, float charWidth, float x, float y) {
		drawText(presenter, text, charWidth, x, y, defaultColor);
	}

	public void drawText(Presenter presenter, String text, float charWidth, float x, float y, int colorfilter) {
		int len = text.length();
		for (int i = 0; i < len; i++) {
			// Glyph index is the character minus the space code, e.g. 'A' (65) gives 33;
			// characters outside 0..95 are skipped without advancing x.
			int c = text.charAt(i) - ' ';
			if (c < 0 || c > glyphs.length - 1)
				continue;

			TextureRegion glyph = glyphs[c];
			// Presenter.drawSprite centres sprites, so x and y are the centre of the first glyph,
			// not its corner.
			presenter.drawSprite(x, y, charWidth, charWidth * glyphFactor, glyph, colorfilter);
			x += charWidth;
		}
	}

	public float getTextWidth(String text, float charWidth) {
		float x = 0;
		int len = text.length();
		for (int i = 0; i < len; i++) {
			int c = text.charAt(i) - ' ';
			if (c < 0 || c > glyphs.length - 1)
				continue;

			// Advances by charWidth per glyph, as drawText does.
			x += charWidth;
		}

		return x;

	}
}
