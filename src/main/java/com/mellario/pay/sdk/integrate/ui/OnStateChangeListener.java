package com.mellario.pay.sdk.integrate.ui;

/**
 * Receives a target state and an error flag from the pay dialogs.
 */
public interface OnStateChangeListener {
	void onStateChanged(int toState, boolean error);
}
