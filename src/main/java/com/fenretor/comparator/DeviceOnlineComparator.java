/*
 * Orders devices by their online flag, and one boolean set at construction decides whether online
 * devices come first or last. The two shared instances cover both orders, and equality and hashing
 * depend only on that flag.
 */
package com.fenretor.comparator;

import com.fenretor.po.Device;

import java.io.Serializable;
import java.util.Comparator;

public final class DeviceOnlineComparator implements Comparator<Device>,
		Serializable {

	private static final long serialVersionUID = 1L;
	public static final DeviceOnlineComparator TRUE_LOW = new DeviceOnlineComparator(
			true);
	public static final DeviceOnlineComparator TRUE_HIGH = new DeviceOnlineComparator(
			false);

	private final boolean trueLow;

	public DeviceOnlineComparator(boolean trueLow) {
		this.trueLow = trueLow;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DeviceOnlineComparator)) {
			return false;
		}

		DeviceOnlineComparator other = (DeviceOnlineComparator) obj;
		return this.trueLow == other.trueLow;
	}

	@Override
	public int hashCode() {
		// The sign flips with the flag, so equal instances get equal hashes and the two orders
		// usually differ.
		int hash = this.trueLow ? -1 : 1;
		return hash * getClass().hashCode();
	}

	@Override
	public String toString() {
		return "DeviceOnlineComparator: "
				+ (this.trueLow ? "true low" : "true high");
	}

	@Override
	public int compare(Device device1, Device device2) {
		boolean v1 = device1.online;
		boolean v2 = device2.online;

		// Equal flags give 0. With trueLow true, device1 online and device2 offline, v1 ^ trueLow
		// is false, so -1 puts the online device first; with trueLow false the same case gives 1.
		return ((v1 ^ v2) ? ((v1 ^ trueLow) ? 1 : -1) : 0);
	}
}
