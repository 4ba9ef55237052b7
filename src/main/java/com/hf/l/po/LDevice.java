/*
 * Module subtype that adds the switch status filled by QueryDeviceLRsp.toDevice.
 */
package com.hf.l.po;

import com.fenretor.po.Module;

public class LDevice extends Module{

	public int deviceSwitchStatus;
	
}
