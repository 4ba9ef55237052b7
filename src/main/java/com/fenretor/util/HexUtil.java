/*
 * Converts between bytes and hex or ASCII text, and joins byte arrays.
 */
package com.fenretor.util;

import java.nio.charset.StandardCharsets;

public class HexUtil {

	/**
	 * byte[] 转成大写的十六进制字符串，null 返回 null
	 */
	public static String bytesToHexString(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking gives 0..255, so a negative byte still prints as two digits, e.g. -1 gives
			// FF.
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * 十六进制字符串转成 byte[]，每两个字符一个字节，null 返回空数组
	 */
	public static byte[] stringToHexBytes(String hex) {
		if (hex == null) {
			return new byte[0];
		}
		// An odd-length string drops its last character, e.g. "ABC" gives the single byte 0xAB,
		// and a non-hex pair throws NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/**
	 * 按顺序拼接多个 byte[]
	 */
	public static byte[] concat(byte[] first, byte[] second, byte[]... rest) {
		// The total length is summed first so the result is allocated only once; a null array
		// throws NullPointerException.
		int length = first.length + second.length;
		for (byte[] r : rest) {
			length += r.length;
		}
		byte[] result = new byte[length];
		System.arraycopy(first, 0, result, 0, first.length);
		int pos = first.length;
		System.arraycopy(second, 0, result, pos, second.length);
		pos += second.length;
		for (byte[] r : rest) {
			System.arraycopy(r, 0, result, pos, r.length);
			pos += r.length;
		}
		return result;
	}

	public static String bytesToAsciiString(byte[] bytes) {
		return new String(bytes, StandardCharsets.US_ASCII);
	}
}
