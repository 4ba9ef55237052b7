/*
 * Builds the timer-list query with L2DATA_QUERY_ALL_TIMER; its reply passes through
 * QueryTimersLRsp to HFTimerParser.
 */
package com.hf.l.po;

import com.fenretor.util.HexUtil;
import com.hf.HFConstants;

public class QueryTimersLReq extends LRequest {

	//查询定时器:
	
    public byte[]  cmd = new byte[]{0x11,'I'};
	public String l2Data = HFConstants.L2DATA_QUERY_ALL_TIMER;
	
	public QueryTimersLReq(String mac) {
		this.mac = mac;
		// Builds data eagerly; toEncryptBytes rebuilds it before encrypting, using the part2
		// copied at construction.
		toBytes();
	}
	
	
	/**
	 * data : 0x11 0x49 MAC地址（HEX） part2 L2部分数据
	 * L2: 0xfd 0x000001 0x05 MCU命令ID
	 */
	@Override
	protected byte[] toBytes(){
		data = HexUtil.concat(cmd,
				HexUtil.stringToHexBytes(mac),
				HexUtil.stringToHexBytes(part2),
				HexUtil.stringToHexBytes(l2Data));
		return data;
	}
	
	
	
}
