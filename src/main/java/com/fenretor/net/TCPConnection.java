/*
 * Manages one TCP client connection for subclasses, reporting each state change through
 * onConnectionChanged. connect opens the socket with a five-second timeout, wraps its streams and
 * starts a background reader that passes each chunk read to onReceived. transmitData writes and
 * flushes outgoing bytes, and close stops the reader and shuts the socket. connect and
 * transmitData share the lock array, so a write cannot interleave with connect setting up the
 * streams.
 */
package com.fenretor.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public abstract class TCPConnection {

	public static final int CONNECTION_LOST = 1;
	public static final int CONNECTION_CREATE_FAIL = 2;
	public static final int CONNECTION_CREATE_SUCCESS = 3;

	private Socket socket;
	private BufferedInputStream inputStream;
	private BufferedOutputStream outputStream;
	/**
	 * Held by connect and transmitData; close does not take it.
	 */
	private byte[] lock = new byte[1];
	private String ip;
	private int port;
	private DataReceiver dataReceiver;

	protected int getPort() {
		return port;
	}

	protected void setPort(int port) {
		this.port = port;
	}

	protected String getIp() {
		return ip;
	}

	protected void setIp(String ip) {
		this.ip = ip;
	}

	public TCPConnection(String ip, int port) {
		this.port = port;
		this.ip = ip;
	}

	public abstract void onConnectionChanged(int state);

	public abstract void onReceived(byte[] bytes, int start, int messageSize);

	/**
	 * Needs a successful connect first. Any failure, including a call after close when the stream
	 * is null, is caught and reported as CONNECTION_LOST.
	 */
	public synchronized void transmitData(byte[] data) {
		synchronized (lock) {
			try {
				outputStream.write(data);
				outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
				onConnectionChanged(CONNECTION_LOST);
			}
		}
	}

	public void connect() {
		synchronized (lock) {
			try {
				socket = new Socket();
				socket.connect(new InetSocketAddress(ip, port), 5 * 1000);
				inputStream = new BufferedInputStream(socket.getInputStream());
				outputStream = new BufferedOutputStream(
						socket.getOutputStream());
				dataReceiver = new DataReceiver();
				dataReceiver.start();
				onConnectionChanged(CONNECTION_CREATE_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
				onConnectionChanged(CONNECTION_CREATE_FAIL);
			}
		}
	}

	private class DataReceiver implements Runnable {
		private Thread thread = new Thread(this);
		private volatile boolean stop;

		public void start() {
			stop = false;
			thread.start();
		}

		public void stop() {
			stop = true;
		}

		@Override
		public void run() {
			int count = -1;
			// At most ten bytes are read per call, so a longer message reaches onReceived in
			// several pieces.
			byte[] buff = new byte[10];
			try {
				while (!stop && (count = inputStream.read(buff)) != -1) {
					onReceived(buff, 0, count);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 对端关闭或读取出错，而不是close()结束的
			if (!stop) {
				onConnectionChanged(CONNECTION_LOST);
			}
		}
	}

	public void close() {
		if (dataReceiver != null) {
			// Setting stop before closing the socket makes the reader skip the CONNECTION_LOST
			// report when the close ends its blocked read.
			dataReceiver.stop();
			dataReceiver = null;
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		inputStream = null;
		outputStream = null;
		System.out.println("TCPConnection connection is closed.");
	}

}
