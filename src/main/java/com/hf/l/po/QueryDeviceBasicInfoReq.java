/*
 * Builds the basic-info query from cmd, mac and part2 only, with no L2 payload, and encrypts it
 * through LRequest.toEncryptBytes.
 */
package com.hf.l.po;

import com.fenretor.util.HexUtil;

public class QueryDeviceBasicInfoReq extends LRequest {

	private byte[]  cmd = new byte[]{0x0B,'A'};
	
	public QueryDeviceBasicInfoReq(String mac) {
		this.mac = mac;
	}
	
	@Override
	protected byte[] toBytes(){
		data = HexUtil.concat(cmd,
				HexUtil.stringToHexBytes(mac),
				HexUtil.stringToHexBytes(part2));
		return data;
		
	}

}
