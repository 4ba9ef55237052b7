/*
 * Request that looks up a single device by its numeric id, under command id 30061.
 */
package com.hf.u.http;

public class DeviceQueryReq extends HFRequest {
	public int deviceId;

	public DeviceQueryReq() {
		super();
		CID = 30061;
	}

}
