/*
 * Bound service that sends a UDP heartbeat through LocalDealer every 20 seconds once a client
 * calls startHeartBeat with an IP. Clients get this instance through the LocalBinder returned from
 * onBind. When a client unbinds, close sets the loop's stop flag, and the thread ends after its
 * current sleep.
 */
package com.fenretor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.hf.l.LocalDealer;

/**
 * 定义一个绑定服务，发送心跳
 *
 */
public class AppBindService extends Service{
	
    public class LocalBinder extends Binder {
    	AppBindService getService() {
            return AppBindService.this;
        }
    }
    
    private final IBinder mBinder = new LocalBinder();
	
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		close();
		return super.onUnbind(intent);
	}
	
	private LocalHeartBeat mLocalHeartBeat = new LocalHeartBeat();

	private String ip;
	
	public void startHeartBeat(String ip){
		this.ip = ip;
		// Every call starts a new thread on the same runnable. The loop reads the ip field on each
		// pass, so a later call changes the target for all loops already running.
		new Thread(mLocalHeartBeat).start();
	}
	
	public void close(){
		mLocalHeartBeat.stop();
	} 
	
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
					// Waits 20 seconds between heartbeats. An interrupt only cuts the wait short,
					// and the loop carries on.
					Thread.sleep(1000 * 20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		public void stop(){
			// The flag is checked only at the top of the loop, so the thread exits after finishing
			// its current sleep.
			this.stop = true;
		}
	}
}
