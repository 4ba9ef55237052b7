/*
 * Checks how NetworkAsyncTask.dealNetworkException reacts to failures, using a do-nothing subclass
 * bound to the real main page. A timeout must show the timeout toast, set EXIST_ERROR and write a
 * single error- log that holds the message. A refused connection must call a given callback
 * without a toast, or show its own fixed toast when there is no callback.
 */
package com.fenretor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenretor.activity.MainActivity;

import org.apache.http.HttpHost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NetworkAsyncTaskTest {

	static class LoginTask extends NetworkAsyncTask<Void, Void, Void> {
		LoginTask(MainActivity ctx) {
			// ctx is a field of NetworkAsyncTask; the task is never executed, and only its
			// exception handling is called.
			this.ctx = ctx;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		void fail(Exception e, ExceptionCallBack callback) {
			dealNetworkException(e, callback);
			// The toasts are posted to the main looper, so idling here lets ShadowToast see them
			// before the asserts.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private LoginTask task;

	@Before
	public void startPage() {
		// The flag is static, so it is reset before each test.
		AppConstants.EXIST_ERROR = false;
		task = new LoginTask((MainActivity) AppHost.launchMainPage());
	}

	@Test
	public void aTimeoutShowsTheToastAndWritesTheErrorLog() throws Exception {
		task.fail(new ConnectTimeoutException("connect timed out"), null);
		assertEquals(AppConstants.ERROR_NETWORK_TIMEOUT, ShadowToast.getTextOfLatestToast());
		assertTrue(AppConstants.EXIST_ERROR);
		File[] logs = new File(AppConstants.LOG_PATH).listFiles();
		// Exactly one file is expected, so the log directory must hold no earlier logs.
		assertEquals(1, logs.length);
		assertTrue(logs[0].getName().startsWith("error-"));
		assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("connect timed out"));
	}

	@Test
	public void aRefusedHostCallsTheCallbackInsteadOfTheToast() {
		final boolean[] dealt = {false};
		HttpHostConnectException refused = new HttpHostConnectException(new IOException("refused"), new HttpHost("localhost"));
		task.fail(refused, new ExceptionCallBack() {
			@Override
			public void deal() {
				dealt[0] = true;
			}
		});
		assertTrue(dealt[0]);
		assertNull(ShadowToast.getTextOfLatestToast());
		task.fail(refused, null);
		assertEquals("网络未连接!", ShadowToast.getTextOfLatestToast());
	}
}
