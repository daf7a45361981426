/*
 * Emits a burst of smoke particles from a fixed point into a GOParticleManager. The particles move
 * opposite to a configured velocity and spread within a cone. Callers configure it through chained
 * setters that each return the instance, then call update with the elapsed time; each call spawns
 * one batch per 0.05 second step. The point, velocity and look persist between calls, so one
 * instance can be reused for repeated bursts.
 */
package com.lorbetro.games.framework.particles;

import android.graphics.Color;

import com.lorbetro.games.framework.TextureRegion;
import com.lorbetro.games.framework.gameobject.GOParticleManager;
import com.lorbetro.games.framework.math.Vector2;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.framework.singletons.Settings;

public class ConicExplosion {
	private static final float SMOKE_LIFETIME = 0.1f;
	private static final float MAX_COMBUSTION_DEVIATION = 30f;
	private static final int COLOR_SMOKE_START = Color.argb(190, 160, 160, 160);
	private static final int COLOR_SMOKE_END = Color.argb(0, 255, 255, 255);
	private static final float SECONDS_PER_FRAME = 0.05f;
	private static final int PARTICLES_PER_FRAME = 10;
	
	final GOParticleManager particleManager;
	Vector2 position, velocity, tmpVector, tmpVector2;
	
	int smokeColorStart, smokeColorEnd;
	int particles;
	float smokeLifetime, smokeSize, deviation;
	boolean freezeX, freezeY;
	TextureRegion region;
	
	public ConicExplosion(GOParticleManager particleManager) {
		super();
		this.particleManager = particleManager;
		
		position = new Vector2();
		velocity = new Vector2();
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
		// Assets.load must have run before construction, because this static region is null until
		// then.
		region = Assets.basicTextureRegionCircleGradientInside;
	}
	
	public ConicExplosion setPosition(float x, float y){
		this.position.set(x, y);
		return this;
	}
	
	public ConicExplosion setVelocity(float x, float y){
		this.velocity.set(x, y);
		return this;
	}
	
	public ConicExplosion setSmokeColors(int startColor, int endColor){
		this.smokeColorStart = startColor;
		this.smokeColorEnd = endColor;
		return this;
	}
	
	public ConicExplosion setSmokeLifeTime(float lifetime){
		this.smokeLifetime = lifetime;
		return this;
	}
	
	public ConicExplosion setRegion(TextureRegion region){
		this.region = region;
		return this;
	}
	
	public ConicExplosion setSize(float size){
		this.smokeSize = size;
		return this;
	}
	
	public ConicExplosion setParticlesPerFrame(int particlesPerFrame){
		this.particles = particlesPerFrame;
		return this;
	}
	
	public ConicExplosion setMaxDeviation(float maxDeviation){
		this.deviation = maxDeviation;
		return this;
	}
	
	public void update(float delta){
		tmpVector.set(position);
		
		// Emits once per SECONDS_PER_FRAME slice of delta, and at least once while delta is not
		// negative. With delta 0.12, batches go out at remaining times 0.12, 0.07 and 0.02, which
		// is 30 particles at the default rate, and each batch is given its remaining time through
		// preUpdate.
		while(delta >= 0f){
			for(int i=0; i<particles; i++){
				// The angle falls in [-deviation, deviation) and starVelocity in [2, 6), so
				// particles move against velocity at between a half and a sixth of its length.
				float directionAngle = deviation * (Settings.random.nextFloat()*2f-1f);
				float starVelocity = 4f * (Settings.random.nextFloat()+.5f);
				tmpVector2.set(-velocity.x/starVelocity, -velocity.y/starVelocity).rotateAroundPoint(directionAngle, Vector2.tmp(0, 0));
				// Lifetime spans 2 to 5 times smokeLifetime (0.2 to 0.5 s by default). Size spans
				// half to all of smokeSize, which stays 0 unless setSize is called.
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
