/*
 * A single-method callback with no arguments or result, so a lambda can implement it.
 */
package com.mellario.pay.sdk.integrate.util;

public interface ExitCallBack {
	void realExit();
}
