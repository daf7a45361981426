/*
 * Wraps the system Vibrator in static state; vibrate does nothing until init has been called, or
 * while enabled is false.
 */
package com.lorbetro.games.framework.singletons;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class Vibration {
	private Vibration(){}

	private static Vibrator v;
	public static boolean enabled = true;
	public static void init(Activity activity){
		v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
	}
	public static void vibrate(long milliseconds){
		if(v!=null && enabled)
			v.vibrate(milliseconds);
	}
}
