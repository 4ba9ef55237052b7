/*
 * Base class for background tasks tied to a MainActivity. It shares one helper that reacts to
 * network failures. The helper flags an app-wide error, chooses a reaction by exception type, and
 * always writes the stack trace to the log file.
 */
package com.fenretor;

import android.os.AsyncTask;

import com.fenretor.activity.MainActivity;
import com.fenretor.ui.AppToast;
import com.fenretor.util.LogFileUtil;
import com.fenretor.util.LogUtil;
import com.fenretor.util.ToolUtil;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public abstract class NetworkAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    /**
     * Needed by dealNetworkException to post toasts, so it must be set before that helper runs on
     * any path that shows a toast.
     */
    protected MainActivity ctx;
    protected Boolean sessionTimeout = false;	// session超时标识
    protected int actionCode;
    protected TaskCallback callback;

    public interface TaskCallback {
        public void success();
        public void fail();
    }

    public interface TaskCallbackWithArg {
        public void success(Object arg);
    }

    protected void dealNetworkException(Exception e, ExceptionCallBack callback) {
        // Set first for every exception type; MainActivity.onKeyUp reads this flag and kills the
        // process on a confirmed back press instead of going to the home screen.
        AppConstants.EXIST_ERROR = true;
        if (e instanceof HttpHostConnectException) {
            LogUtil.e(NetworkAsyncTask.class.getSimpleName(), "HttpHostConnectException....");
            if (callback != null) {
                // A supplied callback replaces the default "network not connected" toast, so the
                // caller decides what the user sees.
                callback.deal();
            } else {
                // The toast is posted through runOnUiThread so it shows correctly even when this
                // is called from a background thread such as doInBackground.
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppToast.showShort(ctx, "网络未连接!");
                    }
                });
            }
        } else if (e instanceof ConnectTimeoutException) {
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppToast.showLong(ctx, AppConstants.ERROR_NETWORK_TIMEOUT);
                }
            });
        }
        //记录Log
        LogFileUtil.error(ToolUtil.getExceptionTrace(e));
        e.printStackTrace();
    }
}
