/*
 * Builds the add-device request: cmd, the hex-decoded mac and part2, a one-byte key length, then
 * the raw bytes of HFConstants.AES_CUSTOM_KEY.
 */
package com.hf.l.po;

import com.fenretor.util.HexUtil;
import com.hf.HFConstants;

public class AddDeviceLReq extends LRequest {

	private byte[] cmd = new byte[]{0x02,'A'};
	private byte[] keyLength = new byte[]{0x10};
	
	public AddDeviceLReq(String mac) {
		this.mac = mac;
		toBytes();
	}
	
	@Override
	public String getAESKEY() {
		return HFConstants.AES_DEFAULT_KEY;
	}
	
	/**
	 * 0x02 ascii ‘A’ HF系列码表mac地址 HF系列码表厂商ID HF系列码表设备类型ID 长度 16位秘钥
	 */
	@Override
	protected byte[] toBytes(){
		data = HexUtil.concat(cmd,HexUtil.stringToHexBytes(mac),
				HexUtil.stringToHexBytes(part2),
				keyLength,
				HFConstants.AES_CUSTOM_KEY.getBytes());
		return data;
	}
	
	

}
