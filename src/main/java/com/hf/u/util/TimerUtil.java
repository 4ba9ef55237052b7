package com.hf.u.util;

import android.app.Activity;
import android.util.Log;

import com.fenretor.activity.MainActivity;
import com.fenretor.util.ResUtil;
import com.hf.u.po.HFDayDeviceTimer;
import com.hf.u.po.HFDayPairDeviceTimer;
import com.hf.u.po.HFDeviceTimer;
import com.hf.u.po.HFWeekDayDeviceTimer;
import com.hf.u.po.HFWeekDayPairDeviceTimer;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Converts week flags and hh:mm between the default zone and server zone Asia/Shanghai, and
 * formats timers for display.
 */
public class TimerUtil
{
	/**
	 * 把星期重复boolean数组转成一个byte数字
	 * 
	 * @param weekItems
	 * @return
	 */
	public static byte getWeekTimerFlag(boolean[] weekItems)
	{
		// weekItems[i] sets bit i and needs at least 8 entries. For example, items 1 to 5 true
		// give 0x3E, and item 7 adds 0x80.
		int flag = 0;
		if (weekItems[0])
		{
			flag = flag | 0x01;
		}
		if (weekItems[1])
		{
			flag = flag | 0x02;
		}
		if (weekItems[2])
		{
			flag = flag | 0x04;
		}
		if (weekItems[3])
		{
			flag = flag | 0x08;
		}
		if (weekItems[4])
		{
			flag = flag | 0x10;
		}
		if (weekItems[5])
		{
			flag = flag | 0x20;
		}
		if (weekItems[6])
		{
			flag = flag | 0x40;
		}
		if (weekItems[7])
		{
			flag = flag | 0x80;
		}

		return (byte) flag;
	}

	/**
	 * 转换byte的重复标志为文字
	 * 
	 * flag的位为
	 * 	byte 第一位(右移) ：周日
	 * 	byte 第二位 ：周一
	 * 	byte 第三位 ：周二
	 * 	byte 第四位 ：周三
	 * 	byte 第五位 ：周四
	 * 	byte 第六位 ：周五
	 * 	byte 第七位 ：周六
	 * 	byte 第八位 ：repeat标志位
	 * 
	 * @param caller
	 * @param flag
	 * @return
	 */
	public static String parseWeekTimer(MainActivity caller, byte flag)
	{
		String[] weekdays = ResUtil.getArray(caller, "weekdays");

		StringBuilder sb = new StringBuilder();
		
		//周一到周日
		if ((flag & 0x7f) == 0x7f)
		{
			sb.append(ResUtil.getString(caller, "msg_everyday"));
		}
		//周末
		else if ((flag & 0x41) == 0x41 && (flag & 0x3e) == 0)
		{
			sb.append(ResUtil.getString(caller, "msg_weekend"));
		}
		//工作日 周一到周五
		else if ((flag & 0x3e) == 0x3e && (flag & 0x41) == 0)
		{
			sb.append(ResUtil.getString(caller, "msg_workdays"));
		}
		else
		{
			// weekdays needs at least 7 entries; every listed day is followed by a comma, the last
			// one included.
			if ((flag & 0x1) == 0x1)
			{
				sb.append(weekdays[0] + ",");
			}
			if ((flag & 0x2) == 0x2)
			{
				sb.append(weekdays[1] + ",");
			}
			if ((flag & 0x4) == 0x4)
			{
				sb.append(weekdays[2] + ",");
			}
			if ((flag & 0x8) == 0x8)
			{
				sb.append(weekdays[3] + ",");
			}
			if ((flag & 0x10) == 0x10)
			{
				sb.append(weekdays[4] + ",");
			}
			if ((flag & 0x20) == 0x20)
			{
				sb.append(weekdays[5] + ",");
			}
			if ((flag & 0x40) == 0x40)
			{
				sb.append(weekdays[6] + ",");
			}
		}

		// repeat
		if ((flag & 0x80) == 0x80)
		{
			sb.append(" " + ResUtil.getString(caller, "msg_repeat"));
		}
		else
		{
			sb.append(" " + ResUtil.getString(caller, "msg_time_repeat_set"));
		}

		return sb.toString();
	}

	/**
	 * 根据byte的周重复值，设置对应的boolean值的位
	 * 
	 * @param weekItems
	 * @param flag
	 */
	public static void setWeekFlagBooleanArray(boolean[] weekItems, byte flag)
	{
		// Only sets entries to true and never clears them, so pass a fresh array of at least 8
		// entries.
		if ((flag & 0x1) == 0x1)
		{
			weekItems[0] = true;
		}
		if ((flag & 0x2) == 0x2)
		{
			weekItems[1] = true;
		}
		if ((flag & 0x4) == 0x4)
		{
			weekItems[2] = true;
		}
		if ((flag & 0x8) == 0x8)
		{
			weekItems[3] = true;
		}
		if ((flag & 0x10) == 0x10)
		{
			weekItems[4] = true;
		}
		if ((flag & 0x20) == 0x20)
		{
			weekItems[5] = true;
		}
		if ((flag & 0x40) == 0x40)
		{
			weekItems[6] = true;
		}
		if ((flag & 0x80) == 0x80)
		{
			weekItems[7] = true;
		}
	}
	
