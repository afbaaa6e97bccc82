/*
 * Moves the start of a pay from the caller's thread to the main thread.
 */
package com.mellario.pay.sdk.integrate;

import android.os.Handler;
import android.os.Looper;

final class StartCallback {
	final Integrate integrate;

	StartCallback(Integrate integrate) {
		this.integrate = integrate;
	}

	/**
	 * Enters the pay on the main thread, where its dialog is shown.
	 */
	final void post() {
		// Posts a StartTask that holds this callback, and through it the shared Integrate.
		new Handler(Looper.getMainLooper()).post(new StartTask(this));
	}
}
