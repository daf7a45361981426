/*
 * Factory interface that creates Music and Sound objects from file names.
 */
package com.lorbetro.games.framework.interfaces;

public interface Audio {
    Music newMusic(String filename);

    Sound newSound(String filename);
}
