/*
 * Keeps a copy of the cancel info that DataStore held when this was built or last refreshed.
 */
package com.mellario.pay.sdk.integrate.data;

import android.content.Context;

/**
 * The cancel infos of the last refresh, taken from the DataStore.
 */
public final class DataCache {
	private static DataCache instance;

	private final Context context;
	private String cancelInfo;

	private DataCache(Context context) {
		this.context = context.getApplicationContext();
		refresh();
	}

	/**
	 * One for the application that the context belongs to.
	 */
	public static synchronized DataCache getInstance(Context context) {
		// Rebuilt, and so re-read, when a context of another application comes in.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DataCache(context);
		}
		return instance;
	}

	public void refresh() {
		// Takes a snapshot, so a later DataStore refresh shows here only after this runs again;
		// null when the setting is absent.
		cancelInfo = DataStore.getInstance(context).getString("cancelInfo");
	}

	public String getCancelInfo() {
		return cancelInfo;
	}
}
