/*
 * Group device-query response holding one page of devices for each integer key.
 */
package com.hf.u.http;

import com.hf.u.po.HFDevicePageResult;

import java.util.HashMap;
import java.util.Map;

public class DeviceQueryByGroupRsp extends HFResponse {
	public Map<Integer, HFDevicePageResult> subRspMap = new HashMap<Integer, HFDevicePageResult>();
}
