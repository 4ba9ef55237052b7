/*
 * Exercises timer encoding between the phone's zone and the server's, which these tests take to be
 * Asia/Shanghai. Week and day timers are built and turned to hex with hours, dates and weekday
 * flags moved to server time, then parsed back to local values. It also checks TimerUtil's zone
 * arithmetic against java.time, the text made from a weekday flag, and how HFTimerParser splits a
 * timers frame into typed records. Each test sets the JVM default zone, and restoreZone puts the
 * original back afterwards.
 */
package com.hf.u.po;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenretor.AppHost;
import com.fenretor.activity.MainActivity;
import com.fenretor.util.HexUtil;
import com.hf.HFConstants;
import com.hf.u.HFTimerParser;
import com.hf.u.util.TimerUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
	static final String OPEN = HFConstants.OPEN_DEVICE_SERIAL_DATA;
	static final String CLOSE = HFConstants.CLOSE_DEVICE_SERIAL_DATA;
	// 06:00 open and 07:00 close on 2 January; 08:00 open and 09:15 close on Monday to Friday, disabled
	static final String DAY_PAIR = "0203" + "01020600" + OPEN + "01020700" + CLOSE;
	static final String WEEK_PAIR = "04843E" + "0800" + OPEN + "090F" + CLOSE;

	/**
	 * JUnit makes a new instance for each test, so this field captures the zone before that test
	 * changes it.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Builds FD, two zero bytes, a length byte, the command byte 05, the count byte, then the
	 * records. The length byte counts the command byte, the count byte and the records, so 10
	 * record bytes give 0x0C.
	 */
	private static byte[] timersFrame(int count, String records) {
		return HexUtil.stringToHexBytes(String.format("FD0000%02X05%02X", records.length() / 2 + 2, count) + records);
	}

	@Test
	public void weekTimerIsEncodedInTheServerZoneAndParsesBack() {
		// Tokyo is UTC+9 and the server zone is UTC+8, and neither has daylight saving, so 07:45
		// becomes 06:45 at the server on the same day.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		String hex = new HFWeekDayDeviceTimer(3, 0x02, (byte) 0x85, (byte) 7, (byte) 45, true).toHexString();
		byte[] frame = HexUtil.stringToHexBytes(hex);
		assertTrue(hex.startsWith("FE000016030302"));
		// Byte 8 holds the hour at the server and byte 9 holds the minute.
		assertEquals(6, frame[8]);
		assertEquals(45, frame[9]);
		assertTrue(hex.endsWith(OPEN));

		// Dropping the five header bytes gives the record in the form the constructor reads, and
		// parse moves the hour back from 6 to 7.
		HFWeekDayDeviceTimer back = new HFWeekDayDeviceTimer(Arrays.copyOfRange(frame, 5, frame.length));
		back.parse();
		assertEquals(3, back.seq);
		assertEquals(7, back.hour);
		assertEquals(45, back.minute);
		assertEquals((byte) 0x85, back.flag);
		assertTrue(back.status);
		assertFalse(back.disabled);
	}

	@Test
	public void dayTimerTakesTheServerDateAcrossMidnight() {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		// 00:30 in Tokyo is 23:30 on the previous day at the server, so after toHexString the
		// timer's month and day hold yesterday's date.
		HFDayDeviceTimer timer = new HFDayDeviceTimer(1, 0, 0, 0, 30, false, 0x81);
		byte[] frame = HexUtil.stringToHexBytes(timer.toHexString());
		// Calendar.getInstance uses the Tokyo default set above, and Tokyo's yesterday is the
		// server date at 23:30.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(yesterday.get(Calendar.MONTH) + 1, timer.month);
		assertEquals(yesterday.get(Calendar.DAY_OF_MONTH), timer.day);
		assertEquals(23, frame[9]);

		HFDayDeviceTimer back = new HFDayDeviceTimer(Arrays.copyOfRange(frame, 5, frame.length));
		back.parse();
		// Parsing restores the local 0:30, and minutes are not zero-padded.
		assertEquals("0:30", back.getTimeString());
		assertFalse(back.status);
		assertTrue(back.disabled);
	}

	@Test
	public void hoursMoveByTheZonesOffsetToday() {
		ZoneId server = ZoneId.of("Asia/Shanghai");
		// New York or Santiago keeps daylight saving on any day of the year
		for (String id : new String[] {"America/Bogota", "America/New_York", "America/Santiago", "Europe/Berlin", "Asia/Tokyo"}) {
			TimeZone.setDefault(TimeZone.getTimeZone(id));
			for (int hour = 0; hour < 24; hour++) {
				// now() keeps today's date, so each expected hour uses the offsets in force today,
				// which are the ones TimerUtil must apply. The 24 hours cover the wrap past
				// midnight in both directions.
				ZonedDateTime local = ZonedDateTime.now().withHour(hour).withMinute(30);
				assertEquals(id + " " + hour, local.withZoneSameInstant(server).getHour(), TimerUtil.changeToServerZone(hour, 30)[0]);
				ZonedDateTime atServer = ZonedDateTime.now(server).withHour(hour).withMinute(30);
				assertEquals(id + " " + hour, atServer.withZoneSameInstant(ZoneId.systemDefault()).getHour(),
						TimerUtil.changeToLocalZone(hour, 30)[0]);
			}
		}
	}

	/**
	 * Byte 7 of the encoded record carries the weekday flag moved to the server day. Parsing the
	 * record back must give the local flag exactly.
	 */
	private static void assertServerWeekFlag(String zone, int hour, int flag, int serverFlag) {
		TimeZone.setDefault(TimeZone.getTimeZone(zone));
		byte[] frame = HexUtil.stringToHexBytes(new HFWeekDayDeviceTimer(1, 0x02, (byte) flag, (byte) hour, (byte) 30, true).toHexString());
		assertEquals(zone + " " + hour, (byte) serverFlag, frame[7]);
		HFWeekDayDeviceTimer back = new HFWeekDayDeviceTimer(Arrays.copyOfRange(frame, 5, frame.length));
		back.parse();
		assertEquals((byte) flag, back.flag);
	}

	/**
	 * In each flag, bit 0 is Sunday up to bit 6 for Saturday, and bit 7 means repeat. Bogota is 13
	 * hours behind the server, so 23:30 moves each day bit up one: 0xC2 (repeat, Saturday, Monday)
	 * becomes 0x80 | 0x01 | 0x04 = 0x85. In Tokyo, 00:30 moves each day bit down one: 0x05 becomes
	 * 0x40 | 0x02 = 0x42.
	 */
	@Test
	public void weekFlagsMoveToTheServerDayOfTheTimersTime() {
		// Monday, Saturday, repeated at 23:30 is Tuesday, Sunday at the server; at 09:30 the same days
		assertServerWeekFlag("America/Bogota", 23, 0xC2, 0x85);
		assertServerWeekFlag("America/Bogota", 9, 0x02, 0x02);
		// Sunday, Tuesday at 00:30 is Saturday, Monday at the server
		assertServerWeekFlag("Asia/Tokyo", 0, 0x05, 0x42);
	}

	@Test
	public void weekFlagsReadAsDaysAndRepeat() {
		// parseWeekTimer takes the launched MainActivity to build its text.
		MainActivity page = (MainActivity) AppHost.launchMainPage();
		// The labels read as every day, weekend, workdays, repeat and once. 0xC1 is repeat with
		// Saturday and Sunday, and 0x3E is Monday to Friday without repeat.
		assertEquals("每天 重复", TimerUtil.parseWeekTimer(page, (byte) 0xFF));
		assertEquals("周五,周六, 单次", TimerUtil.parseWeekTimer(page, (byte) 0x60));
		assertEquals("周末 重复", TimerUtil.parseWeekTimer(page, (byte) 0xC1));
		assertEquals("工作日 单次", TimerUtil.parseWeekTimer(page, (byte) 0x3E));
		assertEquals("周日,周二, 单次", TimerUtil.parseWeekTimer(page, (byte) 0x05));
	}

	@Test
	public void parserSplitsRecordsByTheirType() {
		// With the default zone equal to the server zone, the times parse back unchanged.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		List<HFDeviceTimer> timers = HFTimerParser.parse(timersFrame(2, DAY_PAIR + WEEK_PAIR));
		assertEquals(2, timers.size());
		HFDayPairDeviceTimer dayPair = (HFDayPairDeviceTimer) timers.get(0);
		// Hours and minutes are not zero-padded in the time text.
		assertEquals("6:0 - 7:0", dayPair.getTimeString());
		// The two statuses follow the serial data of each half, which is open first and close
		// second.
		assertTrue(dayPair.statuses[0]);
		assertFalse(dayPair.statuses[1]);
		HFWeekDayPairDeviceTimer weekPair = (HFWeekDayPairDeviceTimer) timers.get(1);
		assertEquals("8:0 - 9:15", weekPair.getTimeString());
		assertEquals(0x3E, weekPair.flag);
		assertTrue(weekPair.disabled);
	}

	@Test
	public void parserStopsAtWhatTheFrameDoesNotHold() {
		// A count above the records present still yields the records that fit.
		assertEquals(1, HFTimerParser.parse(timersFrame(3, DAY_PAIR)).size());
		// A count of 255 yields no timers at all.
		assertEquals(0, HFTimerParser.parse(timersFrame(255, DAY_PAIR)).size());
		byte[] claimsMore = timersFrame(1, DAY_PAIR);
		// Byte 3 is the length byte written by timersFrame, so here the frame claims more bytes
		// than it holds, and no timers come back.
		claimsMore[3] = (byte) 0xF0;
		assertEquals(0, HFTimerParser.parse(claimsMore).size());
		// Cutting DAY_PAIR to its first 30 bytes leaves an incomplete record, which is not
		// returned.
		assertEquals(0, HFTimerParser.parse(timersFrame(1, DAY_PAIR.substring(0, 60))).size());
	}
}
