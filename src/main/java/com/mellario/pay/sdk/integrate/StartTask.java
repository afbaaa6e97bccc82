/*
 * Runnable that, when run, calls Integrate.contactAndEnter on the Integrate held by its
 * StartCallback.
 */
package com.mellario.pay.sdk.integrate;

final class StartTask implements Runnable {
	final StartCallback callback;

	StartTask(StartCallback startCallback) {
		this.callback = startCallback;
	}

	@Override
	public final void run() {
		Integrate.contactAndEnter(this.callback.integrate);
	}
}
