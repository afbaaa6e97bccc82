/*
 * Turns a string into a signed, scrambled text form and back again. encode hashes the payload plus
 * the signature length from XorHelper, takes a slice of that hash as a signature, XORs every UTF-8
 * byte with one byte of the signature, gzips the bytes, and appends the signature to their Base64
 * text. decode splits off the trailing signature, reverses those steps, and returns the text only
 * when a fresh signature of it matches.
 */
package com.mellario.pay.sdk.integrate.codec;

import com.mellario.pay.sdk.integrate.util.Base64;
import com.mellario.pay.sdk.integrate.util.Logger;

public class PayloadCipher {
	private static final String TAG = PayloadCipher.class.getSimpleName();

	public static String encode(String payload) {
		String result = null;
		String sign = "";
		Logger.debug("encode <----");
		if (payload != null && payload.length() != 0) {
			try {
				int len = XorHelper.encodeLength();
				sign = SignatureUtil.sign(payload + len, len);
				byte[] buf = payload.getBytes("utf-8");
				byte[] key = sign.getBytes("utf-8");
				int keyModulus = key.length;
				int bufLen = buf.length;

				// encode with xor; the key byte used depends only on the two lengths
				for (int i = 0; i < bufLen; i++) {
					// The key index is bufLen % keyModulus, not i, so every byte meets the same
					// key byte; a 10-byte payload with a 6-byte key XORs all bytes with key[4].
					buf[i] = XorHelper.xor(buf[i], key[bufLen % keyModulus]);
				}

				// gzip
				buf = GzipCodec.compress(buf);
				result = Base64.encode(buf) + sign;
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("exception when encode");
			}
			Logger.debug("encode <---- ");
			return result;
		} else {
			// Null or empty input returns null.
			return result;
		}
	}

	public static String decode(String payload) {
		String result = null;
		try {
			int len = XorHelper.decodeLength();
			if (payload != null && payload.length() > len) {
				// decomposition of payload and signature
				String content = payload.substring(0, payload.length() - len);
				String sign = payload.substring(payload.length() - len);

				// decode payload with sign
				byte[] key = sign.getBytes("utf-8");
				int keyModulus = key.length;
				byte[] buf = Base64.decode(content);
				buf = GzipCodec.decompress(buf);

				int contentLen = buf.length; 

				// decode with sign; the key byte used depends only on the two lengths
				for (int i = 0; i < contentLen; i++) {
					// After decompression contentLen equals the original payload's byte count, so
					// the same key index as in encode is chosen and the XOR undoes itself.
					buf[i] = XorHelper.xor(buf[i], key[contentLen % keyModulus]);
				}

				// convert to string
				String resultStr = new String(buf, "utf-8");
				// verify result
				if (SignatureUtil.verify(resultStr + len, sign, len)) {
					result = resultStr;
				}
			}
		} catch (Exception e) {

		}

		// null is returned for null or too-short input, for any exception such as bad Base64 or
		// gzip data, and for a signature mismatch.
		return  result;
	}
}
