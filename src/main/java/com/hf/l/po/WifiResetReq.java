/*
 * Builds the Wi-Fi reset request from cmd, mac and part2, with no L2 payload.
 */
package com.hf.l.po;

import com.fenretor.util.HexUtil;

public class WifiResetReq extends LRequest {

	private byte[]  cmd = new byte[]{0x0C,'A'};
	
	public WifiResetReq(String mac) {
		this.mac = mac;
	}

	@Override
	protected byte[] toBytes(){
		data = HexUtil.concat(cmd,
				HexUtil.stringToHexBytes(mac),
				new byte[][]{HexUtil.stringToHexBytes(part2)});
		return data;
	}
	

}
