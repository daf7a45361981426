/*
 * Plays one sound loaded into a shared SoundPool by its id; dispose unloads it from that pool.
 */
package com.lorbetro.games.framework.impl;

import android.media.SoundPool;

import com.lorbetro.games.framework.interfaces.Sound;

public class AndroidSound implements Sound {
	private final SoundPool soundPool;
	private final int soundId;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	@Override
	public void play(float volume) {
		// Same volume on both sides, priority 0, no loop, normal rate.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	@Override
	public void dispose() {
		soundPool.unload(soundId);
	}
}
