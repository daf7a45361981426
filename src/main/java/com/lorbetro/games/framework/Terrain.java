/*
 * Draws a grid map built from tileset indices and records which cells block movement. addLayer
 * turns a flat row-major index array, whose first row is the top of the map, into Blocks whose y
 * counts up from the bottom. present then draws every block of every layer as a 1x1 sprite, in the
 * order the layers were added. Helpers convert layer data, where zero means empty, into tileset
 * indices and blocked flags.
 */
package com.lorbetro.games.framework;

import android.graphics.Color;

import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.math.Rectangle;
import com.lorbetro.games.framework.singletons.Assets;

import java.util.ArrayList;
import java.util.List;

public class Terrain extends GameObject {

	public final int tilesWidth;
	public final int tilesHeight;
	/**
	 * Parallel arrays of blocked cell coordinates. Each addLayer call that takes blocked flags
	 * replaces them, so only the latest such layer is kept.
	 */
	public int[] xBlocked = new int[0];
	public int[] yBlocked = new int[0];
	public Rectangle[] rectanglesBlocked;
	public final Tileset tileset;
	public ArrayList<Block[]> layers;
	public float stateTime;
	
	public Terrain(Scene scene, Tileset tileset, int tilesWidth, int tilesHeight) {
		super(scene);
		this.tileset = tileset;
		this.tilesWidth = tilesWidth;
		this.tilesHeight = tilesHeight;
		layers = new ArrayList<Block[]>();
		stateTime = 0.0f;
	}

	@Override
	public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
		super.update(deltaTime, touchEvents);
		stateTime += deltaTime;
	}
	
	@Override
	public void present(Presenter presenter) {
		super.present(presenter);
		for(Block[] layer : layers) {
			for(Block b : layer) {
				presenter.drawSprite(b.x, b.y, 1, 1, tileset.getTiles()[b.line][b.col]);
			}
		}
		
		// #if _DEBUG
		if(Constants._DEBUG && Constants._DEBUG_COLLIDER_EDGES)
			if(xBlocked.length > 0)
				for(int i = 0; i < xBlocked.length; i++)
					presenter.drawSprite(xBlocked[i], yBlocked[i], 1, 1, Assets.basicTextureRegionSquare, Color.argb(128, 0, 0, 255));
		// #endif _DEBUG
	}
	
	public synchronized void addLayer(Block[] layer) {
		layers.add(layer);
	}
	
	public synchronized void addLayer(int[] layer) {
		Block[] blockArray = new Block[tilesWidth * tilesHeight];
		for (int i = 0; i < tilesHeight; i++) {
			for (int j = 0; j < tilesWidth; j++) {
				int id = (tilesWidth * i) + j;
				blockArray[id] = new Block(j,
						   tilesHeight - i - 1,
						   layer[id] % tileset.getTilesWidth(),
						   layer[id] / tileset.getTilesWidth(),
						   false);
			}
		}
		addLayer(blockArray);
	}
	
	public synchronized void addLayer(int[] layer, boolean[] blockedCell) {
		ArrayList<Integer> xBlockedArray = new ArrayList<Integer>();
		ArrayList<Integer> yBlockedArray = new ArrayList<Integer>();
		
		Block[] blockArray = new Block[tilesWidth * tilesHeight];
		for (int i = 0; i < tilesHeight; i++) {
			for (int j = 0; j < tilesWidth; j++) {
				int id = (tilesWidth * i) + j;
				blockArray[id] = new Block(j,
						   tilesHeight - i - 1,
						   layer[id] % tileset.getTilesWidth(),
						   layer[id] / tileset.getTilesWidth(),
						   blockedCell[id]);
				
				// Blocked flags are read at the same index as the tile data, so both arrays must
				// hold tilesWidth * tilesHeight entries.
				if(blockedCell[id]) {
					xBlockedArray.add(j);
					yBlockedArray.add(tilesHeight - i - 1);
				}
			}
		}
		xBlocked = new int[xBlockedArray.size()]; 
		yBlocked = new int[xBlockedArray.size()];
		for (int i = 0; i < xBlockedArray.size(); i++) {
			xBlocked[i] = xBlockedArray.get(i);
			yBlocked[i] = yBlockedArray.get(i);
		}
		
		rectanglesBlocked = new Rectangle[xBlocked.length];
		for (int i = 0; i < rectanglesBlocked.length; i++)
			rectanglesBlocked[i] = new Rectangle((float)xBlocked[i] - 0.5f, (float)yBlocked[i] - 0.5f, 1, 1);
		
		addLayer(blockArray);
	}

	/**
	 * @param x Column, counted from the left
	 * @param y Row, counted from the bottom
	 * @return Block at that cell of the given layer
	 */
	public synchronized Block getBlock(int layerIndex, int x, int y) {
		// Inverts the flip done by addLayer: in the 10x5 example, x=3, y=2 gives (5-3)*10+3 = 23.
		return layers.get(layerIndex)[(tilesHeight - (y + 1)) * tilesWidth + x];
	}
	
	public boolean[] getBlockedCellMatrix(int[] blockedLayer) {
		boolean[] blockedCellMatrix = new boolean[blockedLayer.length];
		for(int i = 0; i < blockedLayer.length; i++) {
			// Any non-zero value counts as blocked.
			if(blockedLayer[i] == 0)
				blockedCellMatrix[i] = false;
			else
				blockedCellMatrix[i] = true;
		}
		return blockedCellMatrix;
	}
	
	/**
	 * Por causa da forma que a library do TILED trabalha o ID 0 é usado para representar um bloco vazio e o conteudo dos blocos inicia da posição 1 en diante
	 * Logo deve-se decrescer 1 unidade de cada ID para pegar seu TIles correspondente no ArrayList
	 */
	public int[] applyTILEDConversion(int[] layer) {
		// After conversion, an empty cell (0) and tile ID 1 both map to index 0.
		int[] newLayer = new int[layer.length];
		for(int i = 0; i < layer.length; i++) {
			// If not empty
			if(layer[i] != 0)
				newLayer[i] = layer[i] - 1;
			else
				newLayer[i] = layer[i];
		}
		return newLayer;
	}
}
