/*
 * The helpers need a set order: launch or launchMainPage first, then deliverServices to create the
 * service the main page queued, and then pumping of the main looper so replies posted to the
 * page's handler reach its list.
 */
package com.fenretor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;

import com.fenretor.util.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The phone's part, under Robolectric (the Android host): Wi-Fi on 127.0.0.1/8, so the main page's
 * broadcast address is 127.255.255.255; the launcher activity started; the services the app starts
 * delivered; the main looper run. The README's start command runs it (mvn -B test -Dtest=AppHost)
 * and it prints the main page's rows as the modules answer; the main page's tests start the app
 * through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	public static Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 0x0100007F;
		dhcp.netmask = 0x000000FF;
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** The class that the intent names, an activity or a service. */
	@SuppressWarnings("unchecked")
	private static <T> Class<? extends T> componentClass(Intent intent) {
		try {
			return (Class<? extends T>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static Activity start(Intent intent) {
		// setup runs the lifecycle through resume, so the activity's render steps have finished
		// before it is returned.
		return Robolectric.buildActivity(AppHost.<Activity>componentClass(intent), intent).setup().get();
	}

	/** The activity that this one started last, started in turn. */
	public static Activity next(Activity activity) {
		// getNextStartedActivity takes the intent off the queue, so each call follows a newer
		// start. A page that started nothing gives null, and the call throws.
		return start(shadowOf(activity).getNextStartedActivity());
	}

	/** Launches, and on a first run goes through the guide to the main page. */
	public static Activity launchMainPage() {
		Activity page = launch();
		// A first run finishes the main page and starts the guide. Clicking guide_start is
		// expected to start the main page again, which is then built.
		if (page.isFinishing()) {
			Activity guide = next(page);
			guide.findViewById(ResUtil.getId(guide, "guide_start")).performClick();
			page = next(guide);
		}
		return page;
	}

	public static List<Service> deliverServices() {
		List<Service> services = new ArrayList<Service>();
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// Each queued intent gets onCreate and then one onStartCommand with flags 0 and start
			// id 1. Services queued during delivery are drained too.
			services.add(Robolectric.buildService(AppHost.<Service>componentClass(intent), intent).create().startCommand(0, 1).get());
		}
		return services;
	}

	public static List<String> rows(Activity page) {
		ListView list = (ListView) page.findViewById(ResUtil.getId(page, "device_list"));
		List<String> rows = new ArrayList<String>();
		// Reads the adapter, not the visible children, so rows scrolled off screen are included.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getItem(i).toString());
		}
		return rows;
	}

	/** Runs the main looper until the condition holds, failing after the given time. */
	public static void idleUntil(String what, long millis, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Idles once before the first check so messages already posted count; the 50 ms sleeps
		// give network threads time to post more.
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void run() throws Exception {
		Activity page = launchMainPage();
		deliverServices();
		// The host.seconds property sets how long the loop runs, 30 s by default, e.g.
		// -Dhost.seconds=60 for a minute.
		long end = System.currentTimeMillis() + Long.getLong("host.seconds", 30) * 1000;
		List<String> shown = new ArrayList<String>();
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			List<String> rows = rows(page);
			if (!rows.equals(shown)) {
				System.out.println("main page rows:");
				for (String row : rows) {
					// Newlines between timer lines become " | ", so each row prints on a single
					// line.
					System.out.println("  " + row.replace("\n", " | "));
				}
				shown = rows;
			}
			Thread.sleep(100);
		}
	}
}
