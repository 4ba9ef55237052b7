/*
 * Drives the launch flow and the main page's back key through AppHost. The first test walks a
 * first launch through the three-page guide, checks the dots and the start button against the
 * pager, and then checks that a later launch starts nothing. The other tests press back on the
 * main page. Two presses within two seconds go home, or end the process after a network error. A
 * slower second press, or a press that only closes the loading tip, does not count.
 */
package com.fenretor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenretor.AppConstants;
import com.fenretor.AppHost;
import com.fenretor.activity.guide.GuideActivity;
import com.fenretor.ui.WebLoadingTipDialog;
import com.fenretor.util.ResUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GuideAndBackTest {

	/**
	 * The AppConstants flags are static and outlive each test in the same JVM, so both are cleared
	 * before every test.
	 */
	@Before
	public void resetFlags() {
		AppConstants.EXIST_ERROR = false;
		AppConstants.LOADING_TIP_DISMISS_NOW = false;
	}

	/**
	 * Finds a view by its resource name, which ResUtil turns into an id.
	 */
	private static View view(Activity activity, String name) {
		return activity.findViewById(ResUtil.getId(activity, name));
	}

	/**
	 * The dot of the current page is the disabled one, so a disabled child means selected.
	 */
	private static boolean selected(LinearLayout dots, int index) {
		return !dots.getChildAt(index).isEnabled();
	}

	/**
	 * Reads the colour that the dot's GradientDrawable shows in its present enabled state.
	 */
	private static int dotColour(LinearLayout dots, int index) {
		return ((GradientDrawable) ((ImageView) dots.getChildAt(index)).getDrawable().getCurrent()).getColor().getDefaultColor();
	}

	@Test
	public void firstLaunchShowsGuideThenMainPageAndLaterLaunchesGoStraightThere() throws Exception {
		Activity first = AppHost.launch();
		assertTrue(first.isFinishing());
		Activity guide = AppHost.next(first);
		assertTrue(guide instanceof GuideActivity);

		ViewPager pager = (ViewPager) view(guide, "viewpager");
		LinearLayout dots = (LinearLayout) view(guide, "ll");
		View start = view(guide, "guide_start");
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(selected(dots, 0));
		assertEquals(View.INVISIBLE, start.getVisibility());
		for (int page = 1; page <= 3; page++) {
			// For each guide picture the top-left pixel is read. The selected dot must differ from
			// it and from an unselected dot, so the current page stays visible on every picture.
			int picture = ImageIO.read(guide.getResources().openRawResource(ResUtil.getDrawable(guide, "guide_" + page))).getRGB(0, 0);
			assertTrue(dotColour(dots, 0) != picture && dotColour(dots, 0) != dotColour(dots, 1));
		}

		pager.setCurrentItem(2);
		assertTrue(selected(dots, 2));
		assertFalse(selected(dots, 0));
		assertEquals(View.VISIBLE, start.getVisibility());

		// Clicking a dot moves the pager to that page, which also moves the selection and hides
		// the start button again.
		dots.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(selected(dots, 1));
		assertFalse(selected(dots, 2));
		assertEquals(View.INVISIBLE, start.getVisibility());

		pager.setCurrentItem(2);
		start.performClick();
		assertTrue(guide.isFinishing());
		Activity page = AppHost.next(guide);
		assertTrue(page instanceof MainPageActivity);
		assertFalse(page.isFinishing());

		// A second launch keeps its own activity open and starts nothing further.
		Activity again = AppHost.launch();
		assertFalse(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	/**
	 * Sends a back key release, then runs what it posted on the main looper, so toasts and started
	 * activities are in place for the assertions.
	 */
	private static void back(Activity page) {
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backTwiceSendsTheAppHome() {
		Activity page = AppHost.launchMainPage();
		back(page);
		// The first press only shows the exit hint.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
		back(page);
		Intent home = shadowOf(page).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// Going home leaves the page running rather than finishing it.
		assertFalse(page.isFinishing());
	}

	@Test
	public void backTwiceAfterANetworkErrorEndsTheApp() {
		Activity page = AppHost.launchMainPage();
		AppConstants.EXIST_ERROR = true;
		back(page);
		back(page);
		assertTrue(page.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void secondBackAfterTwoSecondsOnlyShowsTheHintAgain() throws Exception {
		Activity page = AppHost.launchMainPage();
		back(page);
		// Waiting 2.1 seconds lets the two-second window lapse, so the second press counts as a
		// first press again: two hints and no home intent.
		Thread.sleep(2100);
		back(page);
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void backThatCancelsTheLoadingTipDoesNotCount() {
		Activity page = AppHost.launchMainPage();
		WebLoadingTipDialog.getInstance(page).show();
		// A back key down on the dialog dismisses the loading tip. The page press that follows
		// shows no hint, and only the press after that shows one.
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		back(page);
		assertEquals(0, ShadowToast.shownToastCount());
		back(page);
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
