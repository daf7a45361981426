/*
 * Holds the game's textures, regions, tilesets, sounds, music and font in static fields and maps.
 * Games register textures, regions, tilesets and sounds by key through the add methods. load then
 * cuts the built-in sheet regions and creates every registered asset, and afterwards the get
 * methods and playSound look entries up by key. reload re-uploads the textures, and assetsLoaded
 * is false while load or reload is running.
 */
package com.lorbetro.games.framework.singletons;

import com.lorbetro.framework.R;
import com.lorbetro.games.framework.Font;
import com.lorbetro.games.framework.Texture;
import com.lorbetro.games.framework.TextureRegion;
import com.lorbetro.games.framework.TextureRegionParameters;
import com.lorbetro.games.framework.Tileset;
import com.lorbetro.games.framework.activities.ActivityGame;
import com.lorbetro.games.framework.interfaces.Music;
import com.lorbetro.games.framework.interfaces.Sound;

import java.util.HashMap;

public class Assets {
	private Assets(){}
	
	/**
	 * Set back to false at the start of load and reload, and to true only when they finish, so it
	 * stays false if either throws.
	 */
	public static boolean assetsLoaded = false;
	
	/**
	 * Registration maps from key to resource name or region parameters; load reads them to fill
	 * the maps below, which the get methods use.
	 */
	public static HashMap<String, String> textureNames = new HashMap<String, String>();
	public static HashMap<String, String> soundNames = new HashMap<String, String>();
	public static HashMap<String, TextureRegionParameters> regionNames = new HashMap<String, TextureRegionParameters>();
	
	public static HashMap<String, Texture> textures = new HashMap<String, Texture>();
	public static HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	public static HashMap<String, TextureRegion> textureRegions = new HashMap<String, TextureRegion>();
	public static HashMap<String, Tileset> tilesets = new HashMap<String, Tileset>();

	public static Music music;

	public static Font basicFont;
	
	public static Texture basicTexture;
	/**
	 * All of these are cut from basicTexture and are null until load runs. ConicExplosion and
	 * RocketCombustion take basicTextureRegionCircleGradientInside as their default region.
	 */
	public static TextureRegion 	basicTextureRegionLogo, //dimensions in texture: 0,0,512,128
									basicTextureRegionStar, //dimensions in texture: 32,160,96,96
									basicTextureRegionJoystick, //dimensions in texture: 32,288,96,96
									basicTextureRegionBar, //dimensions in texture: 160,160,64,64
									basicTextureRegionBarCorner, //dimensions in texture: 256,160,64,64
									basicTextureRegionSquare, //dimensions in texture: 352,160,64,64
									basicTextureRegionCircleGradientOutside, //dimensions in texture: 448,160,64,64
									basicTextureRegionCircleGradientInside, //dimensions in texture: 544,160,64,64
									basicTextureRegionFrame, //dimensions in texture: 640,160,64,64
									basicTextureRegionFrameFilled, //dimensions in texture: 736,160,64,64
									basicTextureRegionSquareCircleGradient, //dimensions in texture: 160,256,64,64
									basicTextureRegionCircle, //dimensions in texture: 256,256,64,64
									basicTextureRegionSquareGradientDouble, //dimensions in texture: 352,256,64,64 (100% size is in the center)
									basicTextureRegionSquareGradient, //dimensions in texture: 448,256,64,64
									basicTextureRegionCircleGradientQuarter; //dimensions in texture: 544,256,64,64 (100% size is in the 64x64 px down-left corner)
	
