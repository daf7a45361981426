/*
 * Loads Pixmaps from files in one of three pixel formats and draws pixels, lines, rectangles and
 * whole or partial Pixmaps on a surface of getWidth by getHeight, with colors passed as ints.
 */
package com.lorbetro.games.framework.interfaces;

public interface Graphics {

    enum PixmapFormat {ARGB8888, ARGB4444, RGB565}

    Pixmap newPixmap(String filename, PixmapFormat format);

    void clear(int color);
    
    void drawPixel (int x, int y, int color);

    void drawLine(int x, int y, int x2, int y2, int color);

    void drawRect(int x, int y, int width, int height, int color);

    void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
                    int srcWidth, int srcHeight);

    void drawPixmap(Pixmap pixmap, int x, int y);

    int getWidth();

    int getHeight();

}
