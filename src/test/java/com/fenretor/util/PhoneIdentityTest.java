/*
 * Checks how CommonTools and ConfigTools derive the phone's GUID, version, screen sizes and saved
 * user. Each test first clears both singletons so they take the current application. The GUID
 * comes from the IMEI in upper case, or else from the wifi MAC. Without either it is a
 * 32-character random value that is kept and read again after a simulated restart.
 */
package com.fenretor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.fenretor.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class PhoneIdentityTest {
	private Application app;

	/** A new process: the two singletons keep the first context they get. */
	@Before
	public void newProcess() throws Exception {
		// Setting each static mInstance to null makes the next getInstance or createInstance build
		// a new object, as after a process restart.
		for (Class<?> cls : new Class<?>[] {CommonTools.class, ConfigTools.class}) {
			java.lang.reflect.Field instance = cls.getDeclaredField("mInstance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void phoneIdentityComesFromImeiAndTheApp() {
		// The IMEI is set before init so that the newly built tools see it.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("35693803564380a");
		AppConstants.init(app);
		CommonTools tools = CommonTools.getInstance();
		assertEquals("35693803564380A", tools.getGUID());
		assertEquals("35693803564380A", ConfigTools.getInstance().getGuid());
		assertEquals("1.0", tools.getVersionName());
		assertEquals("1", tools.getVersionCode());
		int width = app.getResources().getDisplayMetrics().widthPixels;
		// The display text is the width and height joined by an asterisk.
		assertEquals(width + "*" + app.getResources().getDisplayMetrics().heightPixels, tools.getDisplayMetrics());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		tools.setScreenParams(activity);
		assertEquals(width, tools.getScreenWidth());
		// The usable height is the screen height minus the status bar.
		assertEquals(tools.getScreenHeight() - tools.getStatusBarHeight(), tools.getDisplayHeight());
		// 320 maps to half the screen width.
		assertEquals(width / 2, CommonTools.countPixels(320));
	}

	@Test
	public void withoutImeiTheGuidIsTheWifiMac() {
		AppConstants.init(app);
		String mac = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		assertEquals(mac.toUpperCase(), CommonTools.getInstance().getGUID());
	}

	@Test
	public void withoutImeiOrMacTheRandomGuidIsKeptAcrossLaunches() throws Exception {
		WifiInfo noMac = ShadowWifiInfo.newInstance();
		shadowOf(noMac).setMacAddress(null);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(noMac);
		AppConstants.init(app);
		String guid = CommonTools.getInstance().getGUID();
		assertEquals(32, guid.length());

		// A second simulated launch must give the same GUID, so the random one is stored.
		newProcess();
		AppConstants.init(app);
		assertEquals(guid, CommonTools.getInstance().getGUID());
	}

	@Test
	public void userSettingsAreSavedAndTellWhetherSomeoneIsLoggedIn() throws Exception {
		AppConstants.init(app);
		ConfigTools config = ConfigTools.getInstance();
		assertFalse(config.isUserLoginNow());
		assertEquals(0, config.getCurrentUserIdLong());
		config.setUserId("15");
		config.setUserName("lily");

		newProcess();
		ConfigTools reread = ConfigTools.createInstance(app);
		assertTrue(reread.isUserLoginNow());
		assertEquals(15, reread.getCurrentUserIdLong());
		assertEquals("lily", reread.getUserName());
		// An empty id logs the user out.
		reread.setUserId("");
		assertFalse(reread.isUserLoginNow());
	}
}
