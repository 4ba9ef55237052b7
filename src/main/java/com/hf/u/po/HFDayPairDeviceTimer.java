/*
 * Dated timer pair holding two month, day, hour, minute and status entries in parallel two-element
 * arrays, with index 0 for the first entry and 1 for the second. parse() decodes both halves of a
 * received frame and turns their server-zone times into local ones. toHexString() converts each
 * entry back to server zone and builds one outgoing frame. As in the other timers, the type code
 * carries the enabled state, and setDisabled() keeps the two in step.
 */
package com.hf.u.po;

import com.fenretor.util.ByteUtil;
import com.fenretor.util.HexUtil;
import com.fenretor.util.LogUtil;
import com.hf.HFConstants;
import com.hf.u.util.TimerUtil;

public class HFDayPairDeviceTimer extends HFDeviceTimer {
	public byte[] months = new byte[2];
	public byte[] days = new byte[2];
	public byte[] hours = new byte[2];
	public byte[] minutes = new byte[2];
	public boolean[] statuses = new boolean[2];

	public HFDayPairDeviceTimer(byte[] data) {
		this.data = data;
	}

	public HFDayPairDeviceTimer(int seq, byte[] months, byte[] days,
			byte[] hours, byte[] minutes, boolean[] statuses, int type) {
		// The given arrays are stored by reference and must each hold at least two entries, since
		// parse() and toHexString() index 0 and 1.
		this.months = months;
		this.days = days;
		this.hours = hours;
		this.minutes = minutes;
		this.statuses = statuses;
		this.seq = seq;
		this.type = type;
	}

	@Override
	public void parse() {
		// First half of the frame: byte 0 is seq, 1 type, 2 month, 3 day, 4 and 5 the server hour
		// and minute, and 7 the status.
		type = ByteUtil.signedByteToInt(data[1]);
		seq = data[0];
		months[0] = data[2];
		days[0] = data[3];

		int[] times = TimerUtil.changeToLocalZone(data[4], data[5]);
		hours[0] = (byte) times[0];
		minutes[0] = (byte) times[1];
		statuses[0] = getStatus(data[7]);

		// The second half sits 20 bytes after the first: 22 month, 23 day, 24 and 25 hour and
		// minute, 27 status. The frame must therefore hold at least 28 bytes.
		months[1] = data[22];
		days[1] = data[23];
		times = TimerUtil.changeToLocalZone(data[24], data[25]);
		hours[1] = (byte) times[0];
		minutes[1] = (byte) times[1];
		statuses[1] = getStatus(data[27]);
		// Any other type value leaves disabled unchanged.
		if (type == HFConstants.TIMER_TYPE_DAY_PAIR_VALID) {
			disabled = false;
		} else if (type == HFConstants.TIMER_TYPE_DAY_PAIR_INVALID) {
			disabled = true;
		}
	}

	@Override
	public String getTimeString() {
		StringBuilder sb = new StringBuilder();
		sb.append(hours[0] + ":" + minutes[0]);
		sb.append(" - ");
		sb.append(hours[1] + ":" + minutes[1]);
		return sb.toString();
	}

	/**
	 * Returns the first entry's local time alone, in the same unpadded form as getTimeString().
	 */
	public String getFirstTimerString() {
		StringBuilder sb = new StringBuilder();
		sb.append(hours[0] + ":" + minutes[0]);
		return sb.toString();
	}

	public String getSecondTimerString() {
		StringBuilder sb = new StringBuilder();
		sb.append(hours[1] + ":" + minutes[1]);
		return sb.toString();
	}

	@Override
	public String toHexString() {
		byte[] serialBytes1 = null;
		byte[] serialBytes2 = null;
		if (statuses[0]) {
			serialBytes1 = HexUtil.stringToHexBytes(HFConstants.OPEN_DEVICE_SERIAL_DATA);
		} else {
			serialBytes1 = HexUtil.stringToHexBytes(HFConstants.CLOSE_DEVICE_SERIAL_DATA);
		}

		if (statuses[1]) {
			serialBytes2 = HexUtil.stringToHexBytes(HFConstants.OPEN_DEVICE_SERIAL_DATA);
		} else {
			serialBytes2 = HexUtil.stringToHexBytes(HFConstants.CLOSE_DEVICE_SERIAL_DATA);
		}

		// Outgoing layout: header, then seq and type, then for each entry its month, day, server
		// hour and server minute followed by that entry's on/off payload.
		byte[] seqType = new byte[2];
		byte[] timer1Bytes = new byte[4];
		byte[] timer2Bytes = new byte[4];
		
		seqType[0] = (byte) seq;
		seqType[1] = (byte) type;

		// The server-zone month and day at indices 2 and 3 overwrite the stored months and days,
		// while hours and minutes stay local.
		int[] times1 = TimerUtil.changeToServerZone(this.hours[0], this.minutes[0]);
		this.months[0] = (byte) times1[2];
		this.days[0] = (byte) times1[3];
		timer1Bytes[0] = this.months[0];// month
		timer1Bytes[1] = this.days[0];// day
		timer1Bytes[2] = (byte) times1[0];// hour
		timer1Bytes[3] = (byte) times1[1];// minute

		int[] times2 = TimerUtil.changeToServerZone(this.hours[1], this.minutes[1]);
		this.months[1] = (byte) times2[2];
		this.days[1] = (byte) times2[3];
		timer2Bytes[0] = this.months[1];// month
		timer2Bytes[1] = this.days[1];// day
		timer2Bytes[2] = (byte) times2[0];// hour
		timer2Bytes[3] = (byte) times2[1];// minute

		byte[] headerBytes = HexUtil.stringToHexBytes("FE00002B03");
		byte[] result = HexUtil.concat(headerBytes, seqType, timer1Bytes, serialBytes1, timer2Bytes, serialBytes2);
		String s = HexUtil.bytesToHexString(result);
		LogUtil.i(this, "HFDayPairDeviceTimer hex string: " + s);
		return s;
	}

	@Override
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
		type = disabled ? HFConstants.TIMER_TYPE_DAY_PAIR_INVALID : HFConstants.TIMER_TYPE_DAY_PAIR_VALID;
	}
}
