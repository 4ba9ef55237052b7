/*
 * Batch group device-query request under command id 30081, where each list entry is a group filter
 * with its own page size and page number.
 */
package com.hf.u.http;

import com.hf.u.po.HFDeviceQueryByGroupFilter;

import java.util.ArrayList;
import java.util.List;

public class DevieQueryByGroupReq extends HFRequest {
	public List<HFDeviceQueryByGroupFilter> subReqList = new ArrayList<HFDeviceQueryByGroupFilter>();

	public DevieQueryByGroupReq() {
		super();
		CID = 30081;
	}
	
}
