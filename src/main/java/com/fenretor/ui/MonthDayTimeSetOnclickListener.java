/*
 * Click handler that shows a 24-hour time picker dialog. It presets the picker from the clicked
 * view's tag when that tag holds "H:M", and on confirm writes the chosen time to the bound
 * TextView. The layout and view id are looked up by the name "timepicker" through ResUtil, so both
 * must exist under that name.
 */
package com.fenretor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenretor.util.ResUtil;

/**
 * 时间设置的监听器
 */
public class MonthDayTimeSetOnclickListener implements View.OnClickListener {

	private TextView textView;
	private Activity ctx;

	public MonthDayTimeSetOnclickListener(Activity ctx, TextView textView) {
		this.textView = textView;
		this.ctx = ctx;
	}

	@Override
	public void onClick(View clickedView) {
		View view = LayoutInflater.from(ctx).inflate(
				ResUtil.getLayout(ctx, "timepicker"), null);
		final TimePicker timepicker = (TimePicker) view.findViewById(ResUtil
				.getId(ctx, "timepicker"));
		timepicker.setIs24HourView(true);
		
		// The preset comes from the clicked view's tag, not from the target TextView. The tag must
		// be a String, or the cast throws.
		Object text = clickedView.getTag();
		if(text != null){
			String timeStr = (String) text;
			String[] timeArr = timeStr.split(":");
			// For example, "7:05" splits into "7" and "05" and presets 7 and 5. A string without
			// exactly one colon leaves the picker's defaults. A non-numeric part is caught and
			// printed, and if only the minute fails, the hour has already been set.
			if(timeArr.length == 2){
				try {
					timepicker.setCurrentHour(Integer.valueOf(timeArr[0]));
					timepicker.setCurrentMinute(Integer.valueOf(timeArr[1]));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		AppAlertDialog.show(ctx, view, ResUtil.getString(ctx, "btn_confirm_cancel"),new AppAlertDialog.DialogInvoker() {
			
			@Override
			public void doInvoke(DialogInterface dialog, int which) {
				if(which == DialogInterface.BUTTON_POSITIVE){
					// The parts are joined without padding, so 7:05 is written as "7:5". The tag
					// is not updated, so the next click presets from the old tag.
					textView.setText(timepicker.getCurrentHour() + ":" + timepicker.getCurrentMinute());
				}
			}
		});
	}

}
