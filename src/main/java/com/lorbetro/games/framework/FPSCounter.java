/*
 * Counts logFrame calls and, once at least one second of nanoTime has passed, logs that count,
 * stores it as the current rate and restarts.
 */
package com.lorbetro.games.framework;

import android.util.Log;

public class FPSCounter {
	long startTime = System.nanoTime();
	int frames = 0;
	int currentFps = 0;

	public void logFrame() {
		frames++;
		if (System.nanoTime() - startTime >= 1000000000) {
			Log.d("FPSCounter", "fps: " + frames);
			currentFps  = frames;
			frames = 0;
			startTime = System.nanoTime();
		}
	}
	
	public int getCurrentFps(){
		return currentFps;
	}
}
