/*
 * Device query response holding one hex status string per mac, which parse() decodes into timer
 * lists or switch-state objects. Call parse() after output has been filled, because timerMap and
 * infoMap stay empty until then. Each entry lands in at most one of the two maps, chosen by the
 * frame's fifth byte.
 */
package com.hf.u.http;

import com.fenretor.util.HexUtil;
import com.fenretor.util.LogUtil;
import com.hf.HFConstants;
import com.hf.u.HFTimerParser;
import com.hf.u.po.HFDeviceParsedObj;
import com.hf.u.po.HFDeviceTimer;
import com.hf.u.po.L2DataParsedObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 在parse中，我们对output中的l2data做了解析，区分是定时还是information。
 * 此后，我们便可以从timerMap和infoMap中拿到自己所需要的这两种数据了。
 */
public class DeviceGetRsp extends HFResponse {
	/**
	 * key是设备mac, value是设备状态信息，hex-string
	 */
	public Map<String, String> output = new HashMap<String, String>();
	/**
	 * 经解析后的定时器
	 */
	public Map<String, ArrayList<HFDeviceTimer>> timerMap = new HashMap<String, ArrayList<HFDeviceTimer>>();
	public Map<String, L2DataParsedObj> infoMap = new HashMap<String, L2DataParsedObj>();
	
	/**
	 * Entries whose first byte is not 0xFD, or whose fifth byte matches neither response code, are
	 * skipped without error. A frame shorter than five bytes throws ArrayIndexOutOfBoundsException
	 * on the index reads.
	 */
	public void parse(){
		Set<String> keySet = output.keySet();
		if (keySet.size() > 0) {
			Iterator<String> ite = keySet.iterator();
			while (ite.hasNext()) {
				String mac = ite.next();
				String l2dataStr = output.get(mac);
				LogUtil.i(this, "l2data: "+l2dataStr);
				byte[] l2data = HexUtil.stringToHexBytes(l2dataStr);
				if (l2data[0] == (byte)0xFD){
					// Byte 4 selects the payload kind: a full timer list goes to timerMap, and a
					// device status goes to infoMap after its own parse().
					if (l2data[4] == HFConstants.L2DATA_RSP_QUERY_ALL_TIMERS){
						ArrayList<HFDeviceTimer> timerList = HFTimerParser.parse(l2data);
						timerMap.put(mac, timerList);
					} else if (l2data[4] == HFConstants.L2DATA_RSP_QUERY_DEVICE){
						HFDeviceParsedObj info = new HFDeviceParsedObj(l2data);
						info.parse();
						infoMap.put(mac, info);
					}
				}
			}
		}
	}
}
