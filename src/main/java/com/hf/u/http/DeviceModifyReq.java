/*
 * Device-modify request wrapping an HFModifyDevice record, tagged with command id 30041.
 */
package com.hf.u.http;

import com.hf.u.po.HFModifyDevice;

public class DeviceModifyReq extends HFRequest {
	public HFModifyDevice deviceInfo;

	public DeviceModifyReq() {
		super();
		CID = 30041;
	}
}
