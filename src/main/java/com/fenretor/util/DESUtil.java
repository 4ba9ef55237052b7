/*
 * Encrypts or decrypts whole files with DES in ECB mode with PKCS5 padding, reading each input
 * fully into memory. Errors are printed and turned into false or null instead of being thrown.
 */
package com.fenretor.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密文件
 */
public class DESUtil {

	private static byte[] doFinal(int mode, byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec uses the first 8 key bytes and throws for a shorter key, which ends up in the
		// callers' catch.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
		return cipher.doFinal(data);
	}

	/**
	 * 加密 srcPath 文件的内容写到 dstPath，两者可以是同一个文件
	 */
	public static boolean encryString(byte[] key, String srcPath, String dstPath) {
		try {
			byte[] data = Files.readAllBytes(new File(srcPath).toPath());
			Files.write(new File(dstPath).toPath(), doFinal(Cipher.ENCRYPT_MODE, key, data));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 解密文件，返回文本，失败时为 null
	 */
	public static String decryString(byte[] key, String path) {
		try {
			byte[] data = Files.readAllBytes(new File(path).toPath());
			// ISO-8859-1 maps each byte to exactly one char, so any decrypted bytes become text
			// without loss.
			return new String(doFinal(Cipher.DECRYPT_MODE, key, data), StandardCharsets.ISO_8859_1);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
