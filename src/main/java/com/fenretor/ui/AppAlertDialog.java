/*
 * Shows an alert dialog around a caller's view, with one or two buttons whose labels come from a
 * comma-separated string. Both buttons call the same invoker, which tells them apart by which.
 */
package com.fenretor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * 带自定义内容的对话框，buttons 为 "确定,取消" 形式的按钮文字
 */
public class AppAlertDialog {

	public interface DialogInvoker {
		public void doInvoke(DialogInterface dialog, int which);
	}

	public static void show(Activity ctx, View view, String buttons, DialogInvoker invoker) {
		show(ctx, view, null, buttons, invoker);
	}

	public static void show(Activity ctx, View view, String title, String buttons, final DialogInvoker invoker) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				invoker.doInvoke(dialog, which);
			}
		};
		// A string with no comma gives only the positive button, and any labels after the second
		// are ignored.
		String[] names = buttons.split(",");
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setView(view).setTitle(title)
				.setPositiveButton(names[0], listener);
		if (names.length > 1) {
			builder.setNegativeButton(names[1], listener);
		}
		builder.show();
	}
}
