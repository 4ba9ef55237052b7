/*
 * Abstract base for device timers that shares seq, type, disabled and a status-byte decoder.
 * Subclasses supply the parsing, display text, hex encoding and disabled toggling.
 */
package com.hf.u.po;

public abstract class HFDeviceTimer extends L2DataParsedObj {
	
	/**协议里的字段*/
	public int seq;
	public int type;
	public boolean disabled;

	public abstract void parse();
	
	/**
	 * 0x02 maps to on; 0x01 and any other value map to off.
	 */
	public boolean getStatus(byte status){
		if (status == 0x02){
			return true;
		} else if (status == 0x01){
			return false;
		}
		return false;
	}
	
	public abstract String getTimeString();
	
	public abstract String toHexString();
	
	public abstract void setDisabled(boolean disabled);
}
