/*
 * One page of device results, adding the device list to the shared paging totals.
 */
package com.hf.u.po;

import java.util.ArrayList;
import java.util.List;

public class HFDevicePageResult extends HFPageResult {
	/**
	 * item列表
	 */
	public List<HFDevice> itemList = new ArrayList<HFDevice>();
}
