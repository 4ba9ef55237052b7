/*
 * Builds the switch-off request from cmd, the hex-decoded mac and part2, and CLOSE_DEVICE_L2DATA
 * as the L2 payload, ready for LRequest.toEncryptBytes.
 */
package com.hf.l.po;

import com.fenretor.util.HexUtil;
import com.hf.HFConstants;

public class CloseLReq extends LRequest {

	public byte[]  cmd = new byte[]{0x11,'I'};
	/**
	 * Kept as a hex string and decoded only when toBytes runs; this constructor does not build
	 * data itself.
	 */
	public String l2Data = HFConstants.CLOSE_DEVICE_L2DATA;
	
	public CloseLReq(String mac) {
		this.mac = mac;
	}
    public boolean isOpen;
	/**
	  向HF系列灯发送关闭设备：
	  data : 0x11 0x49 MAC地址（HEX） part2 L2部分数据
	  @see HFConstants#CLOSE_DEVICE_L2DATA
	 */
	@Override
	public byte[] toBytes(){
		data = HexUtil.concat(cmd,
				HexUtil.stringToHexBytes(mac),
				HexUtil.stringToHexBytes(part2),
				HexUtil.stringToHexBytes(l2Data));
		return data;
	}
	
	
}
