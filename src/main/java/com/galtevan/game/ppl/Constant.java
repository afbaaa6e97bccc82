package com.galtevan.game.ppl;

/**
 * Preference keys shared by the code that reads and writes AppSharedPrefs.
 */
public class Constant {
	public static final String PREF_KEY_IS_LISTENING = "is_listening";
	public static final String PREF_KEY_TIME_MODIFIED = "time_modified";
}
