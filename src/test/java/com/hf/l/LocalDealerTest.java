/*
 * Builds module answers as a module sends them and feeds them through LocalDealer.decode and
 * parseData. answer puts a plain head and the MAC in front of PART2 and a body encrypted under the
 * given key, then pads the frame with zeros to the UDP buffer size. The tests check which answer
 * class each head and body give, how version lengths are bounded, and how requests are laid out
 * and encrypted.
 */
package com.hf.l;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenretor.util.HexUtil;
import com.hf.HFConstants;
import com.hf.l.po.AddDeviceLReq;
import com.hf.l.po.AddDeviceLRsp;
import com.hf.l.po.HeartBeatLRsp;
import com.hf.l.po.OpenLReq;
import com.hf.l.po.OperateDeviceLRsp;
import com.hf.l.po.QueryDeviceBasicInfoRsp;
import com.hf.l.po.QueryDeviceLRsp;
import com.hf.l.po.QueryTimersLRsp;
import com.hf.util.AESA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** How LocalDealer reads the modules' answers, in a 408-byte receive buffer as the sockets give them. */
@RunWith(RobolectricTestRunner.class)
public class LocalDealerTest {
	static final String MAC = "ACCF23000001";
	static final String PART2 = "0100000000010001";

	private static byte[] answer(String head, String key, String body) throws Exception {
		// PART2 leads every body, and the UTF-8 bytes of the key string serve as the AES key.
		byte[] encrypted = AESA.encrypt(HexUtil.stringToHexBytes(PART2 + body), key.getBytes("UTF-8"));
		byte[] frame = HexUtil.concat(HexUtil.stringToHexBytes(head + MAC), encrypted);
		// Padding to UDP_BUFFER_SIZE matches what the receive buffer holds, trailing zeros
		// included.
		return LocalDealer.decode(Arrays.copyOf(frame, HFConstants.UDP_BUFFER_SIZE));
	}

	@Test
	public void heartbeatAnswersAreReadUnderTheKeyTheirAddedBitNames() throws Exception {
		// The two heads differ only in their last byte: 0144 reads as added under the custom key,
		// and 0140 as not added under the default key.
		HeartBeatLRsp added = (HeartBeatLRsp) LocalDealer.parseData(answer("0144", HFConstants.AES_CUSTOM_KEY, ""));
		assertTrue(added.added);
		assertEquals(MAC, added.mac);
		// After the heartbeat, LRSP_PART2 is expected to hold the answer's second part, and
		// requests then carry that value.
		assertEquals(PART2, HFConstants.LRSP_PART2);
		HeartBeatLRsp notAdded = (HeartBeatLRsp) LocalDealer.parseData(answer("0140", HFConstants.AES_DEFAULT_KEY, ""));
		assertFalse(notAdded.added);
	}

	@Test
	public void switchAnswersAreToldApartByTheirCommand() throws Exception {
		// All three answers share the head 114B; the body decides whether an answer becomes an
		// operate, state or timers answer.
		OperateDeviceLRsp operated = (OperateDeviceLRsp) LocalDealer.parseData(
				answer("114B", HFConstants.AES_CUSTOM_KEY, HFConstants.OPEN_DEVICE_L2DATA));
		assertEquals(HFConstants.DEVICE_SWITCH_OPENED, operated.getSwitchStatus());
		QueryDeviceLRsp state = (QueryDeviceLRsp) LocalDealer.parseData(
				answer("114B", HFConstants.AES_CUSTOM_KEY, "FD00001102" + HFConstants.CLOSE_DEVICE_SERIAL_DATA));
		assertEquals(HFConstants.DEVICE_SWITCH_CLOSED, state.toDevice().deviceSwitchStatus);
		QueryDeviceLRsp unknown = (QueryDeviceLRsp) LocalDealer.parseData(
				answer("114B", HFConstants.AES_CUSTOM_KEY, "FD0000110201070000000000000000000000000000"));
		assertEquals(HFConstants.DEVICE_SWITCH_CLOSED, unknown.toDevice().deviceSwitchStatus);
		QueryTimersLRsp timers = (QueryTimersLRsp) LocalDealer.parseData(
				answer("114B", HFConstants.AES_CUSTOM_KEY, "FD0000170501" + "0102850C00" + HFConstants.OPEN_DEVICE_SERIAL_DATA));
		assertEquals(1, timers.getDeviceTimers().size());
	}

	@Test
	public void onlyAnAnswerMarkedAddedIsAnAddAnswer() throws Exception {
		assertEquals(MAC, ((AddDeviceLRsp) LocalDealer.parseData(answer("0244", HFConstants.AES_CUSTOM_KEY, ""))).mac);
		// The same head ending in 41 instead of 44 gives null, not an add answer.
		assertNull(LocalDealer.parseData(answer("0241", HFConstants.AES_CUSTOM_KEY, "")));
	}

	@Test
	public void versionsStopAtALengthPastTheData() throws Exception {
		QueryDeviceBasicInfoRsp both = (QueryDeviceBasicInfoRsp) LocalDealer.parseData(
				answer("0B43", HFConstants.AES_CUSTOM_KEY, "03" + "312E30" + "02" + "3232"));
		assertEquals("1.0", both.hardWareVersion);
		assertEquals("22", both.softWareVersion);
		byte[] frame = answer("0B43", HFConstants.AES_CUSTOM_KEY, "03312E3050");
		// Cutting the frame to 22 bytes leaves the byte after the hardware version pointing past
		// the end, so the software version stays null.
		QueryDeviceBasicInfoRsp cut = new QueryDeviceBasicInfoRsp(Arrays.copyOf(frame, 22), MAC);
		cut.parse();
		assertEquals("1.0", cut.hardWareVersion);
		assertNull(cut.softWareVersion);
	}

	@Test
	public void requestsEncryptAllButTheFirstEightBytes() throws Exception {
		// Set here so this test does not depend on a heartbeat having been read first.
		HFConstants.LRSP_PART2 = PART2;
		byte[] open = new OpenLReq(MAC).toEncryptBytes();
		// The first 8 bytes, the two-byte head and the six-byte MAC, stay plain.
		assertEquals("1149" + MAC, HexUtil.bytesToHexString(Arrays.copyOf(open, 8)));
		byte[] body = AESA.decrypt(Arrays.copyOfRange(open, 8, open.length), HFConstants.AES_CUSTOM_KEY.getBytes("UTF-8"));
		// The decrypted body is 32 bytes, two AES blocks: PART2, the open data and three zero
		// bytes.
		assertEquals(32, body.length);
		assertEquals(PART2 + HFConstants.OPEN_DEVICE_L2DATA + "000000", HexUtil.bytesToHexString(body));

		byte[] add = new AddDeviceLReq(MAC).toEncryptBytes();
		body = AESA.decrypt(Arrays.copyOfRange(add, 8, add.length), HFConstants.AES_DEFAULT_KEY.getBytes("UTF-8"));
		// The add request, decrypted with the default key, carries the 16-byte custom key at body
		// bytes 9 to 24.
		assertArrayEquals(HFConstants.AES_CUSTOM_KEY.getBytes("UTF-8"), Arrays.copyOfRange(body, 9, 25));
	}
}
