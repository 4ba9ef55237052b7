/*
 * Device-modify record carrying an id, a name and a type.
 */
package com.hf.u.po;

public class HFModifyDevice {
	public int id;
	public String name;
	public int type;
}
