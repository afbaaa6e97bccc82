/*
 * Defers each check to one main-thread handler, so the callback never runs inside the caller's own
 * call.
 */
package com.mellario.pay.sdk.integrate.ui;

import android.os.Handler;
import android.os.Looper;

import com.mellario.pay.sdk.integrate.flow.CheckCallback;
import com.mellario.pay.sdk.integrate.ui.common.CheckInfos;

/**
 * Runs the black flow's check on the main thread and reports its id ("" without one) to the
 * callback; reset() drops a check that has not reported yet.
 */
public final class CheckManager {
	private static CheckManager instance = new CheckManager();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static CheckManager getInstance() {
		return instance;
	}

	public void check(final CheckInfos infos, final CheckCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Null infos and a null id both give "", so the callback never sees null.
				callback.onCheckFinish(infos == null || infos.getCheckId() == null ? "" : infos.getCheckId());
			}
		});
	}

	public void reset() {
		// Clears everything pending on this handler, including every check posted so far.
		handler.removeCallbacksAndMessages(null);
	}
}
