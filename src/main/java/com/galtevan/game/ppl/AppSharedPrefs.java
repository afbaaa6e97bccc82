/*
 * Reads and writes booleans in one private preferences file under the application context.
 */
package com.galtevan.game.ppl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file, on the application context.
 */
public class AppSharedPrefs {
	private static final String PREFS_NAME = "ppl_prefs";
	private final SharedPreferences prefs;

	private AppSharedPrefs(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static AppSharedPrefs getInstance() {
		// Builds a new wrapper on each call; all of them read the same file, so no state is lost
		// between them.
		return new AppSharedPrefs(PPLApplication.getAppContext());
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// commit writes before returning, so the value is on disk once this returns.
		prefs.edit().putBoolean(key, value).commit();
	}
}
