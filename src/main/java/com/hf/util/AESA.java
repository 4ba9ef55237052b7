/*
 * Encrypts and decrypts with AES in ECB mode and no padding. encrypt zero-fills the data to a
 * multiple of 16, so 20 bytes become 32, and decrypt needs input that is already a multiple of 16.
 */
package com.hf.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 模块通信用的 AES-128，无 IV，不足一个块的数据补 0
 */
public class AESA {

	private static byte[] doFinal(int mode, byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}

	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		int blocks = (data.length + 15) / 16;
		return doFinal(Cipher.ENCRYPT_MODE, Arrays.copyOf(data, blocks * 16), key);
	}

	public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
		return doFinal(Cipher.DECRYPT_MODE, data, key);
	}
}
