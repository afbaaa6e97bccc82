/*
 * Hashes text to an MD5 hex string.
 */
package com.mellario.pay.sdk.integrate.codec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {
	/**
	 * Lowercase hex MD5 of the UTF-8 text, 32 characters.
	 */
	public static String digest(String content) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : md5) {
				// Pads each byte to two digits, so a 0x0a byte gives 0a and the length stays 32.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}
}
