/*
 * Immutable grid cell holding a position, its column and line indices, and a blocked flag.
 */
package com.lorbetro.games.framework;

public class Block {

	public final int x, y, col, line;
	public final boolean blocked;

	public Block(int x, int y, int col, int line, boolean blocked) {
		this.x = x;
		this.y = y;
		this.col = col;
		this.line = line;
		this.blocked = blocked;
	}

}
