/*
 * Device-set request under command id 20031, mapping each mac to a hex-string command to apply.
 */
package com.hf.u.http;

import java.util.HashMap;
import java.util.Map;

public class DeviceSetReq extends HFRequest {

	public DeviceSetReq() {
		super();
		CID = 20031;
	}
	/**
	 * key是mac地址，val为hex字符串
	 */
	public Map<String,String> input = new HashMap<String,String>();
}
