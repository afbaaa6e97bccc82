package com.mellario.pay.sdk.integrate.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipCodec {
	private static void compress(InputStream inputstream,
			OutputStream outputstream) throws IOException {
		GZIPOutputStream gzipoutputstream;
		gzipoutputstream = new GZIPOutputStream(outputstream);
		try {
			byte abyte0[] = new byte[1024];

			while (true) {
				int i = inputstream.read(abyte0, 0, 1024);
				if (i == -1)
					break;
				gzipoutputstream.write(abyte0, 0, i);
			}
		} finally {
			gzipoutputstream.flush();
			gzipoutputstream.close();
		}

	}

	public static byte[] compress(byte abyte0[]) {
		try {
			ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(
					abyte0);
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			try {
				compress(bytearrayinputstream, bytearrayoutputstream);
				return bytearrayoutputstream.toByteArray();
			} finally {
				bytearrayoutputstream.flush();
				bytearrayoutputstream.close();
				bytearrayinputstream.close();
			}
		} catch (IOException exception) {
			throw sneakyThrow(exception);
		}
	}

	private static void decompress(InputStream inputstream,
			OutputStream outputstream) throws IOException {
		GZIPInputStream gzipinputstream;
		gzipinputstream = new GZIPInputStream(inputstream);
		try {
			byte abyte0[] = new byte[1024];
			do {
				int i = gzipinputstream.read(abyte0, 0, 1024);
				if (i == -1)
					break;
				outputstream.write(abyte0, 0, i);
			} while (true);
		} finally {
			gzipinputstream.close();
		}
	}

	public static byte[] decompress(byte abyte0[]) {
		try {
			ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(
					abyte0);
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			try {
				decompress(bytearrayinputstream, bytearrayoutputstream);
				return bytearrayoutputstream.toByteArray();
			} finally {
				bytearrayoutputstream.flush();
				bytearrayoutputstream.close();
				bytearrayinputstream.close();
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
