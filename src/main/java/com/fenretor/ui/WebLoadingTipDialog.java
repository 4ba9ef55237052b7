/*
 * Keeps one loading dialog tied to the last context given: a different non-null context replaces
 * the instance, and null returns the current one. show builds a new ProgressDialog on each call,
 * and dismiss closes only the most recently built one, on the main thread.
 */
package com.fenretor.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.fenretor.AppConstants;
import com.fenretor.util.ResUtil;

/**
 * 加载提示。getInstance(null) 取已有的那个，dismiss 可在任何线程调用
 */
public class WebLoadingTipDialog {
	private static WebLoadingTipDialog instance;

	private Context ctx;
	private ProgressDialog dialog;

	private WebLoadingTipDialog(Context ctx) {
		this.ctx = ctx;
	}

	public static synchronized WebLoadingTipDialog getInstance(Context ctx) {
		// If no instance exists yet, getInstance(null) creates one whose context is null.
		if (instance == null || (ctx != null && ctx != instance.ctx)) {
			instance = new WebLoadingTipDialog(ctx);
		}
		return instance;
	}

	public void show() {
		dialog = new ProgressDialog(ctx);
		dialog.setMessage(ResUtil.getString(ctx, "msg_loading"));
		// Back取消提示时记下，这次Back不算退出
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					AppConstants.LOADING_TIP_DISMISS_NOW = true;
					d.cancel();
					// Returning true consumes the key press, so the activity below gets no Back
					// event for it.
					return true;
				}
				return false;
			}
		});
		dialog.show();
	}

	public void dismiss() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}
}
