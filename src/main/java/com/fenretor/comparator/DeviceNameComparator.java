package com.fenretor.comparator;

import com.fenretor.po.Device;

import java.util.Comparator;

/**
 * Orders devices by deviceName using String natural order.
 */
public class DeviceNameComparator implements Comparator<Device> {
	@Override
	public int compare(Device one, Device two) {

		// If either name is null the two devices compare as equal.
		if (one.deviceName != null && two.deviceName != null) {
			return one.deviceName.compareTo(two.deviceName);
		}
		return 0;
	}

}
