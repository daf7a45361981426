/*
 * newObject hands back the most recently freed object, or a new one from the factory when none is
 * free; free keeps an object only while fewer than maxSize are waiting.
 */
package com.lorbetro.games.framework.memoryutils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps freed objects for reuse, at most maxSize of them.
 */
public class Pool<T> {
	public interface PoolObjectFactory<T> {
		T createObject();
	}

	private final List<T> freeObjects;
	private final PoolObjectFactory<T> factory;
	private final int maxSize;

	public Pool(PoolObjectFactory<T> factory, int maxSize) {
		this.factory = factory;
		this.maxSize = maxSize;
		// Capacity starts at min(maxSize, 64); a maxSize of 100 gives 64.
		this.freeObjects = new ArrayList<T>(Math.min(maxSize, 64));
	}

	public T newObject() {
		if (freeObjects.isEmpty())
			return factory.createObject();
		return freeObjects.remove(freeObjects.size() - 1);
	}

	public void free(T object) {
		if (freeObjects.size() < maxSize)
			freeObjects.add(object);
	}
}
