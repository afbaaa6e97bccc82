/*
 * Holds the SDK's settings as one JSON object loaded from a file in the files dir. init must run
 * first so the file exists; refresh reads it, and getString reads keys out of the loaded object.
 */
package com.mellario.pay.sdk.integrate.data;

import android.content.Context;

import com.mellario.pay.sdk.integrate.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SDK's settings (check and cancel infos). The pay server that sends them is not part of this
 * build: the settings file ships in the assets, init() puts it in the files dir where a newer one
 * would be stored, and refresh() reloads it from there.
 */
public final class DataStore {
	static final String SETTINGS = "paysdk_settings.json";
	private static DataStore instance;

	private final Context context;
	/**
	 * Starts empty, so getString gives null for every key until a load succeeds.
	 */
	private JSONObject settings = new JSONObject();

	private DataStore(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * One for the application that the context belongs to.
	 */
	public static synchronized DataStore getInstance(Context context) {
		// Compared by identity with the application context, so any context of the same app reuses
		// the instance.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DataStore(context);
		}
		return instance;
	}

	public void init() {
		File file = new File(context.getFilesDir(), SETTINGS);
		// Copies the asset only once, so a stored file is never overwritten here.
		if (!file.exists()) {
			try {
				copy(context.getAssets().open(SETTINGS), new FileOutputStream(file));
			} catch (IOException e) {
				Logger.error("DataStore init: " + e);
			}
		}
		refresh();
	}

	public void refresh() {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(new FileInputStream(new File(context.getFilesDir(), SETTINGS)), out);
			// Replaced only when the file reads and parses; on any failure the last loaded
			// settings stay.
			settings = new JSONObject(out.toString("UTF-8"));
		} catch (IOException | JSONException e) {
			Logger.error("DataStore refresh: " + e);
		}
	}

	/**
	 * The setting as JSON text, or null when it is not set.
	 */
	public String getString(String key) {
		Object value = settings.opt(key);
		// A nested object or array comes back as its JSON text.
		return value == null ? null : value.toString();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
