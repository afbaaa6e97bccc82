/*
 * Reads assets through the context's AssetManager and shares one copy routine that moves 8 KB at a
 * time. initDataConfig reads the whole config into memory and decodes it as UTF-8; the two archive
 * steps unpack over any files already in the files dir.
 */
package com.galtevan.game.ppl;

import android.content.Context;
import android.util.Log;

import com.galtevan.jni.SecurityCheck;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loads the game's data from the assets: the data config into SecurityCheck.DATA_CONFIG, and the
 * chapter and birds archives unpacked into the app's files dir. Each step returns false on a
 * missing or bad asset.
 */
public class AssetsResource {
	private static final String TAG = "AssetsResource";
	private static final String DATA_CONFIG = "dataconfig.json";
	private static final String CHAPTER_ZIP = "chapterjson.zip";
	private static final String BIRDS_ZIP = "birds.zip";

	private static AssetsResource instance = new AssetsResource();

	private AssetsResource() {
	}

	public static AssetsResource getInstance() {
		return instance;
	}

	public boolean initDataConfig(Context context) {
		try {
			InputStream in = context.getAssets().open(DATA_CONFIG);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			// Set only when the whole file was read; on failure the field keeps its previous
			// value.
			SecurityCheck.DATA_CONFIG = out.toString("UTF-8");
			return true;
		} catch (IOException e) {
			Log.e(TAG, "initDataConfig: " + e);
			return false;
		}
	}

	public boolean initChapterRes(Context context) {
		return unzip(context, CHAPTER_ZIP);
	}

	public boolean initBirdsRes(Context context) {
		return unzip(context, BIRDS_ZIP);
	}

	/**
	 * Unpacks the asset into the files dir; false when it is missing, not a zip, or empty.
	 */
	private boolean unzip(Context context, String assetName) {
		File dir = context.getFilesDir();
		// Counts directory entries too, so an archive holding only a folder still returns true.
		int entries = 0;
		try {
			ZipInputStream zip = new ZipInputStream(context.getAssets().open(assetName));
			try {
				ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null) {
					// Entry names resolve against the files dir, so a name like a/b.json lands in
					// files/a/b.json.
					File file = new File(dir, entry.getName());
					entries++;
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					}
					// Entries may come without their directory entries, so the parent is created
					// for each file.
					file.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(file);
					try {
						// The zip stream reads only to the end of the current entry, so the loop
						// moves on cleanly to the next.
						copy(zip, out);
					} finally {
						out.close();
					}
				}
			} finally {
				zip.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "unzip " + assetName + ": " + e);
			return false;
		}
		// An archive that yields no entries returns false.
		return entries > 0;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		// read gives -1 only at the end of the stream; a short read just loops again.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
