/*
 * Supplies byte XOR and the signature lengths for encoding and decoding; flag is never changed
 * here, so encodeLength returns defaultLength and decodeLength returns alternateLength, both 6 as
 * declared.
 */
package com.mellario.pay.sdk.integrate.codec;

public final class XorHelper {
	private static boolean flag = false;

	public static byte xor(byte b1, byte b2) {
		return (byte) (b1 ^ b2);
	}

	public static int encodeLength() {
		return flag ?  SignatureUtil.alternateLength :  SignatureUtil.defaultLength;
	}

	public static int decodeLength() {
		return !flag ? SignatureUtil.alternateLength :  SignatureUtil.defaultLength;
	}
}
