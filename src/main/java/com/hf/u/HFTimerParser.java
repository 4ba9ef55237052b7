/*
 * Splits a timer-list L2 payload into timer objects. It reads the record-area length from byte 3
 * and the timer count from byte 5, then walks the records from byte 6, choosing each record's
 * class and fixed length by the type code in its second byte. Each slice is copied, parsed by its
 * HFDeviceTimer subclass and added in payload order. Malformed input gives a shorter or empty
 * list, because the bounds checks stop at the first record that does not fit.
 */
package com.hf.u;

import com.fenretor.util.ByteUtil;
import com.hf.HFConstants;
import com.hf.u.po.HFDayDeviceTimer;
import com.hf.u.po.HFDayPairDeviceTimer;
import com.hf.u.po.HFDeviceTimer;
import com.hf.u.po.HFWeekDayDeviceTimer;
import com.hf.u.po.HFWeekDayPairDeviceTimer;

import java.util.ArrayList;

public class HFTimerParser {

	public static ArrayList<HFDeviceTimer> parse(byte[] data){
		
		ArrayList<HFDeviceTimer> timers = new ArrayList<HFDeviceTimer>();
		
		// Bytes 0 to 5 come before any record, so a shorter array has no count to read.
		if(data == null || data.length < 6){
			return timers;
		}
		
		// Byte 3 read unsigned minus 2 gives the record length: 0x0A gives 8, so the array needs
		// at least 6 + 8 = 14 bytes; a byte below 2 or a short array returns the empty list.
		int dataLen = (ByteUtil.signedByteToInt(data[3]) - 2);
		if(dataLen < 0 || 6 + dataLen > data.length){
			return timers;
		}
		
		// 定时器组数
		int timerCount = data[5];
		
		// data[5] is read signed, so a count byte of 0x80 or more is negative and, like zero,
		// yields no timers.
		if(timerCount <= 0){
			//invalid
		}else{
			if(timerCount == 255){
				//invalid
			}else{
				// Records are bounded by dataLen rather than the array end, so bytes after the
				// declared length are ignored.
				byte[] records = new byte[dataLen];
				
				System.arraycopy(data, 6, records, 0, records.length);
				
				int itemStart = 0;
				
				for(int i = 1; i <= timerCount ; i++){
					// Stops early when fewer records remain than timerCount claims; the type sits
					// at itemStart + 1, so at least two bytes must remain.
					if(itemStart + 1 >= records.length){
						break;
					}
					// itemStart advances only when a known type matches; after an unknown type,
					// each remaining pass re-reads the same byte and adds nothing.
					int type = ByteUtil.signedByteToInt(records[itemStart + 1]);
					
					// The valid and invalid codes of a kind share one class and one fixed length
					// from HFConstants.
					if(type == HFConstants.TIMER_TYPE_DAY_VALID || type == HFConstants.TIMER_TYPE_DAY_INVALID){//day
						// A truncated last record ends the loop, and the timers already read are
						// kept.
						if(itemStart + HFConstants.TIMER_TYPE_DAY_LEN > records.length){
							break;
						}
						byte[] dayTimerData = new byte[HFConstants.TIMER_TYPE_DAY_LEN];
						System.arraycopy(records, itemStart, dayTimerData, 0, dayTimerData.length);
						itemStart = itemStart + dayTimerData.length;
						HFDeviceTimer dayTimer = new HFDayDeviceTimer(dayTimerData);
						dayTimer.parse();
						timers.add(dayTimer);
					}else if(type == HFConstants.TIMER_TYPE_DAY_PAIR_VALID || type == HFConstants.TIMER_TYPE_DAY_PAIR_INVALID){//day pair
						if(itemStart + HFConstants.TIMER_TYPE_DAY_PAIR_LEN > records.length){
							break;
						}
						byte[] dayPairTimerData = new byte[HFConstants.TIMER_TYPE_DAY_PAIR_LEN];
						System.arraycopy(records, itemStart, dayPairTimerData, 0, dayPairTimerData.length);
						itemStart = itemStart + dayPairTimerData.length;
						HFDeviceTimer dayPairTimer = new HFDayPairDeviceTimer(dayPairTimerData);
						dayPairTimer.parse();
						timers.add(dayPairTimer);
					}else if(type == HFConstants.TIMER_TYPE_WEEKDAY_VALID || type == HFConstants.TIMER_TYPE_WEEKDAY_INVALID){//week day
						if(itemStart + HFConstants.TIMER_TYPE_WEEKDAY_LEN > records.length){
							break;
						}
						byte[] weekDayTimerData = new byte[HFConstants.TIMER_TYPE_WEEKDAY_LEN];
						System.arraycopy(records, itemStart, weekDayTimerData, 0, weekDayTimerData.length);
						itemStart = itemStart + weekDayTimerData.length;
						HFDeviceTimer weekDayTimer = new HFWeekDayDeviceTimer(weekDayTimerData);
						weekDayTimer.parse();
						timers.add(weekDayTimer);
					}else if(type == HFConstants.TIMER_TYPE_WEEKDAY_PAIR_VALID || type == HFConstants.TIMER_TYPE_WEEKDAY_PAIR_INVALID){//week day pair
						if(itemStart + HFConstants.TIMER_TYPE_WEEKDAY_PAIR_LEN > records.length){
							break;
						}
						byte[] weekDayPairTimerData = new byte[HFConstants.TIMER_TYPE_WEEKDAY_PAIR_LEN];
						System.arraycopy(records, itemStart, weekDayPairTimerData, 0, weekDayPairTimerData.length);
						itemStart = itemStart + weekDayPairTimerData.length;
						HFDeviceTimer weekDayPairTimer = new HFWeekDayPairDeviceTimer(weekDayPairTimerData);
						weekDayPairTimer.parse();
						timers.add(weekDayPairTimer);
					}else{
						//invalid
					}
				}
			}
			
		}
		
		return timers;
	}
	
}
