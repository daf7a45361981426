package com.lorbetro.games.framework.math;

/**
 * Damped wave for squash effects: starts at 0, swings once up and once down with a shrinking
 * amplitude, and is back at 0 when duration has passed.
 */
public class FunctionSmoothWave {
	private float amplitude, duration, time;

	public FunctionSmoothWave(float amplitude, float duration) {
		init(amplitude, duration);
	}

	public void init(float amplitude, float duration) {
		this.amplitude = amplitude;
		this.duration = duration;
		reset();
	}

	public void reset() {
		time = 0;
	}

	public void update(float deltaTime) {
		time += deltaTime;
	}

	public float getValue() {
		// Past the end it stays 0 until reset.
		if (time >= duration)
			return 0;
		float fraction = time / duration;
		// With amplitude 1 and duration 1, time 0.25 gives 0.75 and time 0.75 gives -0.25.
		return amplitude * (1 - fraction) * (float) Math.sin(2 * Math.PI * fraction);
	}
}
