package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng game analytics SDK (not part of this build): it records each call in
 * {@link #records} and logs it, and sends nothing.
 */
public class UMGameAgent {
	private static final String TAG = "UMGameAgent";
	/**
	 * Not in Umeng's agent: every call is kept here for the process's lifetime, never cleared.
	 */
	public static final List<String> records = new ArrayList<String>();

	private static void record(String call) {
		records.add(call);
		Log.i(TAG, call);
	}

	public static void setDebugMode(boolean debug) {
		record("setDebugMode(" + debug + ")");
	}

	public static void init(Context context) {
		record("init");
	}

	public static void onResume(Context context) {
		record("onResume");
	}

	public static void onPause(Context context) {
		record("onPause");
	}

	public static void pay(double money, String item, int number, double price, int source) {
		record("pay(" + money + "," + item + "," + number + "," + price + "," + source + ")");
	}
}
