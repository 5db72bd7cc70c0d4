package com.evnera.fitbill.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest of the passwords that login, register and the password calls send.
 */
public class DESUtil {

	/**
	 * The MD5 digest of the UTF-8 text as 32 lower-case hex digits.
	 */
	public String getMD5Code(String plain) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
