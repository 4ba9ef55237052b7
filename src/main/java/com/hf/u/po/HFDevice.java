/*
 * Device record as returned by lookups: the add-device fields plus a numeric id, a long pid and an
 * online flag. factoryId defaults to 1.
 */
package com.hf.u.po;

public class HFDevice {
	public int id;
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
	public long pid;
	public boolean needRemoteControl;
	public String localKey;
	public boolean online;
}
