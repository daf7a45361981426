/*
 * Plays one asset track through a MediaPlayer prepared in the constructor. isPrepared tells
 * whether the player can start: stop and reaching the end of the track both stop the player and
 * clear it, and play prepares again before starting. The asset descriptor stays open for the
 * player and for metadata reads until dispose.
 */
package com.lorbetro.games.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import com.lorbetro.games.framework.interfaces.Music;

import java.io.IOException;

/**
 * One MediaPlayer on an asset; after stop or the end of the track it is prepared again on play.
 */
public class AndroidMusic implements Music, MediaPlayer.OnCompletionListener {
	private final AssetFileDescriptor assetDescriptor;
	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private boolean isPrepared;

	public AndroidMusic(AssetFileDescriptor assetDescriptor) throws IOException {
		this.assetDescriptor = assetDescriptor;
		mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(),
				assetDescriptor.getLength());
		mediaPlayer.prepare();
		isPrepared = true;
		mediaPlayer.setOnCompletionListener(this);
	}

	@Override
	public synchronized void play() {
		// Already playing does nothing; a paused player is still prepared and resumes.
		if (mediaPlayer.isPlaying())
			return;
		try {
			// prepare runs synchronously on the calling thread.
			if (!isPrepared)
				mediaPlayer.prepare();
			isPrepared = true;
			mediaPlayer.start();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public synchronized void stop() {
		mediaPlayer.stop();
		// A stopped MediaPlayer must be prepared again before start, which play does.
		isPrepared = false;
	}

	@Override
	public void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	@Override
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public synchronized boolean isStopped() {
		return !isPrepared;
	}

	@Override
	public boolean isLooping() {
		return mediaPlayer.isLooping();
	}

	@Override
	public void dispose() {
		// After release the player can't be used again.
		if (mediaPlayer.isPlaying())
			mediaPlayer.stop();
		mediaPlayer.release();
		try {
			assetDescriptor.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A MediaMetadataRetriever key, such as METADATA_KEY_TITLE; null when the file lacks it.
	 */
	@Override
	public String getMetaData(int key) {
		// A fresh retriever reads the same range of the asset file on each call and is closed
		// afterwards.
		try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
			retriever.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(),
					assetDescriptor.getLength());
			return retriever.extractMetadata(key);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public synchronized void onCompletion(MediaPlayer player) {
		// Stopping on completion makes isStopped true and play begin with a fresh prepare.
		mediaPlayer.stop();
		isPrepared = false;
	}
}
