/*
 * Checks that request objects become JSON carrying fixed command ids, the saved account's SID, a
 * sequence number and timing values from AppConstants, and that Gson fills reply objects from
 * JSON. It also checks that DeviceGetRsp.parse sorts raw hex outputs into a timer map and a state
 * map. Robolectric supplies the Android application that AppConstants.init needs. The @Before step
 * must run before any request is built, because the SID asserted below is read from the Account
 * singleton it sets.
 */
package com.hf.u.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenretor.AppConstants;
import com.fenretor.user.Account;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hf.u.po.HFDeviceParsedObj;
import com.hf.u.po.HFDeviceTimer;
import com.hf.u.po.HFWeekDayDeviceTimer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HFMessageTest {

	@Before
	public void savedAccount() {
		AppConstants.init(RuntimeEnvironment.getApplication());
		// A distinctive SID lets the SID assertion show that the request copied its value from
		// this singleton.
		Account.getSingle().sid = 4242L;
	}

	@Test
	public void requestsAreJsonWithTheSavedAccountsSid() {
		JsonObject login = JsonParser.parseString(new LoginReq("client-1", "AA:BB:CC:DD:EE:FF").toJSONString()).getAsJsonObject();
		assertEquals(10011, login.get("CID").getAsInt());
		assertEquals(4242L, login.get("SID").getAsLong());
		assertEquals("LoginReq", login.get("NM").getAsString());
		// SN is only bounded, not fixed, so the test checks that it falls between 0 and 999999
		// instead of comparing it to one value.
		assertTrue(login.get("SN").getAsInt() >= 0 && login.get("SN").getAsInt() < 1000000);
		assertEquals(AppConstants.AGING_TIME, login.get("agingTime").getAsLong());
		assertEquals(AppConstants.REQUEST_TIMEOUT, login.get("timeout").getAsInt());
		assertEquals("client-1", login.get("clientId").getAsString());
		// A request built from only a client id and a MAC text carries no userName key at all.
		assertFalse(login.has("userName"));

		DeviceGetReq get = new DeviceGetReq();
		// Entries of input are keyed by device id and are serialized as a nested object under
		// "input", as the lookup below shows.
		get.input.put("ACCF23000001", "FD00000102");
		JsonObject json = JsonParser.parseString(get.toJSONString()).getAsJsonObject();
		assertEquals(20021, json.get("CID").getAsInt());
		assertEquals("FD00000102", json.getAsJsonObject("input").get("ACCF23000001").getAsString());
	}

	@Test
	public void repliesAreReadFromJson() {
		// Gson fills result, reason and userId by their JSON names, and the NM key has no effect
		// on them.
		LoginRsp rsp = new Gson().fromJson("{\"result\":-101,\"reason\":\"bad password\",\"userId\":9,\"NM\":\"LoginRsp\"}", LoginRsp.class);
		assertEquals(-101, rsp.result);
		assertEquals("bad password", rsp.reason);
		assertEquals(9, rsp.userId);
	}

	@Test
	public void deviceGetReplySortsTimersAndState() {
		DeviceGetRsp rsp = new Gson().fromJson("{\"result\":1,\"output\":{"
				+ "\"ACCF23000001\":\"FD0000170501" + "0102850C00" + "01020000000000000000000000000000\","
				+ "\"ACCF23000002\":\"FD00001102" + "01020000000000000000000000000000\","
				+ "\"ACCF23000003\":\"FE00001101" + "01020000000000000000000000000000\"}}", DeviceGetRsp.class);
		// The maps asserted below are read only after parse has sorted the hex strings in output.
		rsp.parse();
		List<HFDeviceTimer> timers = rsp.timerMap.get("ACCF23000001");
		assertEquals(1, timers.size());
		assertTrue(timers.get(0) instanceof HFWeekDayDeviceTimer);
		assertEquals(2, ((HFDeviceParsedObj) rsp.infoMap.get("ACCF23000002")).deviceSwitchStatus);
		// Each map holds one entry, so the third reply, which starts with FE instead of FD, lands
		// in neither map.
		assertEquals(1, rsp.timerMap.size());
		assertEquals(1, rsp.infoMap.size());
	}
}
