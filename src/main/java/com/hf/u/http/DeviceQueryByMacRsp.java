/*
 * Response to the mac lookup, returning one device record and reusing command id 30071.
 */
package com.hf.u.http;

import com.hf.u.po.HFDevice;

public class DeviceQueryByMacRsp extends HFResponse {
	public HFDevice deviceInfo;
	
	public DeviceQueryByMacRsp() {
		super();
		CID = 30071;
	}
}
