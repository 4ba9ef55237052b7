/*
 * Device status decoder whose parse() takes the switch state from byte 6 of the frame.
 */
package com.hf.u.po;

public class HFDeviceParsedObj extends L2DataParsedObj {
	public int deviceSwitchStatus;
	
	public HFDeviceParsedObj(byte[] data){
		this.data = data;
	}

	@Override
	public void parse() {
		deviceSwitchStatus = data[6];
	}
	
}
