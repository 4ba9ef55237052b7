/*
 * Weekly repeating timer where flag holds the repeat pattern, and hour and minute are kept in
 * local time. parse() converts the received flag, hour and minute from server zone to local.
 * toHexString() converts all three back into local variables and then builds the outgoing frame.
 * As in the other timers, setDisabled() and parse() keep type and disabled in step.
 */
package com.hf.u.po;

import com.fenretor.util.ByteUtil;
import com.fenretor.util.HexUtil;
import com.fenretor.util.LogUtil;
import com.hf.HFConstants;
import com.hf.u.util.TimerUtil;

public class HFWeekDayDeviceTimer extends HFDeviceTimer{
	
	/**协议里的字段*/
	public byte flag;
	public byte hour;
	public byte minute;
	public boolean status;
	
	public HFWeekDayDeviceTimer(byte[] data){
		this.data = data;
	}
	
	public HFWeekDayDeviceTimer(int seq, 
			int type, 
			byte flag, 
			byte hour, 
			byte minute, 
			boolean status){
		this.seq = seq;
		this.type = type;
		this.flag = flag;
		this.hour = hour;
		this.minute = minute;
		this.status = status;
	}
	
	@Override
	public void parse() {
		// Frame layout: byte 0 is seq, 1 type, 2 flag, 3 and 4 the server hour and minute, and 6
		// the status; byte 5 is not read.
		seq = data[0];
		type = ByteUtil.signedByteToInt(data[1]);
		/**需要转化设备传回来的flag，把flag负责的本地时间和服务器时间之间的转化屏蔽在协议交互之间*/
		flag = TimerUtil.changeFlagNotSameDayForLocal(data[2], data[3], data[4]);
		int[] times = TimerUtil.changeToLocalZone(data[3], data[4]);
		hour = (byte)times[0];
		minute = (byte)times[1];
		status = getStatus(data[6]);
		
		// Any other type value leaves disabled unchanged.
		if (type == HFConstants.TIMER_TYPE_WEEKDAY_VALID){
			disabled = false;
		} else if (type == HFConstants.TIMER_TYPE_WEEKDAY_INVALID){
			disabled = true;
		}
	}
	
	public String getTimeString(){
		StringBuilder sb = new StringBuilder();
		sb.append(hour+":"+minute);
		return sb.toString();
	}
	

	@Override
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
		type = disabled ? HFConstants.TIMER_TYPE_WEEKDAY_INVALID : HFConstants.TIMER_TYPE_WEEKDAY_VALID;
	}

	@Override
	public String toHexString() {
		byte[] serialBytes = null;
		if (status){
			serialBytes = HexUtil.stringToHexBytes(HFConstants.OPEN_DEVICE_SERIAL_DATA);
		} else {
			serialBytes = HexUtil.stringToHexBytes(HFConstants.CLOSE_DEVICE_SERIAL_DATA);
		}
		// Unlike the dated timers, no field is overwritten here. The server time and flag go only
		// into local variables, and the flag is converted from the local hour and minute.
		int[] times = TimerUtil.changeToServerZone(hour, minute);
		byte serverFlag = TimerUtil.changeFlagNotSameDayForServer(flag, hour, minute);
		// Five timer bytes follow the header: seq, type, server flag, server hour and server
		// minute. The on/off payload is appended last.
		byte[] timerBytes = new byte[5];
		timerBytes[0] = (byte)seq;
		timerBytes[1] = (byte)type;
		timerBytes[2] = serverFlag;
		timerBytes[3] = (byte)times[0];
		timerBytes[4] = (byte)times[1];
		byte[] headerBytes = HexUtil.stringToHexBytes("FE00001603");
		byte[] finalResult = HexUtil.concat(headerBytes, timerBytes, serialBytes);
		String s = HexUtil.bytesToHexString(finalResult);
		LogUtil.i(this, "HFWeekDayDeviceTimer hex string: "+s);
		return s;
	}

}
