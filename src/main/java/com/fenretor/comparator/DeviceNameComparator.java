package com.fenretor.comparator;

import com.fenretor.po.Device;

import java.util.Comparator;

/**
 * Orders devices by deviceName using String natural order.
 */
public class DeviceNameComparator implements Comparator<Device> {
	@Override
	public int compare(Device one, Device two) {

		// A device without a name sorts after the named ones.
		if (one.deviceName != null && two.deviceName != null) {
			return one.deviceName.compareTo(two.deviceName);
		}
		return one.deviceName != null ? -1 : two.deviceName != null ? 1 : 0;
	}

}
