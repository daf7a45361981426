/*
 * Wraps asset files as Sound and Music objects; the hardware volume keys control the music stream,
 * and load failures become unchecked exceptions naming the file.
 */
package com.lorbetro.games.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.lorbetro.games.framework.interfaces.Audio;
import com.lorbetro.games.framework.interfaces.Music;
import com.lorbetro.games.framework.interfaces.Sound;

import java.io.IOException;

/**
 * Sounds through one SoundPool and music through MediaPlayer, both read from the assets.
 */
public class AndroidAudio implements Audio {
	private final AssetManager assets;
	private final SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// At most 20 sounds play at once through this pool.
		this.soundPool = new SoundPool.Builder().setMaxStreams(20).build();
	}

	@Override
	public Music newMusic(String filename) {
		try {
			// The descriptor stays open here; AndroidMusic closes it in dispose.
			return new AndroidMusic(assets.openFd(filename));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + filename + "'", e);
		}
	}

	@Override
	public Sound newSound(String filename) {
		// The sound is known by the id load returns; the descriptor is closed when this method
		// returns.
		try (AssetFileDescriptor descriptor = assets.openFd(filename)) {
			return new AndroidSound(soundPool, soundPool.load(descriptor, 0));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + filename + "'", e);
		}
	}
}
