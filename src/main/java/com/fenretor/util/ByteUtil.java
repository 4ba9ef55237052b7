/*
 * Masks a byte to its unsigned value, e.g. (byte) 0xF0, which is -16, gives 240.
 */
package com.fenretor.util;

public class ByteUtil {

	/**
	 * 有符号 byte 转成 0..255 的 int
	 */
	public static int signedByteToInt(byte b) {
		return b & 0xFF;
	}
}