	/**
	 * 把本地标志位传送给服务器的时候，需要把flag位的周转换一下
	 * 
	 * byte 第一位(右移) ：周日
	 * byte 第二位 ：周一
	 * byte 第三位 ：周二
	 * byte 第四位 ：周三
	 * byte 第五位 ：周四
	 * byte 第六位 ：周五
	 * byte 第七位 ：周六
	 * byte 第八位 ：repeat标志位
	 * 
	 * @param flag
	 * @return
	 */
	public static byte changeFlagNotSameDayForServer(byte flag, int hour, int minute)
	{
		// hour:minute is the timer's local time. When the server is a day later at that time, day
		// bits move one up, with bit 6 wrapping to bit 0 (0x41 becomes 0x03); a day earlier, one
		// down. Repeat bit 7 is kept.
		int days = getServerDayOffset(hour, minute);
		if(days != 0)
		{
			boolean[] localWeekItem = new boolean[8];
			setWeekFlagBooleanArray(localWeekItem, flag);
			
			log("changeFlagNotSameDayForServer localWeekItem:", localWeekItem);
			
			boolean[] targetWeekItem = new boolean[8];
			//repeat位不变
			targetWeekItem[7] = localWeekItem[7];
			
			for(int i=0;i<=6;i++)
			{
				targetWeekItem[(i + days + 7) % 7] = localWeekItem[i];
			}
			
			log("changeFlagNotSameDayForServer targetWeekItem:", targetWeekItem);
			
			flag = getWeekTimerFlag(targetWeekItem);
		}
		return flag;
	}
	
	/**
	 * 把服务器的时间转换成本地时间的时候，flag位需要转换
	 * 
	 * flag的位为
	 * 	byte 第一位(右移) ：周日
	 * 	byte 第二位 ：周一
	 * 	byte 第三位 ：周二
	 * 	byte 第四位 ：周三
	 * 	byte 第五位 ：周四
	 * 	byte 第六位 ：周五
	 * 	byte 第七位 ：周六
	 * 	byte 第八位 ：repeat标志位
	 * @param flag
	 * @return
	 */
	public static byte changeFlagNotSameDayForLocal(byte flag, int hour, int minute)
	{
		//如果定时器的时间在2个时区不是同一天，说明已经跨天，此时需要把周重复定时器的flag位重新赋值
		int[] localTime = changeToLocalZone(hour, minute);
		int days = getServerDayOffset(localTime[0], localTime[1]);
		if(days != 0)
		{
			//系统里用来获取重复值的boolean数组
			boolean[] targetWeekItem = new boolean[8];
			// Inverse of changeFlagNotSameDayForServer for the timer's server hour:minute: when the
			// server is a day later, bits move one down, with bit 0 wrapping to bit 6, so 0x03
			// becomes 0x41.
			setWeekFlagBooleanArray(targetWeekItem, flag);
			
			log("changeFlagNotSameDayForLocal targetWeekItem:", targetWeekItem);
			
			boolean[] localWeekItem = new boolean[8];
			
			//repeat位不变
			localWeekItem[7] = targetWeekItem[7];
			
			for(int i=0;i<=6;i++)
			{
				localWeekItem[(i - days + 7) % 7] = targetWeekItem[i];
			}
			
			log("changeFlagNotSameDayForLocal localWeekItem:", localWeekItem);
			
			flag = getWeekTimerFlag(localWeekItem);
		}
		return flag;
	}
	
	/**
	 * 是否是2个定时器
	 * 
	 * @param dt
	 * @return
	 */
	public static boolean isPaired(HFDeviceTimer dt)
	{
		return dt instanceof HFDayPairDeviceTimer || dt instanceof HFWeekDayPairDeviceTimer;
	}
	
