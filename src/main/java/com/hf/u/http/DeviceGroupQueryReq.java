/*
 * Device-group query request carrying a group id, tagged with command id 10231.
 */
package com.hf.u.http;

public class DeviceGroupQueryReq extends HFRequest {
	public int deviceGroupId;

	public DeviceGroupQueryReq() {
		super();
		CID = 10231;
	}
}
