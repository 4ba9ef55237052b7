/*
 * Wraps a decrypted device reply: subclasses store decodeBytes, and parse splits it into a 16-byte
 * header and the L2 payload. It also copies the header's version, factory and device-type fields
 * into static HFConstants, so every request built afterwards sends them back as part2.
 */
package com.hf.l.po;

import com.fenretor.util.HexUtil;
import com.fenretor.util.LogUtil;
import com.hf.HFConstants;

import java.io.Serializable;

/**
 * 设备向APP返回的数据封装，APP解析出来
 */
public class LResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public String mac;
	public String ip;
	public byte[] l2Data;//实际数据

	protected byte[] decodeBytes;

	//必须重新set原厂信息
	public void parse() {
		
		byte[] l2 = null;
		// With 20 decoded bytes, l2 gets the 4 bytes from index 16; under 16 bytes l2Data becomes
		// null and the shared constants stay unchanged.
		if (decodeBytes != null && decodeBytes.length >= 16) {

			l2 = new byte[decodeBytes.length - 16];
			System.arraycopy(decodeBytes, 16, l2, 0, l2.length);
            
			byte[] hVersion = new byte[1];
			byte[] factoryId = new byte[2];
			byte[] deviceType = new byte[2];
			System.arraycopy(decodeBytes, 8, hVersion, 0, hVersion.length);
			System.arraycopy(decodeBytes, 12, factoryId, 0, factoryId.length);
			System.arraycopy(decodeBytes, 14, deviceType, 0, deviceType.length);
			
			HFConstants.VERSION = HexUtil.bytesToHexString(hVersion);
			HFConstants.FACTORY_ID = HexUtil.bytesToHexString(factoryId);
			HFConstants.DEVICE_TYPE = HexUtil.bytesToHexString(deviceType);
			// Rebuilds part2 as header bytes 8 to 15 with bytes 9 to 11 set to zero: 1 + 3 + 2 + 2
			// bytes, written as hex.
			HFConstants.LRSP_PART2 = HFConstants.VERSION + "000000" + HFConstants.FACTORY_ID + HFConstants.DEVICE_TYPE;
		}
		LogUtil.i(this,"L2data:" + HexUtil.bytesToHexString(l2));
		l2Data = l2;
	}
	
	/**
	 * Maps a raw status byte to OPENED or CLOSED; any unrecognised value counts as CLOSED, so -1
	 * is never returned.
	 */
	public int getSwitchStatus(byte status){
		int st = -1;
		if(status == HFConstants.DEVICE_SWITCH_OPENED){
			st = HFConstants.DEVICE_SWITCH_OPENED;
		}else if(status == HFConstants.DEVICE_SWITCH_CLOSED){
			st = HFConstants.DEVICE_SWITCH_CLOSED;
		}else{
			st = HFConstants.DEVICE_SWITCH_CLOSED;
		}
		return st;
	}
}
