/*
 * Applies TxlWebUtil's settings to a WebView. It checks that JavaScript, automatic window opening,
 * DOM storage and databases are on and that the built-in zoom controls are off, then checks that
 * the touch listener does not consume a touch.
 */
package com.fenretor.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TxlWebUtilTest {

	@Test
	public void setsUpTheWebViewForTheAppPages() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebView web = new WebView(activity);
		TxlWebUtil.settingWebView(web, activity);
		WebSettings settings = web.getSettings();
		assertTrue(settings.getJavaScriptEnabled());
		assertTrue(settings.getJavaScriptCanOpenWindowsAutomatically());
		assertTrue(settings.getDomStorageEnabled());
		assertTrue(settings.getDatabaseEnabled());
		assertFalse(settings.getBuiltInZoomControls());

		TxlWebUtil.setTouch(web, activity);
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
		// the touch is left to the web view
		assertFalse(shadowOf(web).getOnTouchListener().onTouch(web, down));
	}
}
