/*
 * Emits exhaust smoke particles behind a GameObject, taking the spawn point and velocity from the
 * emitter's transform so the plume follows its position and rotation. Chained setters tune colors,
 * lifetime, size, rate, cone spread, an offset from the emitter, an added speed and per-axis
 * freezing. update then spawns batches into the shared GOParticleManager. update reads the emitter
 * transform fresh on each call, so calling it every frame keeps the plume attached as the emitter
 * moves.
 */
package com.lorbetro.games.framework.particles;

import android.graphics.Color;

import com.lorbetro.games.framework.TextureRegion;
import com.lorbetro.games.framework.gameobject.GOParticleManager;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.math.Vector2;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.framework.singletons.Settings;

/**
 * Built to make easy to share a gameobject position transforms and make its combustion particles.
 * Manage automatically the effects to make it looked right for most cases.
 *
 */
public class RocketCombustion {
	private static final float SMOKE_LIFETIME = 0.1f;
	private static final float MAX_COMBUSTION_DEVIATION = 30f;
	private static final int COLOR_SMOKE_START = Color.argb(190, 160, 160, 160);
	private static final int COLOR_SMOKE_END = Color.argb(0, 255, 255, 255);
	private static final float SECONDS_PER_FRAME = 0.05f;
	private static final int PARTICLES_PER_FRAME = 10;
	
	final GameObject emmiter;
	final GOParticleManager particleManager;
	Vector2 deltaPosition, deltaSpeed, tmpVector, tmpVector2;
	
	int smokeColorStart, smokeColorEnd;
	int particles;
	float smokeLifetime, smokeSize, deviation;
	boolean freezeX, freezeY;
	TextureRegion region;
	
	public RocketCombustion(GameObject emmiter, GOParticleManager particleManager) {
		super();
		this.emmiter = emmiter;
		this.particleManager = particleManager;
		
		deltaPosition = new Vector2();
		deltaSpeed = new Vector2();
		tmpVector = new Vector2();
		tmpVector2 = new Vector2();
		
		smokeColorStart = COLOR_SMOKE_START;
		smokeColorEnd = COLOR_SMOKE_END;
		particles = PARTICLES_PER_FRAME;
		smokeLifetime = SMOKE_LIFETIME;
		smokeSize = 0f;
		deviation = MAX_COMBUSTION_DEVIATION;
		freezeX = false;
		freezeY = false;
		region = Assets.basicTextureRegionCircleGradientInside;
	}

	public RocketCombustion setSmokeColors(int startColor, int endColor){
		this.smokeColorStart = startColor;
		this.smokeColorEnd = endColor;
		return this;
	}
	
	public RocketCombustion setSmokeLifeTime(float lifetime){
		this.smokeLifetime = lifetime;
		return this;
	}
	
	public RocketCombustion setRegion(TextureRegion region){
		this.region = region;
		return this;
	}
	
	public RocketCombustion setSize(float size){
		this.smokeSize = size;
		return this;
	}
	
	public RocketCombustion setDeltaPosition(float x, float y){
		this.deltaPosition.set(x, y);
		return this;
	}
	
	public RocketCombustion setParticlesPerFrame(int particlesPerFrame){
		this.particles = particlesPerFrame;
		return this;
	}
	
	public RocketCombustion setMaxDeviation(float maxDeviation){
		this.deviation = maxDeviation;
		return this;
	}
	
	public RocketCombustion setDeltaSpeed(float x, float y){
		this.deltaSpeed.set(x, y);
		return this;
	}
	
	/**
	 * Freezing an axis drops it from the particle velocity before the cone rotation is applied, so
	 * after rotation particles can still drift along that axis.
	 */
	public RocketCombustion freezeX(boolean freezeX){
		this.freezeX = freezeX;
		return this;
	}
	
	public RocketCombustion freezeY(boolean freezeY){
		this.freezeY = freezeY;
		return this;
	}
	
	public void update(float delta){
		// Turned into 0 or 1 multipliers, where 0 removes both the emitter velocity and deltaSpeed
		// on that axis.
		int freezeX = this.freezeX ? 0 : 1;
		int freezeY = this.freezeY ? 0 : 1;
		// The spawn point is the emitter position plus deltaPosition, rotated about the emitter
		// position by its rotation, so an offset keeps the same side of the emitter as it turns.
		// It is computed once and shared by every particle of this call.
		tmpVector.set(emmiter.transform.position).add(deltaPosition).rotateAroundPoint(emmiter.transform.rotation, emmiter.transform.position);
		
		// One batch per 0.05 s slice of delta, and at least one while delta is not negative; each
		// batch passes its remaining time to preUpdate.
		while(delta >= 0f){
			for(int i=0; i<particles; i++){
				float directionAngle = deviation * (Settings.random.nextFloat()*2f-1f);
				// starVelocity in [2, 6) divides the combined speed, so particles leave opposite
				// to it at between a half and a sixth of its size, within plus or minus deviation
				// of that direction.
				float starVelocity = 4f * (Settings.random.nextFloat()+.5f);
				// The velocity is turned by the emitter rotation, as the spawn point above is.
				tmpVector2.set(-freezeX*(emmiter.transform.velocity.x + deltaSpeed.x)/starVelocity, -freezeY*(emmiter.transform.velocity.y + deltaSpeed.y)/starVelocity).rotateAroundPoint(directionAngle + emmiter.transform.rotation, Vector2.tmp(0, 0));
				particleManager.addParticle(particleManager.createParticle()
				.setPosition(tmpVector.x, tmpVector.y)
				.setVelocity(tmpVector2.x, tmpVector2.y)
				.setColorStartEnd(smokeColorStart, smokeColorEnd)
				.setRegion(region)
				.setLifeTime(smokeLifetime*2f + Settings.random.nextFloat()*3f*smokeLifetime)
				.setSize((Settings.random.nextFloat()+1)*.5f*smokeSize)
				.preUpdate(delta));
			}
			delta -= SECONDS_PER_FRAME;
		}
	}
}
