/*
 * Checks that decode inverts encode, that changing the six-character tail makes decode return
 * null, and that encoding an empty string gives null.
 */
package com.mellario.pay.sdk.integrate.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayloadCipherTest {
	@Test
	public void decodeGivesTheTextBackOnlyWithItsSignature() {
		String text = "{\"order\":\"7\",\"tip\":\"资费30元\"}";
		String encoded = PayloadCipher.encode(text);
		assertEquals(text, PayloadCipher.decode(encoded));

		String sign = encoded.substring(encoded.length() - 6);
		// Swaps the last character between '0' and '1', or sets it to '0', so it always differs
		// and the text part stays the same.
		String otherSign = sign.substring(0, 5) + (sign.charAt(5) == '0' ? '1' : '0');
		assertNull(PayloadCipher.decode(encoded.substring(0, encoded.length() - 6) + otherSign));
		assertNull(PayloadCipher.encode(""));
	}
}
