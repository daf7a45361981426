/*
 * Callbacks that receive the GUIButton involved when it is clicked, pressed, gains focus or loses
 * focus.
 */
package com.lorbetro.games.framework.interfaces;

import com.lorbetro.games.framework.gameobject.GUIButton;

public interface GUIButtonListener {

    void onClick(GUIButton b);

    void onPressed(GUIButton b);

    void onGainedFocus(GUIButton b);

    void onLostFocus(GUIButton b);
}
