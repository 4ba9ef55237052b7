/*
 * Heartbeat request whose whole frame is one fixed hex constant, ignoring mac and part2.
 */
package com.hf.l.po;

import com.fenretor.util.HexUtil;

public class HeartBeatLReq extends LRequest {

	@Override
	public byte[] toBytes() {
		data = HexUtil.stringToHexBytes("0101017E404048656C6C6F2C5468696E67212A2A23");
		return data;
	}

}
