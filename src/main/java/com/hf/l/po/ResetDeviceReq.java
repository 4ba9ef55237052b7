/*
 * Builds the device-reset request; unlike its siblings, it reads L2DATA_RESET_DEVICE from
 * HFConstants on every toBytes call rather than keeping it in a field.
 */
package com.hf.l.po;

import com.fenretor.util.HexUtil;
import com.hf.HFConstants;

public class ResetDeviceReq extends LRequest {

	private byte[]  cmd = new byte[]{0x11,'I'};
	
	public ResetDeviceReq(String mac) {
		this.mac = mac;
	}
	
	@Override
	protected byte[] toBytes(){
		data = HexUtil.concat(cmd,
				HexUtil.stringToHexBytes(mac),
				HexUtil.stringToHexBytes(part2),
				HexUtil.stringToHexBytes(HFConstants.L2DATA_RESET_DEVICE));
		return data;
	}

}
