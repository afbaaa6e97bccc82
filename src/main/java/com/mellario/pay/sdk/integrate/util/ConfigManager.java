/*
 * Reads the SIM's subscriber id through TelephonyManager into a map kept by one shared instance.
 * getString gives null for every key until init has run, and a later init overwrites the stored
 * value.
 */
package com.mellario.pay.sdk.integrate.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The device settings the SDK works with: "imsi" is the SIM's IMSI, "" when it can't be read.
 */
public final class ConfigManager {
	private static ConfigManager instance = new ConfigManager();

	private final Map<String, String> values = new HashMap<String, String>();

	public static ConfigManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		String imsi = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without the phone permission or a telephony service this throws, and the catch logs
			// the error and leaves imsi null.
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
			Logger.error("init: imsi not readable " + e);
		}
		values.put("imsi", imsi == null ? "" : imsi);
	}

	public String getString(String key) {
		return values.get(key);
	}
}
