/*
 * Reply to an operate command; after parse, getSwitchStatus maps L2 byte 6 through
 * LResponse.getSwitchStatus.
 */
package com.hf.l.po;

public class OperateDeviceLRsp extends LResponse {

	public OperateDeviceLRsp(byte[] decodeBytes, String mac) {
		this.decodeBytes = decodeBytes;
		this.mac = mac;
	}
	
	public int getSwitchStatus() {
		byte status = l2Data[6];
		return getSwitchStatus(status);
	}

}
