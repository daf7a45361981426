/*
 * Cuts one named texture into a grid of equal TextureRegions. Set the texture name and then call
 * load; after that, getTiles returns the regions indexed [row][column].
 */
package com.lorbetro.games.framework;

import com.lorbetro.games.framework.singletons.Assets;

public class Tileset {
	private String textureName;
	private TextureRegion[][] tiles;
	private int tilesWidth;
	private int tilesHeight;
	
	public Tileset(int tilesWidth, int tilesHeight) {
		this.setTilesWidth(tilesWidth);
		this.setTilesHeight(tilesHeight);
		// The array is sized only here. load fills it using the current tilesWidth and
		// tilesHeight, which must not exceed these values.
		tiles = new TextureRegion[tilesHeight][tilesWidth];
	}
	
	public void load() {
		Texture texture = Assets.getTexture(textureName);

		// Integer division drops leftover pixels: a 256x128 texture cut 8x4 gives 32x32 tiles, and
		// tiles[1][2] starts at (64, 32).
		int widthTile = texture.width / tilesWidth;
		int heightTile = texture.height / tilesHeight;
		
		for(int i = 0; i < tilesHeight; i++)
			for(int j = 0; j < tilesWidth; j++)
				tiles[i][j] = new TextureRegion(texture, j * widthTile, i * heightTile, widthTile, heightTile);
	}
	
	public int getTilesWidth() {
		return tilesWidth;
	}

	public int getTilesHeight() {
		return tilesHeight;
	}

	public synchronized String getTextureName() {
		return textureName;
	}

	public synchronized TextureRegion[][] getTiles() {
		return tiles;
	}

	public Tileset setTilesWidth(int tilesWidth) {
		this.tilesWidth = tilesWidth;
		return this;
	}

	public Tileset setTilesHeight(int tilesHeight) {
		this.tilesHeight = tilesHeight;
		return this;
	}

	public Tileset setTextureName(String textureName) {
		this.textureName = textureName;
		return this;
	}
}
