/*
 * Plain data holder for one device: it adds type, name, id, timer list, visibility and switch
 * status to the address, MAC, mode and online fields inherited from Module.
 */
package com.fenretor.po;

import com.hf.u.po.HFDeviceTimer;

import java.util.ArrayList;
import java.util.List;

public class Device extends Module{

	public int deviceType;
	public String deviceName;
	public int deviceId;
	
	public List<HFDeviceTimer> timerList = new ArrayList<HFDeviceTimer>();
	
	public boolean visible;

	public Device() {

	}

	/**
	 * This constructor leaves deviceId and visible unset, so they stay at 0 and false.
	 */
	public Device(int deviceType, String deviceName,
			List<HFDeviceTimer> timerList, int deviceSwitchStatus) {
		super();
		this.deviceType = deviceType;
		this.deviceName = deviceName;

		// The given list replaces the default empty list, so passing null leaves timerList null.
		this.timerList = timerList;
		this.deviceSwitchStatus = deviceSwitchStatus;
	}

	public int deviceSwitchStatus;
}
