/*
 * Turns JSON text into an instance of a given class, using one Gson object shared by all calls,
 * and logs parse errors through Logger.
 */
package com.mellario.pay.sdk.integrate.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class JsonParser {
	private static final Gson gson = new Gson();

	/**
	 * The object that the JSON describes, or null for null or bad JSON.
	 */
	public static <T> T parse(String json, Class<T> cls) {
		if (json == null) {
			return null;
		}
		try {
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			Logger.error("parse: " + e.getMessage());
			return null;
		}
	}
}
