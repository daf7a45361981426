/*
 * Touch listener for a View that also reports touch state and coordinates for each pointer, and
 * returns a list of touch events.
 */
package com.lorbetro.games.framework.interfaces;

import android.view.View;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener {
    boolean isTouchDown(int pointer);

    int getTouchX(int pointer);

    int getTouchY(int pointer);

    List<Input.TouchEvent> getTouchEvents();
}
