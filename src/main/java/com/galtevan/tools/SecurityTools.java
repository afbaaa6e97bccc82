/*
 * Computes a hex digest of a stream with a named MessageDigest algorithm.
 */
package com.galtevan.tools;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityTools
{
	/**
	 * Lowercase hex of the digest of the whole stream ("SHA" is SHA-1); the stream is closed.
	 */
	public static String encrypt(InputStream in, String algorithm) throws IOException
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
			{
				digest.update(buffer, 0, n);
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest())
			{
				// Masks to 0..255 and pads to two digits, so byte -1 gives ff and 10 gives 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			// An unknown algorithm name surfaces as IOException, the method's only checked
			// failure.
			throw new IOException(e);
		}
		finally
		{
			in.close();
		}
	}
}
