package com.lorbetro.games.framework.gameobject;

import android.graphics.Color;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.Scene;
import com.lorbetro.games.framework.TextureRegion;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.memoryutils.Pool;

import java.util.ArrayList;
import java.util.List;

public class GOParticleManager extends GameObject {
	ArrayList<Particle> particles;
	ArrayList<Particle> particlesToClear;
	final int maxParticles;
	Pool<Particle> particlePool;
	Pool.PoolObjectFactory<Particle> particleFactory;

	public TextureRegion region;
	float gravity;
	float defaultSize;
	float defaultLifetime;

	static final float DEFAULT_LIFETIME = 1;
	static final float DEFAULT_SIZE = 1;
	static final int DEFAULT_COLOR = Color.argb(255, 255, 255, 255);

	/**
	 * Instantiate ParticleManager.
	 * 
	 * @param scene
	 *            Current scene
	 * @param maxParticles
	 *            Max particles created at one time
	 * @param region
	 *            Texture for particles
	 */
	public GOParticleManager(Scene scene, int maxParticles, TextureRegion region) {
		super(scene);

		this.maxParticles = maxParticles;

		particleFactory = new Pool.PoolObjectFactory<Particle>() {
			@Override
			public Particle createObject() {
				return new Particle();
			}
		};
		// The pool is bounded by maxParticles. The particles list itself has no cap.
		particlePool = new Pool<Particle>(particleFactory, this.maxParticles);
		particles = new ArrayList<GOParticleManager.Particle>();
		particlesToClear = new ArrayList<GOParticleManager.Particle>();

		this.region = region;

		defaultSize = DEFAULT_SIZE;
		defaultLifetime = DEFAULT_LIFETIME;
	}

	/**
	 * Set default particle texture
	 * 
	 * @param region
	 *            Texture for particles
	 * @return Self(manager)
	 */
	public GOParticleManager setRegion(TextureRegion region) {
		this.region = region;
		return this;
	}

	/**
	 * Set gravity
	 * 
	 * @param gravity
	 *            Gravity
	 * @return Self (manager)
	 */
	public GOParticleManager setGravity(float gravity) {
		this.gravity = gravity;
		return this;
	}

	/**
	 * Set default particle size
	 * 
	 * @param defaultSize
	 *            Particle size
	 * @return Self(manager)
	 */
	public GOParticleManager setDefaultSize(float defaultSize) {
		this.defaultSize = defaultSize;
		return this;
	}

	/**
	 * Set default particle lifetime
	 * 
	 * @param defaultLifeTime
	 * @return Self(manager)
	 */
	public GOParticleManager setDefaultLifeTime(float defaultLifeTime) {
		this.defaultLifetime = defaultLifeTime;
		return this;
	}

	/**
	 * Add particle with default values
	 * 
	 * @param x
	 * @param y
	 */
	public void addParticle(float x, float y) {
		addParticle(x, y, 0, 0, 0, 0);
	}

	/**
	 * Add particle with default values and set initial velocity
	 * 
	 * @param x
	 * @param y
	 * @param vx
	 *            Velocity x
	 * @param vy
	 *            Velocity y
	 */
	public void addParticle(float x, float y, float vx, float vy) {
		addParticle(x, y, vx, vy, 0, 0);
	}

	/**
	 * Add particle with default values and set initial velocity and
	 * acceleration.
	 * 
	 * @param x
	 * @param y
	 * @param vx
	 *            Velocity x
	 * @param vy
	 *            Velocity y
	 * @param ax
	 *            Acceleration x
	 * @param ay
	 *            Acceleration y
	 */
	public void addParticle(float x, float y, float vx, float vy, float ax,
			float ay) {
		// Gravity is added to the caller's y acceleration. The particle copies the values at
		// creation, so a later setGravity() affects only new particles.
		particles.add(particlePool.newObject().init().setPosition(x, y)
				.setVelocity(vx, vy).setAcceleration(ax, gravity + ay)
				.setRegion(region).setColor(DEFAULT_COLOR).setSize(defaultSize)
				.setLifeTime(defaultLifetime));
	}

	/**
	 * Use this to create your own custom particle
	 * 
	 * @param p
	 */
	public void addParticle(Particle p) {
		// The particle is added as given. It is not initialised or coloured here, so the caller
		// must configure it.
		particles.add(p);
	}

	/**
	 * Same as creating a new Particle. This will just reuse old objects from
	 * the pool, instead of creating new objects.
	 * 
	 * @return New particle
	 */
	public Particle createParticle() {
		// The particle is reset but not added to the list. Pass it to addParticle(Particle) so it
		// gets updated and drawn.
		return particlePool.newObject().init();
	}

