/*
 * Static helpers that read and write single typed values in the SharedPreferences file named by
 * prefsName at each call. Every setter opens an editor, writes one key and commits synchronously,
 * returning commit's success flag. Each two-argument getter delegates to its overload with a fixed
 * default.
 */
package com.rennonia.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */
public class PrefsUtil {

      /**
       * Must be assigned before the first call. Every method looks the name up again, so changing
       * it later switches all reads and writes to a different file.
       */
      public static String prefsName="";
	/**
	 * Throwing here blocks instantiation even through reflection; the class is used only through
	 * its static methods.
	 */
	private PrefsUtil() {
		throw new AssertionError();
	}

	public static boolean setString(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
        // commit writes to disk on the calling thread and returns false if the write fails, so
        // calling the setters on the main thread can stall it.
        return editor.commit();
	}

	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	public static String getString(Context context, String key,
			String defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return sp.getString(key, defaultValue);
	}

	public static boolean setInt(Context context, String key, int value) {
		SharedPreferences sp = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
        return editor.commit();
	}

	public static int getInt(Context context, String key) {
		// A stored value of -1 cannot be told apart from a missing key with this overload; pass a
		// different default to distinguish them.
		return getInt(context, key, -1);
	}

	/**
	 * SharedPreferences throws ClassCastException if the key holds a value of another type, for
	 * example one written by setLong.
	 */
	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return sp.getInt(key, defaultValue);
	}

	public static boolean setLong(Context context, String key, long value) {
		SharedPreferences sp = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
        return editor.commit();
	}

	public static long getLong(Context context, String key) {
		return getLong(context, key, -1);
	}

	public static long getLong(Context context, String key, long defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return sp.getLong(key, defaultValue);
	}

	public static boolean setFloat(Context context, String key, float value) {
		SharedPreferences sp = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putFloat(key, value);
        return editor.commit();
	}

	public static float getFloat(Context context, String key) {
		return getFloat(context, key, -1);
	}

	public static float getFloat(Context context, String key, float defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return sp.getFloat(key, defaultValue);
	}

	public static boolean setBoolean(Context context, String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
        return editor.commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key,
			boolean defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return sp.getBoolean(key, defaultValue);
	}
}
