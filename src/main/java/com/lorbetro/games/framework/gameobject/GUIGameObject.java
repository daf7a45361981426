/*
 * Thin GameObject subclass whose three constructors only pass their arguments to the matching
 * GameObject constructors.
 */
package com.lorbetro.games.framework.gameobject;

import com.lorbetro.games.framework.Scene;

/**
 * GUI based version of GameObject.
 */
public class GUIGameObject extends GameObject {

    public GUIGameObject() {
        super();
    }

    public GUIGameObject(Scene scene) {
        super(scene);
    }

    public GUIGameObject(Scene scene, float x, float y) {
        super(scene, x, y);
    }


}
