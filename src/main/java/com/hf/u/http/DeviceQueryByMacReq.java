/*
 * Request that looks up a single device by its mac, under command id 30071.
 */
package com.hf.u.http;

public class DeviceQueryByMacReq extends HFRequest {
	public String mac;

	public DeviceQueryByMacReq() {
		super();
		CID = 30071;
	}

}
