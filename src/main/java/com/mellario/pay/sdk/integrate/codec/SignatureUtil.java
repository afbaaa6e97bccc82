/*
 * Builds short signatures by taking len characters from HashUtil.digest's output, starting at
 * offset 8, and checks a signature by recomputing it and comparing.
 */
package com.mellario.pay.sdk.integrate.codec;

public final class SignatureUtil {
	public static int defaultLength = 6;
	public static int alternateLength = 6;

	public static String sign(String content, int len) {
		String md5Str = HashUtil.digest(content);
		// len must keep 8 + len within the digest string, or substring throws.
		return md5Str.substring(8, 8 + len);
	}

	public static boolean verify(String content, String signature, int len) {
		if (content == null || content.length() == 0) {
			return false;
		}
		if (signature == null) {
			return false;
		}
		if (!signature.equals(sign(content, len))) {
			return false;
		}
		return true;
	}
}
