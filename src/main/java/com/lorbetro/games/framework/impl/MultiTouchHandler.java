/*
 * Turns each MotionEvent on the view into pooled TouchEvents, one per finger, and keeps each
 * finger's last position and down state. onTouch fills a buffer on the UI thread; getTouchEvents
 * returns the previous batch to the pool and hands over the buffer, both under the same lock.
 */
package com.lorbetro.games.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.lorbetro.games.framework.interfaces.Input.TouchEvent;
import com.lorbetro.games.framework.interfaces.TouchHandler;
import com.lorbetro.games.framework.memoryutils.Pool;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the touches of up to MAX_TOUCHPOINTS fingers on the view, in view pixels, until the
 * game thread takes them with getTouchEvents.
 */
public class MultiTouchHandler implements TouchHandler {
	private static final int MAX_TOUCHPOINTS = 10;

	private final boolean[] isTouched = new boolean[MAX_TOUCHPOINTS];
	private final int[] touchX = new int[MAX_TOUCHPOINTS];
	private final int[] touchY = new int[MAX_TOUCHPOINTS];
	/**
	 * Up to 100 freed events are kept for reuse.
	 */
	private final Pool<TouchEvent> touchEventPool = new Pool<TouchEvent>(TouchEvent::new, 100);
	private final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	private final List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

	public MultiTouchHandler(View view) {
		view.setOnTouchListener(this);
	}

	@Override
	public synchronized boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		int actionIndex = event.getActionIndex();
		for (int i = 0; i < event.getPointerCount(); i++) {
			int pointer = event.getPointerId(i);
			// Pointer ids of 10 and up are dropped, since the arrays hold only MAX_TOUCHPOINTS
			// slots.
			if (pointer >= MAX_TOUCHPOINTS)
				continue;
			int type;
			// MOVE reports every finger as dragged and CANCEL lifts every finger; other actions
			// concern only the finger at actionIndex. Example: a second finger down gives
			// POINTER_DOWN with actionIndex 1, so only i = 1 becomes TOUCH_DOWN.
			if (action == MotionEvent.ACTION_MOVE)
				type = TouchEvent.TOUCH_DRAGGED;
			else if (action == MotionEvent.ACTION_CANCEL)
				type = TouchEvent.TOUCH_UP;
			else if (i != actionIndex)
				continue;
			else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
				type = TouchEvent.TOUCH_DOWN;
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
				type = TouchEvent.TOUCH_UP;
			else
				continue;

			TouchEvent touchEvent = touchEventPool.newObject();
			touchEvent.type = type;
			touchEvent.pointer = pointer;
			touchEvent.x = touchX[pointer] = (int) event.getX(i);
			touchEvent.y = touchY[pointer] = (int) event.getY(i);
			isTouched[pointer] = type != TouchEvent.TOUCH_UP;
			touchEventsBuffer.add(touchEvent);
		}
		// Returning true consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}

	@Override
	public synchronized boolean isTouchDown(int pointer) {
		return pointer >= 0 && pointer < MAX_TOUCHPOINTS && isTouched[pointer];
	}

	@Override
	public synchronized int getTouchX(int pointer) {
		// pointer must be 0 to 9; the value is the last position seen, even after the finger
		// lifted.
		return touchX[pointer];
	}

	@Override
	public synchronized int getTouchY(int pointer) {
		return touchY[pointer];
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		for (TouchEvent touchEvent : touchEvents)
			touchEventPool.free(touchEvent);
		touchEvents.clear();
		touchEvents.addAll(touchEventsBuffer);
		touchEventsBuffer.clear();
		return touchEvents;
	}
}
