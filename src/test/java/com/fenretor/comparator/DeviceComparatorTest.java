/*
 * Sorts four devices by name and then by online state in both DeviceOnlineComparator orders, and
 * checks that a null name sorts after all others.
 */
package com.fenretor.comparator;

import static org.junit.Assert.assertEquals;

import com.fenretor.po.Device;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DeviceComparatorTest {

	private static Device device(String name, boolean online) {
		Device device = new Device();
		device.deviceName = name;
		device.online = online;
		return device;
	}

	private static List<String> names(List<Device> devices) {
		List<String> names = new ArrayList<String>();
		for (Device device : devices) {
			names.add(device.deviceName);
		}
		return names;
	}

	@Test
	public void sortsByNameOrOnlineFirstOrLast() {
		List<Device> devices = new ArrayList<Device>(Arrays.asList(device("lamp", false), device("fan", true),
				device("heater", false), device("door", true)));

		Collections.sort(devices, new DeviceNameComparator());
		assertEquals(Arrays.asList("door", "fan", "heater", "lamp"), names(devices));

		// Collections.sort is stable, so after the name sort TRUE_LOW puts the online door and fan
		// first, with each group still in name order.
		Collections.sort(devices, DeviceOnlineComparator.TRUE_LOW);
		assertEquals(Arrays.asList("door", "fan", "heater", "lamp"), names(devices));

		// TRUE_HIGH puts the groups the other way round: the offline heater and lamp first, then
		// door and fan.
		Collections.sort(devices, DeviceOnlineComparator.TRUE_HIGH);
		assertEquals(Arrays.asList("heater", "lamp", "door", "fan"), names(devices));
	}

	@Test
	public void aMissingNameSortsLast() {
		List<Device> devices = new ArrayList<Device>(Arrays.asList(device("lamp", false), device(null, false),
				device("fan", false)));
		Collections.sort(devices, new DeviceNameComparator());
		assertEquals(Arrays.asList("fan", "lamp", null), names(devices));
	}
}
