/*
 * Holds a scene's game objects in two separate sets, world and GUI, each keyed by an integer
 * layer, and drives them once per frame. New objects wait in a pending map and join the live lists
 * only at the start of update, and destruction is queued as ids and applied after every object has
 * updated. update copies each live layer into an array snapshot and updates GUI layers, then world
 * layers, lowest layer first. present and presentGUI later draw from those same snapshots.
 * setupScene must run before the cameras or the frustum methods are used.
 */
package com.lorbetro.games.framework;

import android.util.Log;
import android.util.SparseArray;

import com.lorbetro.games.framework.gameobject.GUIGameObject;
import com.lorbetro.games.framework.gameobject.GameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.math.Vector2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Scene {
	
	public Camera2D cam;
	public Camera2D guiCam;
	/**
	 * Static, so every Scene shares one value and the latest setupScene call sets it: the device
	 * size in pixels divided by Constants._RESOLUTION_REDUCTION.
	 */
	static float FRUSTUM_WIDTH = 0;
	static float FRUSTUM_HEIGHT = 0;
	
	GLGraphics glGraphics;
	Presenter presenter;
	
	//GUI ARRAYS
	private SparseArray<GameObject[]> guiGameObjectsArray = new SparseArray<GameObject[]>();
	private SparseArray<List<GameObject>> guiGameObjects = new SparseArray<List<GameObject>>();
	private SparseArray<List<GameObject>> guiGameObjectsToAdd = new SparseArray<List<GameObject>>();
	/**
	 * Ids queued by destroyGuiGameObject, replaced with an empty array at the end of each update.
	 */
	private int[] guiDestroyObjectsList = new int[0];
	/**
	 * Sorted GUI layer keys, built the same way as layersKeysOrdered.
	 */
	private int[] guilayersKeysOrdered = new int[0];
	
	private SparseArray<GameObject[]> gameObjectsArray = new SparseArray<GameObject[]>();
	private SparseArray<List<GameObject>> gameObjects = new SparseArray<List<GameObject>>();
	private SparseArray<List<GameObject>> gameObjectsToAdd = new SparseArray<List<GameObject>>();
	private int[] destroyObjectsList = new int[0];
	/**
	 * Sorted layer keys that fix update and draw order. They are rebuilt from the pending map,
	 * whose keys are never removed, so they cover every layer that ever received an object.
	 */
	private int[] layersKeysOrdered = new int[0];
	
	public void setupScene(GLGraphics glGraphics, Presenter presenter) {
		this.glGraphics = glGraphics;
		if(Constants._DEBUG)
			Log.d(Constants.TAG, "FRUSTRUM WIDTH REAL = " + glGraphics.getWidth() + " . FRUSTRUM HEIGHT REAL = " + glGraphics.getHeight());
		FRUSTUM_WIDTH = glGraphics.getWidth() / Constants._RESOLUTION_REDUCTION;
		FRUSTUM_HEIGHT = glGraphics.getHeight() / Constants._RESOLUTION_REDUCTION;
		if(Constants._DEBUG)
			Log.d(Constants.TAG, "FRUSTRUM WIDTH AFTER REDUCTION = " + FRUSTUM_WIDTH + " . FRUSTRUM HEIGHT AFTER REDUCTION = " + FRUSTUM_HEIGHT);

		cam = new Camera2D(glGraphics, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		guiCam = new Camera2D(glGraphics, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		
		this.presenter = presenter;
	}
	
	public boolean addGameObject(GameObject gameObject) {
		return addGameObject(gameObject, 0);
	}
	
	public boolean addGameObject(GameObject gameObject, int layer) {
		// GUIGameObject instances are refused here and must go through addGuiGameObject, and a
		// null object also returns false. The object is only queued, and the value returned by
		// setScene is what gets stored.
		if(gameObject != null && gameObjects != null && !(gameObject instanceof GUIGameObject)) {
			boolean mustSort = false;
			List<GameObject> list = gameObjectsToAdd.get(layer);
			if(list == null) {
				list = new ArrayList<GameObject>();
				// Resorting is needed only when a new layer key appears; an existing layer keeps
				// its place.
				mustSort = true;
				list.add(gameObject.setScene(this));
				gameObjectsToAdd.put(layer, list);
			} else {				
				list.add(gameObject.setScene(this));
			}
			if(mustSort) {
				orderLayers();
			}
			return true;
		}
		return false;
	}
	
	public boolean addGuiGameObject(GameObject gameObject) {
		return addGuiGameObject(gameObject, 0);
	}
	
	public boolean addGuiGameObject(GameObject gameObject, int layer) {
		// Unlike addGameObject, any GameObject type is accepted here.
		if(gameObject != null && guiGameObjects != null) {
			boolean mustSort = false;
			List<GameObject> list = guiGameObjectsToAdd.get(layer);
			if(list == null) {
				list = new ArrayList<GameObject>();
				mustSort = true;
				list.add(gameObject.setScene(this));
				guiGameObjectsToAdd.put(layer, list);
			} else {				
				list.add(gameObject.setScene(this));
			}
			if(mustSort) {
				orderGuiLayers();
			}
			return true;
		}
		return false;
	}
	
	private void orderLayers() {
		int len = gameObjectsToAdd.size();
		// Keys come from the pending map because a layer exists there as soon as its first object
		// is queued, and update only clears those lists. Example: adding to layers 5, then -1,
		// then 2 gives [-1, 2, 5].
		layersKeysOrdered = new int[len];
		for(int i = 0; i < len; i++) {
			layersKeysOrdered[i] = gameObjectsToAdd.keyAt(i);
		}
		Arrays.sort(layersKeysOrdered);
	}
	
	private void orderGuiLayers() {
		int len = guiGameObjectsToAdd.size();
		guilayersKeysOrdered = new int[len];
		for(int i = 0; i < len; i++) {
			guilayersKeysOrdered[i] = guiGameObjectsToAdd.keyAt(i);
		}
		Arrays.sort(guilayersKeysOrdered);
	}
	
	/**
	 * Searches the world layers for the first object with this id and removes only that one. An id
	 * with no match, such as one queued twice, changes nothing.
	 */
	private void destroy(int gameobjectID) {
		int indexToRemove = -1;
		int count = gameObjects.size();
		for(int k = 0; k< count; k++) {
			List<GameObject> list = gameObjects.valueAt(k);
			int len = list.size();
			for(int i = 0; i < len; i++) {
				if(list.get(i).id == gameobjectID) {
					indexToRemove = i;
					break;
				}
			}
			if(indexToRemove != -1) {
				list.remove(indexToRemove);
				break;
			}
		}
	}
	/**
	 * Same search as destroy, over the GUI layers.
	 */
	private void destroyGui(int id) {
		int indexToRemove = -1;
		int count = guiGameObjects.size();
		for(int k = 0; k< count; k++) {
			List<GameObject> list = guiGameObjects.valueAt(k);
			int len = list.size();
			for(int i = 0; i < len; i++) {
				if(list.get(i).id == id) {
					indexToRemove = i;
					break;
				}
			}
			if(indexToRemove != -1) {
				list.remove(indexToRemove);
				break;
			}
		}
	}
	/**
	 * Only queues the id; the object keeps updating and drawing until the end of the current
	 * update. Queuing the same object twice is harmless because a second pass finds nothing. An
	 * object still pending addition is taken off its pending list at once.
	 */
	public boolean destroyGameObject(GameObject gameObject) {
		int[] IDs;
		// Each call grows the queue by one by copying it into a new array; update reads and resets
		// it.
		int len = destroyObjectsList.length;
		IDs = new int[len+1];
		for(int i = 0; i < len; i++) {
			IDs[i] = destroyObjectsList[i];
		}
		IDs[len] = gameObject.id;
		destroyObjectsList = IDs;
		// Pending lists are searched with List.remove(Object), which matches by equals, while
		// later destruction of live objects matches by id.
		for(int k = 0; k < gameObjectsToAdd.size(); k++)
			gameObjectsToAdd.valueAt(k).remove(gameObject);
		return true;
	}
	
	public boolean destroyGuiGameObject(GameObject gameObject) {
		int[] IDs;
		int len = guiDestroyObjectsList.length;
		IDs = new int[len+1];
		for(int i = 0; i < len; i++) {
			IDs[i] = guiDestroyObjectsList[i];
		}
		IDs[len] = gameObject.id;
		guiDestroyObjectsList = IDs;
		for(int k = 0; k < guiGameObjectsToAdd.size(); k++)
			guiGameObjectsToAdd.valueAt(k).remove(gameObject);
		return true;
	}
	
	public void onBackPressed() {
		
	}
	
	public Vector2 getFrustum() {
		return Vector2.tmp(FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
	}
	
	public GameObject[] getGameObjects(int layer) {
		return gameObjectsArray.get(layer);
	}
	
	/**
	 * Counts live world and GUI objects; objects still pending addition are not included.
	 */
	public int getGameObjectsAmount() {
		int amount = 0;
		int len = gameObjects.size();
		for(int i = 0; i < len; i++) {
			amount += gameObjects.valueAt(i).size();
		}
		len = guiGameObjects.size();
		for(int i = 0; i < len; i++) {
			amount += guiGameObjects.valueAt(i).size();
		}
		return amount;
	}
	
	/**
	 * Looks only at world layers, not GUI layers.
	 */
	public int getGameObjectsAmount(int layer) {
		List<GameObject> list = gameObjects.get(layer);
		return (list == null) ? 0 : list.size();
	}
	
	public void setCameraFrustum(float frustumWidth, float frustumHeight) {
		// Keeps the device aspect ratio and widens whichever side is too small, so the requested
		// area always fits. With an 800x480 frustum (factor 1.667), asking for 10x10 gives
		// 16.67x10 and asking for 20x5 gives 20x12.
		float deviceFactor = FRUSTUM_WIDTH / FRUSTUM_HEIGHT;
		if(frustumWidth / deviceFactor > frustumHeight) {
			cam.frustumWidth = frustumWidth;
			cam.frustumHeight = frustumWidth / deviceFactor;
		}
		else {
			cam.frustumWidth = deviceFactor * frustumHeight;
			cam.frustumHeight = frustumHeight;
		}
	}
	
	public void setGuiCameraFrustum(float frustumWidth, float frustumHeight) {
		// Same fitting rule as setCameraFrustum, applied to guiCam.
		float deviceFactor = FRUSTUM_WIDTH / FRUSTUM_HEIGHT;
		if(frustumWidth / deviceFactor > frustumHeight) {
			guiCam.frustumWidth = frustumWidth;
			guiCam.frustumHeight = frustumWidth / deviceFactor;
		}
		else {
			guiCam.frustumWidth = deviceFactor * frustumHeight;
			guiCam.frustumHeight = frustumHeight;
		}
		
	}
	
	public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
		
		//-- Add new objects
		int len = gameObjectsToAdd.size();
		int key, i;
		for(i = 0; i < len; i++) {
			key = gameObjectsToAdd.keyAt(i);
			List<GameObject> list = gameObjectsToAdd.get(key);
			if (list == null || list.isEmpty())
				continue;
			
			List<GameObject> list2 = gameObjects.get(key);
			if(list2 == null) {
				list2 = new ArrayList<GameObject>();
				gameObjects.put(key, list2);
			}
			list2.addAll(list);
			list.clear();
		}
		
		len = guiGameObjectsToAdd.size();
		for(i = 0; i < len; i++) {
			key = guiGameObjectsToAdd.keyAt(i);
			List<GameObject> list = guiGameObjectsToAdd.get(key);
			if (list == null || list.isEmpty())
				continue;
			
			List<GameObject> list2 = guiGameObjects.get(key);
			if(list2 == null) {
				list2 = new ArrayList<GameObject>();
				guiGameObjects.put(key, list2);
			}
			list2.addAll(list);
			list.clear();
		}
		
		//-- Update
		
		for(int layer : guilayersKeysOrdered ) {
			List<GameObject> list = guiGameObjects.get(layer);
			if(list == null)
				continue;
			GameObject[] listArray = list.toArray(new GameObject[0]);
			guiGameObjectsArray.put(layer, listArray);
			
			for(i = 0, len = listArray.length; i < len; i++) {
				listArray[i].update(deltaTime, touchEvents);
			}
		}
		
		for(int layer : layersKeysOrdered ) {
			List<GameObject> list = gameObjects.get(layer);
			if(list == null)
				continue;
			// This snapshot is stored for present to draw.
			GameObject[] listArray = list.toArray(new GameObject[0]);
			gameObjectsArray.put(layer, listArray);
			
			for(i = 0, len = listArray.length; i < len; i++) {
				listArray[i].update(deltaTime, touchEvents);
			}
		}
			
		//-- Destroy objects
		for(int gameobjectID : guiDestroyObjectsList)
			destroyGui(gameobjectID);
		guiDestroyObjectsList = new int[0];
		for(int gameobjectID : destroyObjectsList)
			destroy(gameobjectID);
		destroyObjectsList = new int[0];
	}
	
	public void present(Presenter presenter) {
		// Layers are drawn from the last update's snapshot with the world camera, and
		// presenter.present() is called after each layer's objects, lowest layer first.
		cam.setViewportAndMatrices();
		
		for(int layer : layersKeysOrdered ) {
			GameObject[] list = gameObjectsArray.get(layer);
			if(list == null)
				continue;
			for(int i = 0, len = list.length; i < len; i++)
				list[i].present(presenter);
			presenter.present();
		}
	}
	
	public void presentGUI() {
		// Draws with guiCam through the presenter stored by setupScene, not through a parameter.
		guiCam.setViewportAndMatrices();
		
		for(int layer : guilayersKeysOrdered ) {
			GameObject[] list = guiGameObjectsArray.get(layer);
			if(list == null)
				continue;
			for(int i = 0, len = list.length; i < len; i++)
				list[i].present(presenter);
			presenter.present();
		}
	}
}
