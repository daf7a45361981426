package com.lorbetro.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU, which this machine lacks: a GL10 that hands out texture ids and records,
 * per bound texture, how many vertices it is asked to draw. It draws nothing; every other call is
 * accepted and ignored.
 */
public class StandInGL10 implements InvocationHandler {
	/**
	 * Vertices asked for per texture id since the last clear; a sprite takes six.
	 */
	public final Map<Integer, Integer> verticesDrawn = new TreeMap<Integer, Integer>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, this);
	private int nextTextureId = 1;
	private int boundTexture = 0;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
			case "glGenTextures":
				int[] ids = (int[]) args[1];
				for (int i = 0; i < (Integer) args[0]; i++)
					ids[(Integer) args[2] + i] = nextTextureId++;
				break;
			case "glBindTexture":
				boundTexture = (Integer) args[1];
				break;
			case "glDrawElements":
				verticesDrawn.merge(boundTexture, (Integer) args[1], Integer::sum);
				break;
		}
		// Calls returning a String, such as glGetString, give null here, whereas real GL returns
		// text.
		return method.getReturnType() == int.class ? 0 : null;
	}
}
