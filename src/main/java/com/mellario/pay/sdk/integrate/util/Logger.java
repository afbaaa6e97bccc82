/*
 * Sends debug, info and error messages to Android's log, all under one fixed tag.
 */
package com.mellario.pay.sdk.integrate.util;

import android.util.Log;

public final class Logger {
	private static final String TAG = "IntegrateSdk";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
