/*
 * Runs the main page against a separate JVM process that answers as two switch modules on the
 * heartbeat's broadcast address and prints a line for each request it gets. Each test launches the
 * page and waits until both modules appear as rows. It then taps rows, picks long-click actions or
 * presses the all-buttons, and waits for the matching printed line and row text. A reader thread
 * fills printed while the test thread polls it. stop tears down the services, LocalDealer and the
 * process, so the next test can bind the same port.
 */
package com.fenretor.activity;

import static com.fenretor.AppHost.idleUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.widget.ListView;

import com.fenretor.AppConstants;
import com.fenretor.AppHost;
import com.fenretor.service.AppBindService;
import com.fenretor.util.ResUtil;
import com.hf.l.LocalDealer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * The main page against the stand-in modules of stubs/: one added module with a day and a week
 * timer, one not added.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
	/**
	 * The page's heartbeat is sent to this broadcast address, and the process listens on it.
	 */
	static final String BROADCAST = "127.255.255.255";
	static final String M1 = "ACCF23000001";
	static final String M2 = "ACCF23000002";
	// a day timer 08:30 open, a week timer 12:00 close on Sunday and Tuesday, repeated
	static final String TIMERS = "00010C0F081E0102" + repeat("00", 14) + "0102850C000101" + repeat("00", 14);

	private Process standIn;
	/**
	 * The reader thread writes this list while the polling test thread reads it, hence the
	 * synchronized list.
	 */
	private final List<String> printed = Collections.synchronizedList(new ArrayList<String>());
	private List<Service> services = new ArrayList<Service>();
	private TimeZone zone = TimeZone.getDefault();
	private Activity page;

	/**
	 * Builds n NUL characters and replaces each one with s; for "00" and 14 that gives 28 hex
	 * digits, that is 14 zero bytes.
	 */
	static String repeat(String s, int n) {
		return new String(new char[n]).replace("\0", s);
	}

	@Before
	public void startStandIn() throws Exception {
		// the server zone, so that timers read as they are stored
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		// Starts SwitchModules.java directly through this JVM's java launcher. Each module
		// argument gives its address, MAC and added flag, and M1 also gets its timers and its
		// hardware and software versions. Errors are merged into the output so the reader thread
		// sees them too.
		standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SwitchModules.java",
				BROADCAST, String.valueOf(AppConstants.DEVICE_UDP_PORT),
				"127.0.0.2," + M1 + ",1," + TIMERS + ",HW2.1,SW3.4", "127.0.0.3," + M2 + ",0")
				.redirectErrorStream(true).start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(standIn.getInputStream()));
					String line;
					while ((line = reader.readLine()) != null) {
						printed.add(line);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		// Nothing is sent to the modules until the process has printed ready.
		waitPrinted("ready");
	}

	@After
	public void stop() throws Exception {
		// Services are destroyed and LocalDealer is shut down before the process is killed and
		// awaited; then the default zone is restored for the tests that follow.
		for (Service service : services) {
			service.onDestroy();
		}
		LocalDealer.shutdown();
		standIn.destroy();
		standIn.waitFor();
		TimeZone.setDefault(zone);
	}

	private void waitPrinted(final String line) throws Exception {
		idleUntil("stand-in line " + line, 20000, () -> printed.contains(line));
	}

	private void startPage() throws Exception {
		page = AppHost.launchMainPage();
		services = AppHost.deliverServices();
		waitRow(M1, M1 + "  127.0.0.2  已添加");
		waitRow(M2, M2 + "  127.0.0.3  未添加");
		// Waits for the heartbeat broadcast to end, so that the test's own requests do not overlap
		// that round.
		idleUntil("the heartbeat round to close", 5000, () -> !LocalDealer.udpBroadcastRunning());
	}

	/**
	 * Returns an empty string when no row starts with the MAC, which keeps waitRow polling instead
	 * of failing on null.
	 */
	private String row(String mac) {
		for (String row : AppHost.rows(page)) {
			if (row.startsWith(mac)) {
				return row;
			}
		}
		return "";
	}

	private void waitRow(final String mac, final String text) throws Exception {
		idleUntil(mac + " row with " + text, 10000, () -> row(mac).contains(text));
	}

	private ListView list() {
		return (ListView) page.findViewById(ResUtil.getId(page, "device_list"));
	}

	private int position(String mac) {
		return AppHost.rows(page).indexOf(row(mac));
	}

	private void tap(String mac) {
		list().performItemClick(null, position(mac), position(mac));
	}

	/**
	 * Opens the row's long-click menu and picks an item by index: the tests use 0 to read state, 1
	 * for versions, 2 for timers, 3 to add and 4 to reset wifi.
	 */
	private void action(String mac, int which) {
		list().getOnItemLongClickListener().onItemLongClick(list(), null, position(mac), position(mac));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	private void click(String button) {
		page.findViewById(ResUtil.getId(page, button)).performClick();
	}

	@Test
	public void heartbeatShowsEachModuleAsARow() throws Exception {
		startPage();
		assertTrue(printed.contains(M2 + " heartbeat, added false"));
	}

	@Test
	public void tapSwitchesOnThenOff() throws Exception {
		startPage();
		tap(M1);
		waitPrinted(M1 + " operate, state 2");
		waitPrinted(M1 + " state 2");
		waitRow(M1, "已添加  开");
		tap(M1);
		waitPrinted(M1 + " operate, state 1");
		waitPrinted(M1 + " state 1");
		waitRow(M1, "已添加  关");
	}

	@Test
	public void switchWithoutAnswerShowsFailureAndRestoresState() throws Exception {
		startPage();
		// With the process gone, no answer comes. The row shows on at once, then the failure toast
		// appears and the row returns to off.
		standIn.destroy();
		standIn.waitFor();
		tap(M1);
		waitRow(M1, "已添加  开");
		idleUntil("failure toast", 10000, () -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
		waitRow(M1, "已添加  关");
	}

	@Test
	public void readsState() throws Exception {
		startPage();
		action(M1, 0);
		waitPrinted(M1 + " state 1");
		waitRow(M1, "已添加  关");
	}

	@Test
	public void readsVersions() throws Exception {
		startPage();
		action(M1, 1);
		waitRow(M1, "HW2.1/SW3.4");
	}

	@Test
	public void readsTimersAsText() throws Exception {
		startPage();
		action(M1, 2);
		waitPrinted(M1 + " timers 2");
		// Each timer goes on its own line, and minutes are not padded, so noon reads 12:0.
		waitRow(M1, "\n8:30 开\n12:0 关 周日,周二, 重复");
	}

	@Test
	public void addsOneModuleThenAll() throws Exception {
		startPage();
		action(M2, 3);
		waitPrinted(M2 + " add");
		// A fresh heartbeat round is needed before the row shows M2 as added.
		LocalDealer.createUDPBroad(BROADCAST);
		LocalDealer.sendHeartBeat();
		waitRow(M2, M2 + "  127.0.0.3  已添加");
		click("btn_add_all");
		idleUntil("set toast", 10000, () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void resetsWifi() throws Exception {
		startPage();
		action(M1, 4);
		waitPrinted(M1 + " wifi reset");
	}

	@Test
	public void allOnThenAllOff() throws Exception {
		startPage();
		click("btn_open_all");
		waitPrinted(M1 + " operate, state 2");
		click("btn_close_all");
		waitPrinted(M1 + " operate, state 1");
	}

	@Test
	public void boundServiceHeartbeatFindsModules() throws Exception {
		page = AppHost.launchMainPage();
		// the page's own service is not started here
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
		}
		ServiceController<AppBindService> bound = Robolectric.buildService(AppBindService.class, new Intent()).create().bind();
		bound.get().startHeartBeat(BROADCAST);
		waitRow(M1, M1 + "  127.0.0.2  已添加");
		waitRow(M2, M2 + "  127.0.0.3  未添加");
		bound.unbind();
	}

	@Test
	public void serviceSignalsRemoteQuery() throws Exception {
		startPage();
		idleUntil("remote query broadcast", 5000, () -> {
			for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				if ("REMOTE_QUERY_BROADCAST_ACTION".equals(intent.getAction())) {
					return true;
				}
			}
			return false;
		});
	}
}
