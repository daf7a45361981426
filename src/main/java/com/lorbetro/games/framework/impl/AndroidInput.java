/*
 * Gathers input for the game thread: touches from a MultiTouchHandler on the view, key presses
 * buffered from the view's key listener, and the accelerometer's latest x, y and z. getKeyEvents
 * hands over the buffered keys and returns the previous batch to the pool, so a caller must be
 * done with one list before calling again.
 */
package com.lorbetro.games.framework.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.interfaces.TouchHandler;
import com.lorbetro.games.framework.memoryutils.Pool;

import java.util.ArrayList;
import java.util.List;

/**
 * Touches through a MultiTouchHandler, keys through a key listener on the view, and the last
 * accelerometer reading (all zero on a device without one).
 */
public class AndroidInput implements Input, SensorEventListener, View.OnKeyListener {
	private final TouchHandler touchHandler;
	/**
	 * Up to 100 freed key events are kept for reuse.
	 */
	private final Pool<KeyEvent> keyEventPool = new Pool<KeyEvent>(KeyEvent::new, 100);
	private final List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();
	private final List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();
	private float accelX, accelY, accelZ;

	public AndroidInput(Context context, View view) {
		touchHandler = new MultiTouchHandler(view);
		view.setOnKeyListener(this);
		// The view must hold focus to receive key events.
		view.setFocusableInTouchMode(true);
		view.requestFocus();

		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null)
			manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		accelX = event.values[0];
		accelY = event.values[1];
		accelZ = event.values[2];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Records the key and leaves it unconsumed, so back still reaches the activity.
	 */
	@Override
	public synchronized boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		// ACTION_MULTIPLE events pass on unrecorded; any other action that isn't DOWN is recorded
		// as KEY_UP.
		if (event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE)
			return false;
		KeyEvent keyEvent = keyEventPool.newObject();
		keyEvent.keyCode = keyCode;
		keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
		keyEventsBuffer.add(keyEvent);
		return false;
	}

	@Override
	public synchronized List<KeyEvent> getKeyEvents() {
		// The last call's events go back to the pool first, then the buffer's events become the
		// returned list; synchronized against onKey adding events on the UI thread.
		for (KeyEvent keyEvent : keyEvents)
			keyEventPool.free(keyEvent);
		keyEvents.clear();
		keyEvents.addAll(keyEventsBuffer);
		keyEventsBuffer.clear();
		return keyEvents;
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		return touchHandler.getTouchEvents();
	}

	@Override
	public float getAccelX() {
		return accelX;
	}

	@Override
	public float getAccelY() {
		return accelY;
	}

	@Override
	public float getAccelZ() {
		return accelZ;
	}

	@Override
	public float getRoll() {
		// Example: lying flat, x is 0 and the roll is 0; with x at -9.8 and y, z at 0 it is
		// atan2(9.8, 0), pi/2.
		return (float) Math.atan2(-accelX, Math.sqrt(accelY * accelY + accelZ * accelZ));
	}
}
