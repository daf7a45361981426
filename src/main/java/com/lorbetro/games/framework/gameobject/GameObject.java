/*
 * A scene-graph node that holds a transform, an optional behavior and animation, and a list of
 * child nodes. Each frame, update runs the children first, then this object's transform, behavior
 * and animation; present draws the children before this object's own animation. Touch events are
 * only passed on to children. Setters return this so calls can be chained.
 */
package com.lorbetro.games.framework.gameobject;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.Scene;
import com.lorbetro.games.framework.TextureRegion;
import com.lorbetro.games.framework.actions.Behavior;
import com.lorbetro.games.framework.interfaces.Input;

import java.util.ArrayList;
import java.util.List;

public class GameObject {

    /**
     * Shared by all instances and incremented once per construction, so ids run 0, 1, 2 and so on
     * in creation order.
     */
    public static int globalId = 0;
    public final GOTransform transform;
    public int id;

    public GOAnimation animation;
    public Behavior behavior;
    public List<GameObject> childrenGameObjects;
    public Scene scene;

    public GameObject() {
        id = globalId;
        globalId++;
        transform = new GOTransform();
        childrenGameObjects = new ArrayList<>();
    }

    public GameObject(Scene scene) {
        this();
        this.scene = scene;
    }

    public GameObject(Scene scene, float x, float y) {
        this(scene);
        this.transform.position.set(x, y);
    }

    public GameObject setScene(Scene scene) {
        this.scene = scene;
        return this;
    }

    public GameObject setBehavior(Behavior behavior) {
        this.behavior = behavior;
        return this;
    }

    public Behavior getBehavior() {
        return behavior;
    }

    public GameObject setAnimation(float w, float h, TextureRegion textureRegion) {
        return setAnimation(new Animation(w, h, textureRegion));
    }

    public GameObject setAnimation(Animation animation) {
        return setAnimation(new GOAnimation(animation));
    }

    public GameObject setAnimation(GOAnimation animation) {
        this.animation = animation;
        return this;
    }

    /**
     * Lazily creates an empty GOAnimation so this never returns null; once it has been called,
     * update and present will also drive that animation.
     */
    public GOAnimation getAnimation() {
        if(animation == null)
            animation = new GOAnimation();
        return animation;
    }

    /**
     * Loop state kept in fields; len is captured before iterating, so a child added during the
     * loop is not visited until the next frame.
     */
    private int index;
    private int len;
    public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
        index = 0;
        len = childrenGameObjects.size();
        while(index < len)
            childrenGameObjects.get(index++).update(deltaTime, touchEvents);

        transform.update(deltaTime);

        // The behavior runs after the transform update, so it sees this frame's transform.
        if(behavior != null)
            behavior.update(this, deltaTime);
        if(animation != null)
            animation.update(deltaTime);
    }

    public void present(Presenter presenter) {
        index = 0;
        len = childrenGameObjects.size();
        while(index < len)
            childrenGameObjects.get(index++).present(presenter);

        if(animation != null)
            animation.present(this, presenter);
    }

    public void addGameObjectToChildren(GameObject children) {
        childrenGameObjects.add(children);
    }
}
