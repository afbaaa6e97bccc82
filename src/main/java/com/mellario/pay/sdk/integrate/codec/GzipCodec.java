/*
 * Compresses and decompresses whole byte arrays in gzip format by copying through 1024-byte
 * buffers between in-memory streams. The public array methods wrap the data in a
 * ByteArrayInputStream and a ByteArrayOutputStream, delegate to the private stream methods, and
 * return the collected output bytes. An IOException is rethrown unchecked through sneakyThrow, so
 * callers see it without a throws clause.
 */
package com.mellario.pay.sdk.integrate.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipCodec {
	private static void compress(InputStream input,
			OutputStream output) throws IOException {
		GZIPOutputStream gzipOutput = new GZIPOutputStream(output);
		try {
			byte[] buffer = new byte[1024];

			while (true) {
				int count = input.read(buffer, 0, 1024);
				if (count == -1)
					break;
				gzipOutput.write(buffer, 0, count);
			}
		} finally {
			// Closing the gzip stream writes the gzip trailer, and this finally block runs before
			// the caller's toByteArray, so the returned array is complete.
			gzipOutput.flush();
			gzipOutput.close();
		}

	}

	public static byte[] compress(byte[] data) {
		try {
			ByteArrayInputStream input = new ByteArrayInputStream(
					data);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			try {
				compress(input, output);
				return output.toByteArray();
			} finally {
				output.flush();
				output.close();
				input.close();
			}
		} catch (IOException exception) {
			// sneakyThrow never returns; the throw here only lets the method end without a return
			// value.
			throw sneakyThrow(exception);
		}
	}

	private static void decompress(InputStream input,
			OutputStream output) throws IOException {
		GZIPInputStream gzipInput = new GZIPInputStream(input);
		try {
			byte[] buffer = new byte[1024];
			do {
				int count = gzipInput.read(buffer, 0, 1024);
				if (count == -1)
					break;
				output.write(buffer, 0, count);
			} while (true);
		} finally {
			gzipInput.close();
		}
	}

	public static byte[] decompress(byte[] data) {
		try {
			ByteArrayInputStream input = new ByteArrayInputStream(
					data);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			try {
				decompress(input, output);
				return output.toByteArray();
			} finally {
				output.flush();
				output.close();
				input.close();
			}
		} catch (IOException exception) {
			throw sneakyThrow(exception);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
