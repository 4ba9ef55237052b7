/*
 * Every call posts to the main looper, so even a caller on the main thread sees the toast only
 * after its current message finishes; the context is held until then.
 */
package com.fenretor.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示，可以在任何线程调用，显示在主线程
 */
public class AppToast {

	public static void showShort(Context ctx, String text) {
		show(ctx, text, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context ctx, String text) {
		show(ctx, text, Toast.LENGTH_LONG);
	}

	private static void show(final Context ctx, final String text, final int duration) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ctx, text, duration).show();
			}
		});
	}
}
