package com.lorbetro.games.framework.math;

/**
 * Endless sine wave between -1 and 1 that repeats every period seconds.
 */
public class FunctionArmonicWave {
	private final float period;
	private float time;

	public FunctionArmonicWave(float period) {
		this.period = period;
	}

	public void update(float deltaTime) {
		// Wrapping keeps float precision on long runs; with period 2, time 2.5 becomes 0.5.
		time = (time + deltaTime) % period;
	}

	public float getValue() {
		return (float) Math.sin(2 * Math.PI * time / period);
	}
}
