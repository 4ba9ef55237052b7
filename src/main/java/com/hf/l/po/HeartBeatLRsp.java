/*
 * Holds decoded heartbeat bytes; the inherited parse fills l2Data and the shared constants.
 */
package com.hf.l.po;

public class HeartBeatLRsp extends LResponse {
    
	public boolean added;
	
	public HeartBeatLRsp(byte[] decodeBytes) {
		this.decodeBytes = decodeBytes;
	}
	
}
