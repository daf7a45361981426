/*
 * Loaded image that exposes its size and PixmapFormat and is released through dispose.
 */
package com.lorbetro.games.framework.interfaces;

public interface Pixmap {
    int getWidth();

    int getHeight();

    Graphics.PixmapFormat getFormat();

    void dispose();
}
