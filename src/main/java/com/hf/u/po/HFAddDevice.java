/*
 * Plain record of a device to register: its identity, versions, keys, location and a
 * remote-control flag. factoryId starts at 1 unless it is overwritten.
 */
package com.hf.u.po;

public class HFAddDevice {

	public String name;
	public String mac;
	public int factoryId = 1;
	public int type;
	public String serialNo;
	public String softwareVer;
	public String hardwareVer;
	public String tempKey;
	public double gpsLat;
	public double gpsLng;
	public String country;
	public String state;
	public String city;
	public String district;
	public boolean needRemoteControl;
	public String localKey;
}
