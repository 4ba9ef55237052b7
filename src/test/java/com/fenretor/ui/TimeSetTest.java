/*
 * Opens the two time pickers on plain views and checks what their dialog buttons write.
 * TimeSetOnclickListener starts from the tag of its own text view and writes it back unchanged on
 * confirm, so 7:5 stays unpadded. MonthDayTimeSetOnclickListener starts from the tag of the
 * clicked view instead, and cancel leaves the target text as it was.
 */
package com.fenretor.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TimeSetTest {

	/**
	 * Clicks a dialog button, then runs the main looper so the click handler's posted work is done
	 * before the text is checked.
	 */
	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void confirmWritesTheTagTimeIntoTheText() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView text = new TextView(activity);
		text.setTag("7:5");
		new TimeSetOnclickListener(activity, text).onClick(text);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("时间设置", shadowOf(dialog).getTitle().toString());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("7:5", text.getText().toString());
		assertEquals("7:5", text.getTag());
	}

	@Test
	public void monthDayPickerStartsFromTheClickedViewAndCancelLeavesTheText() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView text = new TextView(activity);
		text.setText("unset");
		TextView clicked = new TextView(activity);
		clicked.setTag("18:30");
		new MonthDayTimeSetOnclickListener(activity, text).onClick(clicked);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("unset", text.getText().toString());

		new MonthDayTimeSetOnclickListener(activity, text).onClick(clicked);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("18:30", text.getText().toString());
	}
}
