/*
 * Device-set response holding one string result per mac address.
 */
package com.hf.u.http;

import java.util.HashMap;
import java.util.Map;

public class DeviceSetRsp  extends HFResponse {
	/**
	 * key是mac地址
	 */
	public Map<String,String> output = new HashMap<String,String>();
}
