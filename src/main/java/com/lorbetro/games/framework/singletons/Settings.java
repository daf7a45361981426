/*
 * Holds the running ActivityGame and a shared Random, and offers helpers that use the activity for
 * screen size, strings and SharedPreferences storage. Every helper other than getScreenCentimeters
 * dereferences activity, so activity must be set before they are called.
 */
package com.lorbetro.games.framework.singletons;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.lorbetro.framework.R;
import com.lorbetro.games.framework.activities.ActivityGame;
import com.lorbetro.games.framework.math.Vector2;

import java.util.Random;

public class Settings {
	private Settings(){}
	
	public static ActivityGame activity;
	/**
	 * Shared source of randomness; the particle emitters draw their angles, speeds, lifetimes and
	 * sizes from it.
	 */
	public static Random random = new Random();
	
	private static final float CENTIMETERS_PER_INCH = 2.54f;
	
	public static void getScreenCentimeters(Vector2 screenCentimeters){
		// (-1, -1) marks that no activity is set. Otherwise each axis is pixels divided by that
		// axis's dpi, times 2.54; for example, 1080 px at 420 dpi gives about 6.53 cm.
		screenCentimeters.set(-1f, -1f);
		if(activity!=null){
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenCentimeters.set(metrics.widthPixels/metrics.xdpi*CENTIMETERS_PER_INCH,
					metrics.heightPixels/metrics.ydpi*CENTIMETERS_PER_INCH);
		}
	}
	
	public static String getString(int id){
		return activity.getString(id);
	}
	
	public static String getShareDefaultBody(){
		// Builds the share text from two string resources and a store page address that ends in
		// the package name.
		return activity.getString(R.string.share_default_body) + activity.getString(R.string.app_name) + ": " + "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
	}
	
	public static String getShareDefaultBodyWithoutLink(){
		return activity.getString(R.string.share_default_body) + activity.getString(R.string.app_name);
	}
	
	public static void saveInteger(String key, int i){
		if(activity == null) throw new RuntimeException("You have called saveInteger() without using an ActivityGame extension class in your project");
		if(key == null) throw new RuntimeException("You have called saveInteger() and \"String key\" is null");
		
		// commit writes synchronously, so the value is stored when this returns; loadInteger reads
		// the same default preferences.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
		editor.putInt(key, i);
		editor.commit();
	}
	
	public static int loadInteger(String key, int defValue){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		return preferences.getInt(key, defValue);
	}
	
	public static void saveBoolean(String key, boolean b){
		if(activity == null) throw new RuntimeException("You have called saveBoolean() without using an ActivityGame extension class in your project");
		if(key == null) throw new RuntimeException("You have called saveBoolean() and \"String key\" is null");
		
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
		editor.putBoolean(key, b);
		editor.commit();
	}
	
	public static boolean loadBoolean(String key, boolean defValue){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		return preferences.getBoolean(key, defValue);
	}
}
