/*
 * Receives the end of a pay: a status code and a message.
 */
package com.belbera.god.pay;

public interface GodPayCallback {
	/**
	 * status 400: paid, 401: not paid.
	 */
	void onPayCompleted(int status, String message);
}
