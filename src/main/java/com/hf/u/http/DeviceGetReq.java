/*
 * Device query request under command id 20021, mapping each device mac to a hex-string query
 * command.
 */
package com.hf.u.http;

import java.util.HashMap;
import java.util.Map;

public class DeviceGetReq extends HFRequest {

	public DeviceGetReq() {
		super();
		CID = 20021;
	}
	/**
	 * key是设备mac, value是设备询问命令字，hex-string
	 */
	public Map<String, String> input = new HashMap<String, String>();
}
