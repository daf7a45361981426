package com.lorbetro.games.framework.interfaces;

import java.util.List;

public interface Input {
	class KeyEvent {
		public static final int KEY_DOWN = 0;
		public static final int KEY_UP = 1;

		/**
		 * KEY_DOWN or KEY_UP; keyCode is an Android KeyEvent code.
		 */
		public int type;
		public int keyCode;
	}

	/**
	 * x and y are in view pixels; pointer tells the fingers apart.
	 */
	class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		public int x, y;
		public int pointer;
	}

	/**
	 * The events since the last call; the list and its events are reused by the next call.
	 */
	List<TouchEvent> getTouchEvents();

	/**
	 * As with touches, the list and its events are reused by the next call.
	 */
	List<KeyEvent> getKeyEvents();

	float getAccelX();

	float getAccelY();

	float getAccelZ();

	/**
	 * Tilt to the right, in radians, from the accelerometer.
	 */
	float getRoll();
}
