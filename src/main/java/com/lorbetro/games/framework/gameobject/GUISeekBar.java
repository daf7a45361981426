package com.lorbetro.games.framework.gameobject;

/**
 * A seek bar control, as GUISeekBarListener names it; nothing creates or configures one yet.
 */
public class GUISeekBar extends GUIGameObject {
}