	public static void load(ActivityGame activity) {
		assetsLoaded = false;
		basicTexture = new Texture(activity, R.drawable.basic_sheet);
		basicTextureRegionLogo = new TextureRegion(basicTexture, 0, 0, 512, 128);
		basicTextureRegionStar = new TextureRegion(basicTexture, 32, 160, 96, 96);
		basicTextureRegionJoystick = new TextureRegion(basicTexture, 32, 288, 96, 96);
		basicTextureRegionBar = new TextureRegion(basicTexture, 160, 160, 64, 64);
		basicTextureRegionBarCorner = new TextureRegion(basicTexture, 256, 160, 64, 64);
		basicTextureRegionSquare = new TextureRegion(basicTexture, 352, 160, 64, 64);
		basicTextureRegionCircleGradientOutside = new TextureRegion(basicTexture, 448, 160, 64, 64);
		basicTextureRegionCircleGradientInside = new TextureRegion(basicTexture, 544, 160, 64, 64);
		basicTextureRegionFrame = new TextureRegion(basicTexture, 640, 160, 64, 64);
		basicTextureRegionFrameFilled = new TextureRegion(basicTexture, 736, 160, 64, 64);
		basicTextureRegionSquareCircleGradient = new TextureRegion(basicTexture, 160, 256, 64, 64);
		basicTextureRegionCircle = new TextureRegion(basicTexture, 256, 256, 64, 64);
		basicTextureRegionSquareGradientDouble = new TextureRegion(basicTexture, 352, 256, 64, 64);
		basicTextureRegionSquareGradient = new TextureRegion(basicTexture, 448, 256, 64, 64);
		basicTextureRegionCircleGradientQuarter = new TextureRegion(basicTexture, 544, 256, 64, 64);
		
		// Regions are built after textures because each one looks its texture up in textures by
		// the key given to addTextureRegion. That key must match a key passed to addTexture.
		for(String key : textureNames.keySet()){
			textures.put(key, new Texture(activity, textureNames.get(key)));
		}
		// Calling load again rebuilds entries under the same keys, replacing the earlier objects
		// in the maps.
		for(String key : soundNames.keySet()){
			sounds.put(key, activity.getAudio().newSound(soundNames.get(key)));
		}
		
		for(String key : regionNames.keySet()){
			TextureRegionParameters reg = regionNames.get(key);
			textureRegions.put(key, new TextureRegion(textures.get(reg.getTexture()), reg.getX(), reg.getY(), reg.getWidth(), reg.getHeight()));
		}
		
		// Tilesets are created at registration; here each one loads itself and is stored back
		// under its key.
		for(String key : tilesets.keySet()){
			Tileset tileset = tilesets.get(key);
			tileset.load();
			tilesets.put(key, tileset);
		}

		
		// The font is cut from the same sheet as the built-in regions.
		basicFont = new Font(basicTexture, 736, 0, 16, 16, 20);
		assetsLoaded = true;
	}
	
	/**
	 * Needs load to have run first, because basicTexture is null before that. Regions keep
	 * references to the same Texture objects, so reloading those textures in place covers them.
	 */
	public static void reload() {
		assetsLoaded = false;
		basicTexture.reload();
		for(Texture texture : textures.values())
			texture.reload();
		assetsLoaded = true;
	}
	
	/**
	 * Fails fast with a RuntimeException for an unregistered or not-yet-loaded key instead of
	 * doing nothing, and plays at volume 1.0.
	 */
	public static void playSound(String soundName) {
		Sound sound = sounds.get(soundName);
		if(sound == null) throw new RuntimeException("you have called \"playSound(String key)\" with a key that doesnt match any sound loaded");
		sound.play(1.0f);
	}
	
	/**
	 * Needs Settings.activity to be set first, or this fails. The previous music is disposed.
	 */
	public static void setMusic(String musicName) {
		if(music != null)
			music.dispose();
		music = Settings.activity.getAudio().newMusic(musicName);
	}
	
	public static void addTexture(String key, String resId){
		textureNames.put(key, resId);
	}
	
	/**
	 * resId here is the key of a texture registered with addTexture, not a resource name; load
	 * resolves it.
	 */
	public static void addTextureRegion(String key, String resId, float x, float y, float width, float height){
		regionNames.put(key, new TextureRegionParameters().setX(x).setY(y).setWidth(width).setHeight(height).setTexture(resId));
	}
	
	/**
	 * Unlike the other add methods, this creates the Tileset at once; its own load runs during
	 * Assets.load.
	 */
	public static void addTileset(String key, String resId, int numTilesWidth, int numTilesHeight){
		tilesets.put(key, new Tileset(numTilesWidth, numTilesHeight).setTextureName(resId));
	}
	
	public static void addSound(String key, String resId){
		soundNames.put(key, resId);
	}
	
	/**
	 * Like getTextureRegion and getTileset, this throws instead of returning null, so a mistyped
	 * key fails at the call.
	 */
	public static Texture getTexture(String key){
		Texture texture = textures.get(key);
		if(texture == null) throw new RuntimeException("you have called \"getTexture(String key)\" with a key that doesnt match any texture loaded");
		return texture;
	}
	
	public static TextureRegion getTextureRegion(String key){
		TextureRegion textureRegion = textureRegions.get(key);
		if(textureRegion == null) throw new RuntimeException("you have called \"getTextureRegion(String key)\" with a key that doesnt match any textureRegion loaded. Key = \"" + key + "\"");
		return textureRegion;
	}
	
	/**
	 * Tilesets are present from addTileset on, so this can return one whose load has not run yet.
	 */
	public static Tileset getTileset(String key){
		Tileset tileset = tilesets.get(key);
		if(tileset == null) throw new RuntimeException("you have called \"getTileset(String key)\" with a key that doesnt match any tileset loaded");
		return tileset;
	}
}
