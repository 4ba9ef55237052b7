/*
 * Base for device requests: a subclass's toBytes writes the plaintext frame into data, and
 * toEncryptBytes rebuilds it, AES-encrypts everything after byte 8 with getAESKEY, then prepends
 * the clear first 8 bytes. part2 is copied from the static HFConstants.LRSP_PART2 when the object
 * is built, so a reply must be parsed before the request is created to pick up new device info.
 */
package com.hf.l.po;

import com.fenretor.util.HexUtil;
import com.fenretor.util.LogUtil;
import com.hf.HFConstants;
import com.hf.util.AESA;

import java.io.UnsupportedEncodingException;

public abstract class LRequest {

    public String mac;
	protected byte[] data;//总的数据
	protected String part2 = HFConstants.LRSP_PART2;
	
	public String getAESKEY(){
		return HFConstants.AES_CUSTOM_KEY;
	}
	
	protected abstract byte[] toBytes();
	
	// 前8个字节之后的部分需要加密
	private byte[] getAESbyte() {
		byte[] b = new byte[data.length - 8];
		System.arraycopy(data, 8, b, 0, b.length);
		return b;
	}
	
	public byte[] toEncryptBytes(){
		toBytes();
		LogUtil.i(this,"req bytes:" + HexUtil.bytesToHexString(data));
		try {
			byte[] encryptData = AESA.encrypt(getAESbyte(), getAESKEY().getBytes("UTF-8"));
			byte[] first8bytes = new byte[8];
			System.arraycopy(data, 0, first8bytes, 0, 8);
			byte[] encryptBytes = HexUtil.concat(first8bytes,encryptData);
			LogUtil.i(this,"req EncryptBytes:" + HexUtil.bytesToHexString(encryptBytes));
			return encryptBytes;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any encryption failure ends here, so callers receive null instead of an exception.
		return null;
		
		
	}
	
	
}
