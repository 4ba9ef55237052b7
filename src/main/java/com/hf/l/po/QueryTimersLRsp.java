/*
 * Timer-list reply: after parse, getDeviceTimers hands l2Data to HFTimerParser.
 */
package com.hf.l.po;

import com.hf.u.HFTimerParser;
import com.hf.u.po.HFDeviceTimer;

import java.util.ArrayList;

public class QueryTimersLRsp extends LResponse {


	public QueryTimersLRsp(byte[] decodeBytes, String mac){
		this.decodeBytes = decodeBytes;
		this.mac = mac;
	}
	
	public ArrayList<HFDeviceTimer> getDeviceTimers(){
		// If parse has not run, or the reply was under 16 bytes, l2Data is null and an empty list
		// comes back.
		if(l2Data == null){
			return new ArrayList<HFDeviceTimer>();
		}else{
			return HFTimerParser.parse(l2Data);
		}
	}
	
}
