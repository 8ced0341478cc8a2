/*
 * Process-wide wrapper around the app's default SharedPreferences that reads typed values with
 * fixed or given defaults and writes each one at once. getInstance builds the single instance on
 * its first call and keeps the context it was first given; later contexts are ignored. All setters
 * share one Editor and call commit after every put, so each change is saved synchronously before
 * the method returns.
 */
package com.torroro.rect.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefManager {

	protected Context context;
	private static PrefManager instance = null;
	protected SharedPreferences cfgReader;
	/**
	 * One editor, created in the constructor and reused by every setter and by remove.
	 */
	protected SharedPreferences.Editor cfgWriter;

	/********************** instantiating  **********************/
	
	protected PrefManager(Context ctx) {
		context = ctx;
		cfgReader = PreferenceManager.getDefaultSharedPreferences(context);
		cfgWriter = cfgReader.edit();
	}

	public static PrefManager getInstance(Context context) {
		// Only the first caller's context is used, and it is held for as long as the instance
		// lives.
		if (instance == null) {
			instance = new PrefManager(context);
		}
		return instance;
	}
	
	/********************** boolean methods **********************/
	
	/**
	 * get boolean data
	 * return default if not exist
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return cfgReader.getBoolean(key, defaultValue);
	}
	
	/**
	 * returns false if not exists
	 */
	public boolean getBoolean(String key) {
		return cfgReader.getBoolean(key, false);
	}
	
	/**
	 * set boolean data
	 */
	public void setBoolean(String key, boolean value) {
		cfgWriter.putBoolean(key, value);
		cfgWriter.commit();
	}
	
	/********************** int methods **********************/
	
	/**
	 * returns -1 if not exists
	 */
	public int getInt(String key) {
		// The -1 default cannot be told apart from a stored -1, so use the two-argument form when
		// -1 is a valid value.
		return cfgReader.getInt(key, -1);
	}
	
	/**
	 * get integer data
	 * return default if not exist
	 */
	public int getInt(String key, int defValue) {
		return cfgReader.getInt(key, defValue);
	}
	
	/**
	 * set integer data
	 */
	public void setInt(String key, int value) {
		cfgWriter.putInt(key, value);
		cfgWriter.commit();
	}
	
	/********************** Long methods **********************/
	
	/**
	 * returns 0 if not exists
	 */
	public long getLong(String key){
		// A missing key and a stored 0 both read as 0.
		return cfgReader.getLong(key, 0);
	}
	
	/**
	 * set long data
	 */
	public void setLong(String key, long value) {
		cfgWriter.putLong(key, value);
		cfgWriter.commit();
	}
	
	/********************** String methods **********************/
	
	/**
	 * get string data
     * return default if not exist
	 */
	public String getString(String key, String default_str) {
		return cfgReader.getString(key, default_str);
	}
	
	/**
	 * returns null if not exists
	 */
	public String getString(String key) {
		return cfgReader.getString(key, null);
	}
	
	/**
	 * set string data
	 */
	public void setString(String key, String value) {
		cfgWriter.putString(key, value);
		cfgWriter.commit();
	}
	
	/********************** Float methods **********************/
	
	/**
	 * returns -1 float if not exists
	 */
	public float getFloat(String key) {
		// As with getInt, a missing key and a stored -1 both read as -1.
		return cfgReader.getFloat(key, -1);
	}
	
	/**
	 * set float data
	 */
	public void setFloat(String key, float value) {
		cfgWriter.putFloat(key, value);
		cfgWriter.commit();
	}
	
	/**
	 * remove specified data
	 */
	public void remove(String key) {
		cfgWriter.remove(key);
		cfgWriter.commit();
	}
}
