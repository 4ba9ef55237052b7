/*
 * Holds a weekly repeating timer made of two switch times, each with its own on or off status,
 * that share one weekday flag, sequence number and type. parse() decodes the raw bytes in data and
 * converts the server-zone times and flag to local time. toHexString() reverses that conversion to
 * build the command string. parse() and setDisabled() keep type and disabled in step.
 */
package com.hf.u.po;

import com.fenretor.util.ByteUtil;
import com.fenretor.util.HexUtil;
import com.fenretor.util.LogUtil;
import com.hf.HFConstants;
import com.hf.u.util.TimerUtil;

/**
 * 周重复配对定时器
 * 如星期六，早上7点 - 8点 定时器（内部包含2个定时器一个是7点，一个是8点）
 */
public class HFWeekDayPairDeviceTimer extends HFDeviceTimer
{
	/**
	 * Only keeps the raw bytes; the fields stay at their defaults until parse() is called.
	 */
	public HFWeekDayPairDeviceTimer(byte[] data)
	{
		this.data = data;
	}
	
	/**
	 * Keeps the given arrays by reference, so later edits to them change this timer; only indexes
	 * 0 and 1 are used.
	 */
	public HFWeekDayPairDeviceTimer(int seq, byte flag, byte[] hours, byte[] minutes, boolean[] statuses, int type)
	{
		super();
		this.seq = seq;
		this.flag = flag;
		this.hours = hours;
		this.minutes = minutes;
		this.statuses = statuses;
		this.type = type;
	}
	
	//0:第一个定时器，1:第二个定时器
	public byte[] hours = new byte[2];
	public byte[] minutes = new byte[2];
	public boolean[] statuses = new boolean[2];
	/**
	 * Weekday bit mask in local time: bit 0 is Sunday through bit 6 Saturday, and bit 7 is the
	 * repeat flag.
	 */
	public byte flag;
	
	@Override
	public void parse()
	{
		seq = data[0];
		type = ByteUtil.signedByteToInt(data[1]);

		// Week bits are shifted only when the first timer's time falls on another weekday locally.
		flag = TimerUtil.changeFlagNotSameDayForLocal(data[2], data[3], data[4]);
		
		int[] time1 =  TimerUtil.changeToLocalZone(data[3], data[4]);
		hours[0] = (byte) time1[0];
		minutes[0] = (byte) time1[1];
		// The two timer records start at data[3] and data[21], 18 bytes apart; each status byte
		// sits two bytes after its minute.
		statuses[0] = getStatus(data[6]);
		
		int[] time2 =  TimerUtil.changeToLocalZone(data[21], data[22]);
		hours[1] = (byte) time2[0];
		minutes[1] = (byte) time2[1];
		statuses[1] = getStatus(data[24]);
		
		// Any other type value leaves disabled unchanged.
		if(type == HFConstants.TIMER_TYPE_WEEKDAY_PAIR_VALID)
		{
			disabled = false;
		}
		else if(type == HFConstants.TIMER_TYPE_WEEKDAY_PAIR_INVALID)
		{
			disabled = true;
		}
	}
	
	@Override
	public String getTimeString()
	{
		StringBuilder sb = new StringBuilder();
		// Minutes are not zero-padded, so 07:05 to 08:00 gives "7:5 - 8:0".
		sb.append(hours[0] + ":" + minutes[0]);
		sb.append(" - ");
		sb.append(hours[1] + ":" + minutes[1]);
		return sb.toString();
	}
	
	public String getFirstTimerString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(hours[0] + ":" + minutes[0]);
		return sb.toString();
	}
	
	public String getSecondTimerString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(hours[1] + ":" + minutes[1]);
		return sb.toString();
	}
	
	@Override
	public String toHexString()
	{
		byte[] serialBytes1 = null;
		byte[] serialBytes2 = null;
		if(statuses[0])
		{
			serialBytes1 = HexUtil.stringToHexBytes(HFConstants.OPEN_DEVICE_SERIAL_DATA);
		}
		else
		{
			serialBytes1 = HexUtil.stringToHexBytes(HFConstants.CLOSE_DEVICE_SERIAL_DATA);
		}
		if(statuses[1])
		{
			serialBytes2 = HexUtil.stringToHexBytes(HFConstants.OPEN_DEVICE_SERIAL_DATA);
		}
		else
		{
			serialBytes2 = HexUtil.stringToHexBytes(HFConstants.CLOSE_DEVICE_SERIAL_DATA);
		}
		
		//在发送给服务器之前，需要把flag位切换了
		byte serverFlag = TimerUtil.changeFlagNotSameDayForServer(flag, hours[0], minutes[0]);
		
		byte[] headerBytes = HexUtil.stringToHexBytes("FE00002803");
		// seq and type are cast to byte, so only their low 8 bits are sent.
		byte[] seqTypeFlag = new byte[]{(byte) seq, (byte) type, serverFlag};
		
		//把hh:mm转换成服务器时间时区
		int[] times1 = TimerUtil.changeToServerZone(hours[0], minutes[0]);
		int[] times2 = TimerUtil.changeToServerZone(hours[1], minutes[1]);
		byte[] timer1Bytes = new byte[]{(byte) times1[0], (byte) times1[1]};
		byte[] timer2Bytes = new byte[]{(byte) times2[0], (byte) times2[1]};
		
		timer1Bytes = HexUtil.concat(timer1Bytes, serialBytes1);
		timer2Bytes = HexUtil.concat(timer2Bytes, serialBytes2);
		
		// Byte order is header, seq, type, flag, then hour, minute and serial bytes for timer 1,
		// then the same for timer 2.
		byte[] result = HexUtil.concat(headerBytes, seqTypeFlag, timer1Bytes, timer2Bytes);
		String hexString = HexUtil.bytesToHexString(result);
		
		LogUtil.i(this, "HFWeekDayPairDeviceTimer hex string: " + hexString);
		return hexString;
	}
	
	@Override
	public void setDisabled(boolean disabled)
	{
		// type changes too, because toHexString() writes type rather than disabled.
		this.disabled = disabled;
		if(disabled)
		{
			type = HFConstants.TIMER_TYPE_WEEKDAY_PAIR_INVALID;
		}
		else
		{
			type = HFConstants.TIMER_TYPE_WEEKDAY_PAIR_VALID;
		}
	}

}
