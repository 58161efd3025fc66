/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 hex characters.
 */
package com.util;

import java.security.MessageDigest;

public class MD5Util {

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes.
	 */
	public static String getMD5(String content) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a byte of -1 into 255, so it prints as ff rather than a
				// sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
