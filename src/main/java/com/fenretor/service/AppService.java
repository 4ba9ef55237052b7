/*
 * Started service that runs two background loops once it receives a start intent whose action has
 * bit 0 set and which carries an IP. One loop sends the REMOTE_QUERY_BROADCAST_ACTION broadcast
 * every 20 seconds. The other creates a UDP broadcast to the stored IP and sends a heartbeat
 * through LocalDealer on the same interval. Each loop gets at most one thread per service
 * instance, so repeated start commands only update the IP. onDestroy calls close, which sets both
 * stop flags and shuts LocalDealer down.
 */
package com.fenretor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenretor.AppConstants;
import com.fenretor.util.LogUtil;
import com.hf.l.LocalDealer;

/**
 * 服务，起一个后台开启心跳包和查询远程设备
 *
 */
public class AppService extends Service {

	private LocalHeartBeat mLocalHeartBeat = new LocalHeartBeat();

	private AppService me = this;

	private RemoteQueryRunnable mRemoteQuery = new RemoteQueryRunnable();

	// 再次启动服务时不再多开线程
	private Thread mLocalHeartBeatThread;
	private Thread mRemoteQueryThread;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.i(this, "Received start id " + startId + ": " + intent);
		if (intent != null) {
			// A missing action extra defaults to 0 and is ignored. Only bit 0 is tested: for
			// example, 1 and 3 (binary 11) start the loops, but 2 does not.
			int serviceAction = intent.getExtras().getInt("appServiceAction", 0);
			String ip = intent.getStringExtra("ip");
			if (serviceAction != 0) {
				if ((serviceAction & 0x1) == 1) {
					if (ip != null) {
						// The IP is stored before the threads start. The heartbeat loop reads this
						// field on every pass, so a later start with a new IP redirects the loop
						// that is already running.
						this.ip = ip;
						startQueryRemote();
						startHeartBeat();
					}
				}
			}
		}
		// With START_STICKY, Android may restart the service with a null intent, and the null
		// check above covers that case.
		return START_STICKY; // 这里看到有很多种模式根据自己需求而定
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		close();
		LogUtil.i(this, "AppService onDestroy....");
	}

	private void startHeartBeat() {
		// The heartbeat also needs the global HEART_BEAT_FLAG. When that flag is false, no
		// heartbeat thread is made, but the remote query loop still runs.
		if (AppConstants.HEART_BEAT_FLAG && mLocalHeartBeatThread == null) {
			mLocalHeartBeatThread = new Thread(mLocalHeartBeat);
			mLocalHeartBeatThread.start();
		}
	}

	private void startQueryRemote() {
		if (mRemoteQueryThread == null) {
			mRemoteQueryThread = new Thread(mRemoteQuery);
			mRemoteQueryThread.start();
		}
	}

	public void close() {
		// Both flags are read only at the top of each loop, so the threads exit after their
		// current 20-second sleep.
		mLocalHeartBeat.stop();
		mRemoteQuery.stop();
	}

	class RemoteQueryRunnable implements Runnable {

		private boolean stop = false;

		@Override
		public void run() {
			while (!stop) {
				Intent intent = new Intent();
				intent.setAction("REMOTE_QUERY_BROADCAST_ACTION");
				// The broadcast carries only the action and no extras. me is the enclosing
				// service.
				me.sendBroadcast(intent);

				try {
					Thread.sleep(1000 * 20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		public void stop() {
			this.stop = true;
		}
	}

	private String ip;

	/**
	 * 本地开启心跳包
	 * 
	 */
	class LocalHeartBeat implements Runnable {

		private boolean stop = false;

		@Override
		public void run() {
			while (!stop) {
				LocalDealer.createUDPBroad(ip);
				LocalDealer.sendHeartBeat();

				try {
					Thread.sleep(1000 * 20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		public void stop() {
			this.stop = true;
			// LocalDealer is shut down at once, while the loop may still be sleeping. The loop
			// exits at its next check.
			LocalDealer.shutdown();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so binding is not offered, and clients control this service only through
		// start intents.
		return null;
	}
}
