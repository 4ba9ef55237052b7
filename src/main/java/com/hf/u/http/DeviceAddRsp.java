/*
 * Device-add response returning the id assigned to the new device.
 */
package com.hf.u.http;

public class DeviceAddRsp extends HFResponse {
	public int deviceId;
}
