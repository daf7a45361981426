/*
 * Gives access to audio, file, graphics and input services, and switches between GLScreen
 * instances, starting from the start screen.
 */
package com.lorbetro.games.framework.interfaces;

import com.lorbetro.games.framework.GLScreen;

public interface Game {
    Audio getAudio();

    FileIO getFileIO();

    Graphics getGraphics();

    Input getInput();

	GLScreen getStartScreen();
	
	void setScreen(GLScreen screen);
	
	GLScreen getCurrentScreen();
}
