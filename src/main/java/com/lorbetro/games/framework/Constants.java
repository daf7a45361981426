/*
 * Framework-wide constants and a few mutable static flags: a log tag, screen and button sizes,
 * preference keys, movement limits and debug switches. The non-final booleans and the touch array
 * are plain static fields, so any code can change them at runtime and every reader sees the
 * change.
 */
package com.lorbetro.games.framework;

public class Constants {

	/**
	 * Prefix for framework log messages, such as Presenter's buffer-resize log.
	 */
	public static final String TAG = "Games Framework ";

	/**
	 * Screen pixels per world unit of a scene's frustum (Scene.setupScene).
	 */
	public static final float _RESOLUTION_REDUCTION = 512f;

	public static final int _WIDTH = 480;
	public static final int _HEIGHT = 320;

	public static final String KEY_MUSIC = "key_music";
	public static final String KEY_SOUND = "key_sound";

	public static final float _BUTTON_BACK_SCALE = 53f;
	public static final int _BUTTON_AUDIO_DIMENSION = 32;
	public static final int _BUTTONS_WIDTH = 340;
	public static final int _BUTTONS_HEIGTH = 50;
	public static final int _BUTTONS_PADDING = 16;

	public static final float _MAXIMUM_VELOCITY_Y = 20.5f;
	public static final float _MAXIMUM_VELOCITY_X = 6.5f;
	public static final float _JUMP_SPEED = 6.0f;

	/**
	 * When true, Presenter logs each sprite-buffer growth.
	 */
	public static boolean _DEBUG = true;

	public static boolean _DEBUG_SPRITE_EDGES = false;

	public static boolean _DEBUG_COLLIDER_EDGES = true;

	public static boolean _NOTIFICATION = false;

	/** RECEBE OS IDs DOS TOQUES PARA INTERACTION */
	public static int[] _TOUCHES_FOCUS = new int[64];

}
