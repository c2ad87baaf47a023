/*
 * Each call finds the current Application through ActivityThread.currentApplication by reflection,
 * so no Context has to be passed in. Every get or put opens the same named preferences again. Each
 * put commits with apply, which returns before the data reaches disk. When no application is
 * found, including a null result from the reflective call, every method throws
 * IllegalStateException.
 */
package com.valtevio.baiduai.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's "baiduai" shared preferences (fingerprint login switch, face user name).
 */
public class PreferencesUtil {

	private static SharedPreferences prefs() {
		try {
			Application app = (Application) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			return app.getSharedPreferences("baiduai", Context.MODE_PRIVATE);
		} catch (Exception e) {
			throw new IllegalStateException("no application", e);
		}
	}

	public static boolean getBoolean(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}

	public static int getInt(String key, int def) {
		return prefs().getInt(key, def);
	}

	public static String getString(String key, String def) {
		return prefs().getString(key, def);
	}

	public static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public static void putInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	public static void remove(String key) {
		prefs().edit().remove(key).apply();
	}
}
