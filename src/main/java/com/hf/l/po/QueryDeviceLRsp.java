/*
 * Turns a parsed status reply into an LDevice, marked online with mode 1 and carrying the reply's
 * mac and ip.
 */
package com.hf.l.po;

public class QueryDeviceLRsp extends LResponse {

	public QueryDeviceLRsp(byte[] decodeBytes , String mac) {
		this.decodeBytes = decodeBytes;
		this.mac = mac;
	}
	
	public LDevice toDevice() {
		LDevice device = new LDevice();
		device.mac = mac;
		// Needs parse to have run first, since l2Data is null until then.
		byte status = l2Data[6];
		device.deviceSwitchStatus = getSwitchStatus(status);
		device.mode = 1;
		device.online = true;
		device.ip = ip;
		return device;
	}


}
