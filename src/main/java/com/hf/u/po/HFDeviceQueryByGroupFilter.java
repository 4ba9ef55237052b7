/*
 * Per-group page filter that defaults to group -1, page 1 and 50 items per page.
 */
package com.hf.u.po;

public class HFDeviceQueryByGroupFilter {
	/**
	 * 默认为-1
	 */
	public int deviceGroupId = -1;
	public int pageSize = 50;
	public int pageNum = 1;
}
