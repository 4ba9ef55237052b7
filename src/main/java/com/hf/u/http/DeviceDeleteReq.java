/*
 * Device-delete request naming a device id, tagged with command id 30021.
 */
package com.hf.u.http;

public class DeviceDeleteReq extends HFRequest {
	public int deviceId;
	
	public DeviceDeleteReq() {
		super();
		CID = 30021;
	}
}
