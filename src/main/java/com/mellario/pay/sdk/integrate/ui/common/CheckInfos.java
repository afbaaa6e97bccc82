/*
 * Holds one check id, which stays null until something fills it.
 */
package com.mellario.pay.sdk.integrate.ui.common;

/**
 * The check that the black flow runs, as the settings give it.
 */
public class CheckInfos {
	private String checkId;

	public String getCheckId() {
		return checkId;
	}
}
