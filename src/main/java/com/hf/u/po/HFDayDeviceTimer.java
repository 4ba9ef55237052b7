/*
 * One-shot dated timer for a device. parse() decodes a received frame and converts its server-zone
 * hour and minute to local time. toHexString() converts back and builds the outgoing frame. The
 * type code doubles as the enabled state, so setDisabled() rewrites type and parse() derives
 * disabled from it. The field constructor does not assign data, so parse() goes with the array
 * constructor.
 */
package com.hf.u.po;

import com.fenretor.util.ByteUtil;
import com.fenretor.util.HexUtil;
import com.fenretor.util.LogUtil;
import com.hf.HFConstants;
import com.hf.u.util.TimerUtil;

public class HFDayDeviceTimer extends HFDeviceTimer {
	public byte month;
	public byte day;
	public byte hour;
	public byte minute;
	public boolean status;

	public HFDayDeviceTimer(byte[] data) {
		this.data = data;
	}

	public HFDayDeviceTimer(int seq, int month, int day, int hour, int minute,
			boolean status, int type) {
		this.month = (byte) month;
		this.day = (byte) day;
		this.hour = (byte) hour;
		this.minute = (byte) minute;
		this.status = status;
		this.seq = seq;
		this.type = type;
	}

	@Override
	public void parse() {
		// Frame layout: byte 0 is the sequence, 1 the type, 2 the month, 3 the day, 4 and 5 the
		// server hour and minute, and 7 the on/off status; byte 6 is not read.
		seq = data[0];
		type = ByteUtil.signedByteToInt(data[1]);
		month = data[2];
		day = data[3];
		LogUtil.i(
				this,
				"get time server: month:" + month + ",day:" + day + ",hour:"
						+ data[4] + ",minute:" + data[5]);
		// Only hour and minute are converted; month and day are kept exactly as the frame sent
		// them.
		int[] times = TimerUtil.changeToLocalZone(data[4], data[5]);
		hour = (byte) times[0];
		minute = (byte) times[1];
		status = getStatus(data[7]);

		// A type matching neither code leaves disabled at its previous value.
		if (type == HFConstants.TIMER_TYPE_DAY_VALID) {
			disabled = false;
		} else if (type == HFConstants.TIMER_TYPE_DAY_INVALID) {
			disabled = true;
		}
		LogUtil.i(
				this,
				"get time local: month:" + month + ",day:" + day + ",hour:"
						+ times[0] + ",minute:" + times[1]);
	}

	@Override
	public String getTimeString() {
		StringBuilder sb = new StringBuilder();
		// Numbers are not zero-padded, so 8 hours 5 minutes prints as 8:5.
		sb.append(hour + ":" + minute);
		return sb.toString();
	}

	@Override
	public String toHexString() {
		byte[] serialBytes = null;
		if (status) {
			serialBytes = HexUtil.stringToHexBytes(HFConstants.OPEN_DEVICE_SERIAL_DATA);
		} else {
			serialBytes = HexUtil.stringToHexBytes(HFConstants.CLOSE_DEVICE_SERIAL_DATA);
		}
		LogUtil.i(this, "set time, local: month:" + month + ",day:" + day
				+ ",hour:" + hour + ",minute:" + minute);
		// The conversion also returns month and day at indices 2 and 3. These overwrite this
		// object's month and day fields, so each call changes state, while hour and minute stay
		// local.
		int[] times = TimerUtil.changeToServerZone(this.hour, this.minute);
		month = (byte) times[2];
		day = (byte) times[3];
		LogUtil.i(this, "set time, change to server: month:" + month + ",day:"
				+ day + ",hour:" + times[0] + ",minute:" + times[1]);
		// Six timer bytes follow the fixed header: seq, type, month, day, server hour and server
		// minute. The on/off payload is appended last.
		byte[] timerBytes = new byte[6];
		timerBytes[0] = (byte) seq;
		timerBytes[1] = (byte) type;
		timerBytes[2] = month;
		timerBytes[3] = day;
		timerBytes[4] = (byte) times[0];
		timerBytes[5] = (byte) times[1];
		
		byte[] headerBytes = HexUtil.stringToHexBytes("FE00001703");
		byte[] result = HexUtil.concat(headerBytes, timerBytes, serialBytes);
		String s = HexUtil.bytesToHexString(result);
		LogUtil.i(this, "HFDayDeviceTimer hex string: " + s);
		return s;
	}

	@Override
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
		type = disabled ? HFConstants.TIMER_TYPE_DAY_INVALID : HFConstants.TIMER_TYPE_DAY_VALID;
	}

}