	/**
	 * 是周重复定时器
	 * @param weekItems
	 * @return
	 */
	public static boolean isWeekTimer(boolean[] weekItems)
	{
		// Index 7, the repeat bit, counts too, so a repeat-only array is reported as a week timer.
		for (boolean item : weekItems)
		{
			if(item)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 把定时器列表里没有用过的seq取出1个
	 * @param timers
	 * @return
	 */
	public static int getNewSeq(List<HFDeviceTimer> timers)
	{
		// Seqs are limited to 0..5, and seqs outside that range in timers are ignored. Returns -1
		// once all six are taken; which free seq comes back follows HashSet iteration order.
		Set<Integer> set = new HashSet<Integer>();
		
		for(int i=0;i<6;i++)
		{
			set.add(i);
		}
		
		for(int i=0; i<timers.size();i++)
		{
			HFDeviceTimer dt = timers.get(i);
			int seq = dt.seq;
			set.remove(seq);
		}
		Iterator<Integer> iter = set.iterator();
		if(iter.hasNext())
		{
			return iter.next();
		}
		return -1;
	}
	
	//--------------------------------------------------------------------------------------------------
	
	public static String getTimerStatusString(boolean status, Activity caller)
	{
		if(status)
		{
			return ResUtil.getString(caller, "timer_status_opened");
		}
		else
		{
			return ResUtil.getString(caller, "timer_status_closed");
		}
	}
	
	/**
	 * 仅获取时间与状态，无seq,flag
	 * @param dt
	 * @return
	 */
	public static String getTimeStringAndStatus(HFDeviceTimer dt, Activity caller)
	{
		StringBuilder sb = new StringBuilder();
		
		// Any other timer type yields an empty string.
		if(dt instanceof HFDayDeviceTimer)
		{
			sb.append(dt.getTimeString() + " " + getTimerStatusString(((HFDayDeviceTimer)dt).status, caller));
		}
		else if(dt instanceof HFDayPairDeviceTimer)
		{
			HFDayPairDeviceTimer dpt = (HFDayPairDeviceTimer) dt;
			String timerString1 = dpt.hours[0] + ":" + dpt.minutes[0] + getTimerStatusString(dpt.statuses[0], caller);
			String timerString2 = dpt.hours[1] + ":" + dpt.minutes[1] + getTimerStatusString(dpt.statuses[1], caller);
			sb.append(timerString1 + " - " + timerString2);
		}
		else if(dt instanceof HFWeekDayDeviceTimer)
		{
			sb.append(dt.getTimeString() + " " + getTimerStatusString(((HFWeekDayDeviceTimer)dt).status, caller));
		}
		else if(dt instanceof HFWeekDayPairDeviceTimer)
		{
			HFWeekDayPairDeviceTimer dpt = (HFWeekDayPairDeviceTimer) dt;
			String timerString1 = dpt.hours[0] + ":" + dpt.minutes[0] + getTimerStatusString(dpt.statuses[0], caller);
			String timerString2 = dpt.hours[1] + ":" + dpt.minutes[1] + getTimerStatusString(dpt.statuses[1], caller);
			sb.append(timerString1 + " - " + timerString2);
		}
		
		
		return sb.toString();
	}
	
	//--------------------------------------------------------------------------------------------------
	
	/**
	 * 把本地时间转成服务器时间
	 * 
	 * @param localTime
	 * @return
	 */
	public static Calendar changeToServerZoneTime(Calendar localTime)
	{
		// No daylight saving is applied; see time().
		TimeZone localTimeZone = TimeZone.getDefault();
		TimeZone sourceZone = localTimeZone;
		TimeZone targetZone = TimeZone.getTimeZone("Asia/Shanghai");
		return time(localTime.getTimeInMillis(), sourceZone, targetZone);
	}

	/**
	 * 把hour/minute的值转成服务器时间
	 * 
	 * @param hour
	 * @param minute
	 * @return 服务器的小时，分钟，月，天
	 */
	public static int[] changeToServerZone(int hour, int minute)
	{
		TimeZone localTimeZone = TimeZone.getDefault();
		TimeZone sourceZone = localTimeZone;
		TimeZone targetZone = TimeZone.getTimeZone("Asia/Shanghai");

		// Keeps today's date and the current seconds and milliseconds, replacing only the hour and
		// minute.
		Calendar localTime = Calendar.getInstance();
		localTime.set(Calendar.HOUR_OF_DAY, hour);
		localTime.set(Calendar.MINUTE, minute);

		// In local UTC-5, 09:00 becomes 22:00; in UTC+9 it becomes 08:00. Under daylight saving
		// (UTC-4) time() still gives 22:00 and the adjustment below makes it 21:00.
		Calendar cal = time(localTime.getTimeInMillis(), sourceZone, targetZone);
		
		// Integer division truncates toward zero, so -3:30 gives -3 and +5:30 gives 5.
		int hourOffset = localTimeZone.getRawOffset() / 1000 / 3600;
		Log.d(TimerUtil.class.getSimpleName(), "changeToServerZone hourOffset:" + hourOffset);
		
		//本地时区在夏令时中时，原始偏移少算了1小时，小时需要-1
		if(localTimeZone.inDaylightTime(cal.getTime()))
		{
			// On a lenient Calendar, hour 0 minus one rolls back to 23 on the previous day.
			cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) - 1);
		}
		
		// MONTH is zero-based, hence the +1.
		int[] result = new int[]
		{ cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH) };
		return result;
	}

	// ------------------------------------------------------------------------------------------------

	/**
	 * 把服务器时间转成本地时间
	 * 
	 * @param serverTime
	 * @return
	 */
	public static Calendar changeToLocalZoneTime(Calendar serverTime)
	{
		TimeZone localTimeZone = TimeZone.getDefault();
		TimeZone sourceZone = TimeZone.getTimeZone("Asia/Shanghai");
		TimeZone targetZone = localTimeZone;
		return time(serverTime.getTimeInMillis(), sourceZone, targetZone);
	}

	/**
	 * 把服务器的hour/minute的值转成本地时间
	 * 
	 * @param hour
	 * @param minute
	 * @return 本地的小时，分钟
	 */
	public static int[] changeToLocalZone(int hour, int minute)
	{
		TimeZone localTimeZone = TimeZone.getDefault();
		TimeZone sourceZone = TimeZone.getTimeZone("Asia/Shanghai");
		TimeZone targetZone = localTimeZone;

		Calendar serverTime = Calendar.getInstance();
		serverTime.set(Calendar.HOUR_OF_DAY, hour);
		serverTime.set(Calendar.MINUTE, minute);

		// Server 08:00 becomes 09:00 in UTC+9; in UTC-5 it becomes 19:00, and under daylight
		// saving (UTC-4) 20:00 after the +1 below.
		Calendar cal = time(serverTime.getTimeInMillis(), sourceZone, targetZone);

		int hourOffset = localTimeZone.getRawOffset() / 1000 / 3600;
		Log.d(TimerUtil.class.getSimpleName(), "changeToLocalZone hourOffset:" + hourOffset);
		
		int lHour = cal.get(Calendar.HOUR_OF_DAY);
		int lMinute = cal.get(Calendar.MINUTE);
		
		//本地时区在夏令时中时，原始偏移少算了1小时，小时需要+1
		if(localTimeZone.inDaylightTime(cal.getTime()))
		{
			lHour = (lHour + 1) % 24;
		}
		
		int[] result = new int[]
		{ lHour, lMinute };
		return result;
	}

	/**
	 * Moves the instant by target minus source raw offset, so its fields, read in the default
	 * zone, shift by that amount. Raw offsets exclude daylight saving. For example, source UTC+8
	 * and target UTC+0 move the instant back 8 hours.
	 */
	private static Calendar time(long sourceMillis, TimeZone sourceZone, TimeZone targetZone)
	{
		int sourceOffset = sourceZone.getRawOffset();
		sourceMillis -= sourceOffset;
		int offset = targetZone.getRawOffset();
		long target = sourceMillis + offset;
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(target);

		return now;
	}
	
	// ------------------------------------------------------------------------------------------------

	/**
	 * 本地今天的hour:minute在服务器时区是前1天(-1)、同1天(0)还是后1天(1)
	 */
	private static int getServerDayOffset(int hour, int minute)
	{
		Calendar localCal = Calendar.getInstance();
		localCal.set(Calendar.HOUR_OF_DAY, hour);
		localCal.set(Calendar.MINUTE, minute);
		Calendar targetCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
		targetCal.setTimeInMillis(localCal.getTimeInMillis());

		// 周六与周日之间跨过一周
		int days = targetCal.get(Calendar.DAY_OF_WEEK) - localCal.get(Calendar.DAY_OF_WEEK);
		return days > 1 ? days - 7 : days < -1 ? days + 7 : days;
	}

	/**
	 * 判断本地时区的时间与服务器时间是不是同1天
	 * 
	 * @return
	 */
	public static boolean isSameDay()
	{
		TimeZone localTimeZone = TimeZone.getDefault();
		TimeZone targetZone = TimeZone.getTimeZone("Asia/Shanghai");

		Calendar localCal = Calendar.getInstance(localTimeZone);
		Calendar targetCal = Calendar.getInstance(targetZone);
		
		Log.d(TimerUtil.class.getSimpleName(), "localCal day week:" + localCal.get(Calendar.DAY_OF_WEEK));
		Log.d(TimerUtil.class.getSimpleName(), "server day week:" + targetCal.get(Calendar.DAY_OF_WEEK));

		// Compares the weekdays of the current instant, not of any timer's time.
		if (localCal.get(Calendar.DAY_OF_WEEK) != targetCal.get(Calendar.DAY_OF_WEEK))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public static void log(String title, boolean[] boolArray)
	{
		StringBuffer sb = new StringBuffer();
		for(boolean b : boolArray)
		{
			sb.append(b + ",");
		}
		Log.d(TimerUtil.class.getSimpleName(), title + "...." + sb.toString());
	}

}
