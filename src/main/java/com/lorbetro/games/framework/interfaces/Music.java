/*
 * Controls a music track: play, pause and stop, looping, volume, state queries, release through
 * dispose, and metadata lookup by int key.
 */
package com.lorbetro.games.framework.interfaces;

public interface Music {
    void play();

    void stop();

    void pause();

    void setLooping(boolean looping);

    void setVolume(float volume);

    boolean isPlaying();

    boolean isStopped();

    boolean isLooping();

    void dispose();

	String getMetaData(int key);
}
