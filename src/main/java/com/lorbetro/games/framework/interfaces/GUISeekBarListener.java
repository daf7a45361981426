/*
 * The same four callbacks as the button listener, each receiving the GUISeekBar that raised it.
 */
package com.lorbetro.games.framework.interfaces;

import com.lorbetro.games.framework.gameobject.GUISeekBar;

public interface GUISeekBarListener {
    void onClick(GUISeekBar b);

    void onPressed(GUISeekBar b);

    void onGainedFocus(GUISeekBar b);

    void onLostFocus(GUISeekBar b);
}
