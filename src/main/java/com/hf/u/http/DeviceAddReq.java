/*
 * Device-add request wrapping one HFAddDevice record, tagged with command id 30011.
 */
package com.hf.u.http;

import com.hf.u.po.HFAddDevice;

public class DeviceAddReq extends HFRequest {
	public HFAddDevice deviceInfo;

	public DeviceAddReq() {
		super();
		CID = 30011;
	}
}
