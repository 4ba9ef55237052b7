/*
 * Parses the basic-info reply, whose L2 holds length-prefixed hardware and software version bytes,
 * into ASCII strings.
 */
package com.hf.l.po;

import com.fenretor.util.HexUtil;

public class QueryDeviceBasicInfoRsp extends LResponse {

	public String softWareVersion;
	public String hardWareVersion;

	public byte hLen;
	public byte[] hVersion;
	public byte sLen;
	public byte[] sVersion;

	/**
	 * bytes
	 * should more than 16 bytes
	 */
	public QueryDeviceBasicInfoRsp(byte[] decodeBytes, String mac) {
		this.decodeBytes = decodeBytes;
		this.mac = mac;
	}

	// L2: 硬件版本长度 硬件版本 软件版本长度 软件版本
	@Override
	public void parse() {
		super.parse();

		if (l2Data == null || l2Data.length < 1) {
			return;
		}
		hLen = l2Data[0];
		// 2 + hLen covers the hLen byte, the hardware bytes and the sLen byte; a negative hLen,
		// meaning a byte above 127, aborts and leaves both strings null.
		if (hLen < 0 || 2 + hLen > l2Data.length) {
			return;
		}
		hVersion = new byte[hLen];
		System.arraycopy(l2Data, 1, hVersion, 0, hVersion.length);
		sLen = l2Data[1 + hVersion.length];
		// Example: L2 {3,a,b,c,2,x,y} gives hLen 3, sLen 2 read at index 4, and 2 + 3 + 2 = 7
		// fits; when the software part does not fit, only hardWareVersion is set.
		if (sLen < 0 || 2 + hVersion.length + sLen > l2Data.length) {
			hardWareVersion = HexUtil.bytesToAsciiString(hVersion);
			return;
		}
		
		sVersion = new byte[sLen];
		System.arraycopy(l2Data, 2 + hVersion.length, sVersion, 0, sVersion.length);
		
		softWareVersion = HexUtil.bytesToAsciiString(sVersion);
		hardWareVersion = HexUtil.bytesToAsciiString(hVersion);
	}

}
