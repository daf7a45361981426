/*
 * Short sound that is played at a given volume and released with dispose.
 */
package com.lorbetro.games.framework.interfaces;

public interface Sound {
    void play(float volume);

    void dispose();
}
