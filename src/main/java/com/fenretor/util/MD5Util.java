/*
 * Hashes the UTF-8 bytes of the text with MD5 and returns 32 lowercase hex characters. A missing
 * MD5 provider is rethrown unchecked.
 */
package com.fenretor.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	/**
	 * 字符串的 MD5 值，小写十六进制
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return HexUtil.bytesToHexString(digest).toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
