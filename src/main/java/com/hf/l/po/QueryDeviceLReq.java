/*
 * Builds the device-status query with L2DATA_DEVICE_GET_INFO as its payload; the reply is read by
 * QueryDeviceLRsp.
 */
package com.hf.l.po;

import com.fenretor.util.HexUtil;
import com.hf.HFConstants;

public class QueryDeviceLReq extends LRequest {

	//查询设备状态:
	
	public byte[]  cmd = new byte[]{0x11,'I'};
	public String l2Data = HFConstants.L2DATA_DEVICE_GET_INFO;
	
	public QueryDeviceLReq(String mac) {
		this.mac = mac;
		// Fills data at construction; cmd and l2Data are already set, because field initialisers
		// run before the constructor body.
		toBytes();
	}
	
	/**
	 * data : 0x11 0x49 MAC地址（HEX） part2 L2部分数据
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
