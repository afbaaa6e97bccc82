/*
 * Holds the cancel dialog's data and has no setters; a new instance has cancelTimes 0 and null
 * beans.
 */
package com.mellario.pay.sdk.integrate.ui.common;

import java.util.List;

/**
 * What the cancel dialog offers, as the settings give it: the texts of its beans, shown while
 * cancelTimes is above 0.
 */
public class CancelInfos {
	private int cancelTimes;
	private List<Bean> beans;

	public List<Bean> getBeans() {
		return beans;
	}

	public int getCancelTimes() {
		return cancelTimes;
	}

	public static class Bean {
		private String text;

		public String getText() {
			return text;
		}
	}
}