	@Override
	public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
		for (Particle p : particles)
			p.update(deltaTime);

		// Removal is deferred until after the iteration loop, which avoids a
		// ConcurrentModificationException. Each queued particle goes back to the pool for reuse.
		if (particlesToClear.isEmpty() == false) {
			for (Particle p : particlesToClear) {
				particlePool.free(p);
				particles.remove(p);
			}
			particlesToClear.clear();
		}

		super.update(deltaTime, touchEvents);
	}

	@Override
	public void present(Presenter presenter) {
		for (Particle p : particles)
			p.present(presenter);

		super.present(presenter);
	}

	/**
	 * This is an inner class so that particles can use the manager's region and queue themselves
	 * into particlesToClear.
	 */
	public class Particle {
		int color;
		int[] colors;
		float x, y;
		float vx, vy;
		float ax, ay;
		float rot, vrot, arot;
		float startSize, size, endSize;
		float lifeTime, storedTime;
		TextureRegion pRegion;

		boolean isFollowingGameObject;
		boolean isUpdated;
		GameObject gameObjectFollowing;

		public Particle() {
			init();
		}

		/**
		 * init() rebuilds colors and resets motion, timing and size to the defaults.
		 */
		public Particle init() {
			color = DEFAULT_COLOR;
			colors = new int[] { color };

			pRegion = region;

			x = 0;
			y = 0;
			vx = 0;
			vy = 0;
			ax = 0;
			ay = 0;
			rot = 0;
			vrot = 0;
			arot = 0;

			size = DEFAULT_SIZE;
			startSize = DEFAULT_SIZE;
			endSize = DEFAULT_SIZE;
			storedTime = 0;
			lifeTime = DEFAULT_LIFETIME;

			gameObjectFollowing = null;
			isFollowingGameObject = false;
			isUpdated = false;

			return this;
		}

		/**
		 * Set starting position
		 * 
		 * @param x
		 * @param y
		 * @return Self
		 */
		public Particle setPosition(float x, float y) {
			this.x = x;
			this.y = y;
			return this;
		}

		/**
		 * Set starting x velocity and y velocity
		 * 
		 * @param vx
		 * @param vy
		 * @return Self
		 */
		public Particle setVelocity(float vx, float vy) {
			this.vx = vx;
			this.vy = vy;
			return this;
		}

		/**
		 * Set particle x,y acceleration
		 * 
		 * @param ax
		 * @param ay
		 * @return Self
		 */
		public Particle setAcceleration(float ax, float ay) {
			this.ax = ax;
			this.ay = ay;
			return this;
		}

		/**
		 * Set rotation
		 * 
		 * @param rot
		 * @return Self
		 */
		public Particle setRotation(float rot) {
			this.rot = rot;
			return this;
		}

		/**
		 * Set initial rotation velocity
		 * 
		 * @param vrot
		 * @return Self
		 */
		public Particle setRotationVelocity(float vrot) {
			this.vrot = vrot;
			return this;
		}

		/**
		 * Set rotation acceleration
		 * 
		 * @param arot
		 * @return Self
		 */
		public Particle setRotationAcceleration(float arot) {
			this.arot = arot;
			return this;
		}

		/**
		 * Set color of particle
		 * 
		 * @param color
		 *            Format is Alpha Red Green Blue (0xAARRGGBB)
		 * @return Self
		 */
		public Particle setColor(int color) {
			this.color = color;
			colors = new int[] { color };
			return this;
		}

		/**
		 * Set colors for start time and end time. Middle colors will be
		 * interpolated.
		 * 
		 * @param colors
		 *            Particle changes through colors while it's lifetime
		 * @return Self
		 */
		public Particle setColorStartEnd(int... colors) {
			// An empty array is ignored, which keeps colors non-empty so present() can always read
			// colors[0].
			if (colors.length > 0)
				this.colors = colors;
			return this;
		}

		/**
		 * Set particle texture region.
		 * 
		 * @param region
		 *            Texture for particles
		 * @return Self
		 */
		public Particle setRegion(TextureRegion region) {
			pRegion = region;
			return this;
		}

		/**
		 * Sets particle size. Size is both horizontal and vertical.
		 * 
		 * @param size
		 *            Particle size
		 * @return Self
		 */
		public Particle setSize(float size) {
			this.size = size;
			startSize = size;
			endSize = size;

			return this;
		}

		/**
		 * Set start and end sizes
		 * 
		 * @param startSize
		 * @param endSize
		 * @return Self
		 */
		public Particle setSizeStartEnd(float startSize, float endSize) {
			size = startSize;
			this.startSize = startSize;
			this.endSize = endSize;
			return this;
		}

		/**
		 * Set how long this particle lives.
		 * 
		 * @param lifeTime
		 *            Particle lifetime
		 * @return Self
		 */
		public Particle setLifeTime(float lifeTime) {
			this.lifeTime = lifeTime;
			return this;
		}

		/**
		 * Start following game object. This will override particle velocity and
		 * will move it towards game object
		 * 
		 * @param gameObject
		 * @return Self
		 */
		public Particle setGameObjectToFollow(GameObject gameObject) {
			isFollowingGameObject = true;
			gameObjectFollowing = gameObject;
			return this;
		}

		/**
		 * Calls update. This is for you to call, if you want to have particle
		 * updated but not yet presented.
		 * 
		 * @param deltaTime
		 * @return Self
		 */
		public Particle preUpdate(float deltaTime) {
			update(deltaTime);
			return this;
		}

		/**
		 * Makes particle to calculate it's position. If a game object is
		 * followed, this overrides particle velocity so the particle moves
		 * towards the game object.
		 * 
		 * @param deltaTime
		 */
		public void update(float deltaTime) {
			// The guard stops a particle from advancing twice in one frame when preUpdate() has
			// already run before the manager's update().
			if (!isUpdated) {
				storedTime += deltaTime;

				if (isFollowingGameObject) {
					// While following, the velocity is recomputed every step so that the remaining
					// distance is covered in the lifetime that remained before this step; a last
					// step longer than that lifetime ends on the game object.
					float timeLeft = Math.max(lifeTime - storedTime, 0) + deltaTime;
					vx = (gameObjectFollowing.transform.position.x - x) / timeLeft;
					vy = (gameObjectFollowing.transform.position.y - y) / timeLeft;
				} else {
					vx += ax * deltaTime;
					vy += ay * deltaTime;
				}
				x += vx * deltaTime;
				y += vy * deltaTime;

				vrot += arot * deltaTime;
				rot += vrot * deltaTime;

				// Expired particles are only queued here. Removing them from particles directly
				// would modify the list the manager is iterating over.
				if (storedTime >= lifeTime)
					particlesToClear.add(this);

				isUpdated = true;
			}
		}

		/**
		 * Presents particle. May also set different size and color depending on
		 * age.
		 * 
		 * @param presenter
		 */
		public void present(Presenter presenter) {
			// Clearing the flag here lets the next update() advance the particle again. Without a
			// present() between two updates, the second update does nothing.
			isUpdated = false;
			float livedFraction = storedTime / lifeTime;

			if (colors.length <= 1)
				color = colors[0];
			else {
				// The segment index is the later of the two colours being blended. With 3 colours
				// and livedFraction 0.75: (int)(0.75 * 2) + 1 = 2, so colors[1] blends into
				// colors[2].
				int colorId = (int) (livedFraction * (colors.length - 1)) + 1;
				// At livedFraction 1 or beyond, the index would point past the last colour, so it
				// is clamped to the final segment.
				if (colorId > colors.length - 1)
					colorId = colors.length - 1;

				// This is the position inside the current segment, on a 0..1 scale. With 3 colours
				// at 0.75: (0.75 - 1 * 0.5) * 2 = 0.5, halfway between colors[1] and colors[2].
				float colorFraction = (livedFraction - (colorId - 1)
						* (1f / (colors.length - 1)))
						* (colors.length - 1);

				// Each ARGB channel is blended linearly on its own. Alpha uses >>> so that a high
				// alpha bit does not sign-extend into a negative value.
				color = Color.argb(
						(int) ((colors[colorId - 1] >>> 24) + ((colors[colorId] >>> 24) - (colors[colorId - 1] >>> 24))
								* colorFraction),
						(int) (((colors[colorId - 1] >> 16) & 0xff) + (((colors[colorId] >> 16) & 0xff) - ((colors[colorId - 1] >> 16) & 0xff))
								* colorFraction),
						(int) (((colors[colorId - 1] >> 8) & 0xff) + (((colors[colorId] >> 8) & 0xff) - ((colors[colorId - 1] >> 8) & 0xff))
								* colorFraction),
						(int) ((colors[colorId - 1] & 0xff) + ((colors[colorId] & 0xff) - (colors[colorId - 1] & 0xff))
								* colorFraction));
			}

			size = startSize + (endSize - startSize) * livedFraction;

			presenter.drawSprite(x, y, size, size, rot, pRegion, color);
		}
	}
}
