/*
 * A started service that listens for the time-changed broadcast only between onCreate and
 * onDestroy and records each change both on disk and in memory.
 */
package com.galtevan.game.ppl;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.galtevan.tools.TimeUtil;

/**
 * While it runs, a change of the system time is stored as PREF_KEY_TIME_MODIFIED and set in
 * TimeUtil.systemTimeModified.
 */
public class TrackTimeService extends Service {
	private static final String TAG = "TrackTimeService";

	private final BroadcastReceiver timeChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.w(TAG, "system time changed");
			// Saved before the static flag is set, so the mark outlives the process; nothing here
			// ever sets it back to false.
			AppSharedPrefs.getInstance().putBoolean(Constant.PREF_KEY_TIME_MODIFIED, true);
			TimeUtil.systemTimeModified = true;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(timeChangedReceiver, new IntentFilter(Intent.ACTION_TIME_CHANGED));
	}

	@Override
	public void onDestroy() {
		// Pairs the registration in onCreate; unregistering a receiver that was never registered
		// throws.
		unregisterReceiver(timeChangedReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Offers no binding; it runs only when started.
		return null;
	}
}
